/*
 * A labelled profile input that switches, inside a ViewSwitcher, between a tappable add prompt and
 * an edit text. The constructor inflates a container layout, fills its stub with a configurable
 * input layout, and applies styled attributes to the edit text. Focus changes, clicks, setText and
 * state restore all drive showInput and hideInput, which flip the switcher and then update the
 * prompt, label and required colouring together. The input is shown when focused or non-empty and
 * goes back to the prompt when it loses focus while empty. Saved state keeps only the text.
 */
package com.allenex.eventicious.ui.profile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.ui.common.utils.TextViewDrawableTint;
import com.allenex.eventicious.ui.common.utils.ViewUtils;
import com.allenex.eventicious.ui.common.widget.compat.LinearLayout;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;

public class InputView extends LinearLayout {

    /**
     * Shared empty array that setFilters applies when given null, which removes all filters.
     */
    private static final InputFilter[] NO_FILTERS = {};

    private final TextView addView;
    private final TextView labelView;
    private final View inputLayout;
    private final EditText editText;
    private final ViewSwitcher inputSwitcher;
    private final TextView hintView;
    private final ImageView iconView;

    /**
     * True only during requestFocusPassive, so code reacting to that focus request can tell it
     * apart through isPassiveFocused.
     */
    private boolean passiveFocused;
    private DoneActionListener doneActionListener;
    /**
     * When set, displayRequiredState colours the label and add prompt red while the prompt is
     * showing.
     */
    private boolean isRequired;
    private boolean labelAlwaysVisible;

    public interface DoneActionListener {
        void onDone();
    }

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index into AppStyleables.Styleable.InputView, so each index must
        // follow that array's order. A missing inputType defaults to sentence capitalisation. A
        // missing maxLines defaults to Integer.MAX_VALUE, which means no limit is applied.
        final TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.InputView);
        final int addText = array.getResourceId(7, 0);
        final int label = array.getResourceId(4, 0);
        final int text = array.getResourceId(9, 0);
        final int inputType = array.getInt(2, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        final int hint = array.getResourceId(5, 0);
        final Drawable drawableLeft = array.getDrawable(3);
        final int maxLines = array.getInt(0, Integer.MAX_VALUE);
        final String keyListener = array.getString(1);
        // Falls back to the default input layout; later findViewById lookups search both the
        // container layout and whatever this stub inflates.
        final int layoutId = array.getResourceId(8, R.layout.v_edit_profile_input_layout);
        array.recycle();

        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(VERTICAL);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View.inflate(getContext(), R.layout.v_edit_profile_input, this);
        final ViewStub inputLayoutStub = findViewById(R.id.edit_profile_input_layout);
        inputLayoutStub.setLayoutResource(layoutId);
        inputLayout = inputLayoutStub.inflate();

        addView = findViewById(R.id.edit_profile_input_add);
        labelView = findViewById(R.id.edit_profile_input_label);
        editText = findViewById(R.id.edit_profile_input);
        inputSwitcher = findViewById(R.id.edit_profile_input_switcher);
        hintView = findViewById(R.id.edit_profile_input_hint);
        iconView = findViewById(R.id.edit_profile_input_icon);

        // Moves the cursor to the end of the text whenever the edit text gains focus.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showInput();
                editText.setSelection(editText.getText().length());
            }
        });

        if (addText != 0) {
            addView.setText(addText);
        }

        if (label != 0) {
            labelView.setText(label);
        }

        if (text != 0) {
            editText.setText(text);
        }

        // An explicit inputType of 0 leaves the edit text's own input type in place.
        if (inputType != 0) {
            editText.setInputType(inputType);
        }

        // A non-empty digits string limits typing to those characters through DigitsKeyListener.
        if (!TextUtils.isEmpty(keyListener)) {
            editText.setKeyListener(DigitsKeyListener.getInstance(keyListener));
        }

        setHint(hint);

        if (drawableLeft != null) {
            editText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }

        if (maxLines < Integer.MAX_VALUE) {
            editText.setMaxLines(maxLines);
        }

        // Tapping the prompt or the container switches to the input, focuses it and opens the
        // keyboard.
        final OnClickListener onClick = v -> {
            showInput();
            editText.requestFocusFromTouch();
            KeyboardUtils.showKeyboard(editText);
        };

        addView.setOnClickListener(onClick);

        final View container = findViewById(R.id.edit_profile_input_container);
        container.setOnClickListener(onClick);

        // Losing focus with no characters at all brings the prompt back; any other focus change
        // keeps the input shown.
        ViewUtils.addOnFocusChangeListener(editText, (v, hasFocus) -> {
            if (!hasFocus && editText.length() <= 0) {
                hideInput();
            } else {
                showInput();
            }
        });

        // Consumes only the Done action, and only when a listener is set; other actions get
        // default handling.
        editText.setOnEditorActionListener((textView, actionId, event) -> {
            if (doneActionListener != null && actionId == EditorInfo.IME_ACTION_DONE) {
                doneActionListener.onDone();
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * The flag is set just for the synchronous requestFocus call and reset right after it.
     */
    public void requestFocusPassive() {
        passiveFocused = true;
        requestFocus();
        passiveFocused = false;
    }

    /**
     * Reports focus when either this container or its edit text holds it.
     */
    @Override
    public boolean isFocused() {
        return super.isFocused() || editText.isFocused();
    }

    /**
     * Hides the input only when it is empty, so a filled field keeps showing its text after losing
     * focus.
     */
    @Override
    public void clearFocus() {
        editText.clearFocus();
        if (editText.length() == 0) {
            hideInput();
        }

        super.clearFocus();
    }

    public boolean isPassiveFocused() {
        return passiveFocused;
    }

    /**
     * Focus entering through navigation first shows the input, with the cursor at the end, before
     * being passed on to the children.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        showInput();
        editText.setSelection(editText.getText().length());

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    public void setIcon(final int resId) {
        // iconView is null when the inflated layouts lack that id, and the call then does nothing;
        // a resId of 0 hides the icon.
        if (iconView != null) {
            if (resId != 0) {
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(resId);
            } else {
                iconView.setVisibility(GONE);
            }
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setAddText(int resId) {
        addView.setText(resId);
    }

    public void setLabel(int resId) {
        if (resId != 0) {
            labelView.setVisibility(VISIBLE);
            labelView.setText(resId);
        } else {
            labelView.setVisibility(GONE);
        }

    }

    /**
     * A resId of 0 sets null text, which hides the input.
     */
    public void setText(final int resId) {
        setText(resId != 0 ? getResources().getString(resId) : null);
    }

    /**
     * The switcher side follows isEmpty, which trims whitespace and may be overridden, while
     * prompt and edit text visibility follow the raw text.
     */
    public void setText(String text) {
        editText.setText(text);
        if (isEmpty()) {
            hideInput();
        } else {
            showInput();
        }

        setTextVisible(!TextUtils.isEmpty(text));
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Text made only of whitespace counts as empty. Subclasses may override this, and setText and
     * state restore consult it.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    public void setFilters(InputFilter[] filters) {
        if (filters != null) {
            editText.setFilters(filters);
        } else {
            editText.setFilters(NO_FILTERS);
        }
    }

    public void setHint(@StringRes int resId) {
        if (resId != 0) {
            hintView.setVisibility(VISIBLE);
            hintView.setText(resId);
        } else {
            hintView.setVisibility(GONE);
        }
    }

    public void setDrawableColor(int color) {
        TextViewDrawableTint.setDrawableTint(editText, color);
    }

    /**
     * Children restore their own state first; if that leaves text, the input is shown so it is not
     * hidden behind the prompt.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchRestoreInstanceState(container);
        if (!isEmpty()) {
            showInput();
        }
    }

    public void setRequired(boolean isRequired) {
        this.isRequired = isRequired;
        displayRequiredState();
    }

    /**
     * Acts only when the prompt is current, so repeated calls do nothing. Descendant focus is
     * blocked while the switcher changes child, so the switch cannot move focus into a descendant,
     * and the previous setting is restored afterwards.
     */
    protected void showInput() {
        if (inputSwitcher.getCurrentView() == addView) {
            final int oldDescendantsFocusable = getDescendantFocusability();
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            inputSwitcher.showNext();
            setTextVisible(true);
            displayRequiredState();
            setDescendantFocusability(oldDescendantsFocusable);
        }
    }

    /**
     * Mirrors showInput: acts only when the input is current and returns to the prompt.
     */
    protected void hideInput() {
        if (inputSwitcher.getCurrentView() != addView) {
            final int oldDescendantsFocusable = getDescendantFocusability();
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            inputSwitcher.showPrevious();
            setTextVisible(false);
            displayRequiredState();
            setDescendantFocusability(oldDescendantsFocusable);
        }
    }

    private void displayRequiredState() {
        // Red marks a required field still showing its prompt. For example, with isRequired true
        // and the prompt current, the label and prompt are red; once the input shows, the label
        // turns blue_grey and the prompt lightish_blue.
        final boolean isEmptyRequired = inputSwitcher.getCurrentView() == addView && isRequired;
        labelView.setTextColor(ContextCompat.getColor(getContext(), isEmptyRequired ? R.color.red : R.color.blue_grey));
        addView.setTextColor(ContextCompat.getColor(getContext(), isEmptyRequired ? R.color.red : R.color.lightish_blue));
    }

    /**
     * Stores the edit text's current text together with the superclass state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());
        state.text = getText();
        return state;
    }

    /**
     * The state must be the SavedState built by onSaveInstanceState; any other Parcelable fails
     * the cast. The text is applied before the superclass state is restored.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState savedState = (SavedState)state;
        setText(savedState.text);
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    /**
     * The text is written after the superclass state and read back in the same order, so the two
     * must stay aligned.
     */
    private static class SavedState extends BaseSavedState {

        String text;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            this.text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(this.text);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    public void setDoneActionListener(DoneActionListener doneActionListener) {
        this.doneActionListener = doneActionListener;
    }

    /**
     * Showing the text hides the add prompt, and hiding it shows the prompt.
     */
    private void setTextVisible(boolean visible) {
        addView.setVisibility(visible ? GONE : VISIBLE);
        setInputVisible(visible);
    }

    /**
     * When hiding, the label stays visible if labelAlwaysVisible is set. Changing that flag takes
     * effect only on the next hide, not at once.
     */
    protected void setInputVisible(boolean visible) {
        ViewUtils.setVisibilityBlockingFocus(editText, visible ? VISIBLE : GONE);
        if (visible) {
            labelView.setVisibility(VISIBLE);
        } else if (!labelAlwaysVisible){
            labelView.setVisibility(GONE);
        }
    }

    public boolean isLabelAlwaysVisible() {
        return labelAlwaysVisible;
    }

    public void setLabelAlwaysVisible(boolean labelAlwaysVisible) {
        this.labelAlwaysVisible = labelAlwaysVisible;
    }

    public void setImeAction(final int action) {
        editText.setImeOptions(action);
    }
}
