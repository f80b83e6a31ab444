/*
 * Binds text profile fields to InputView rows. A bind sets label, hint, add-text, icon, filters
 * and IME action from the field. It then loads the value directly, or for fields with flag8
 * renders it as rich text off the main thread first. Once text is set, the item's field watcher
 * and a text-change stream publish the field on the changes relay, while enabled and focus streams
 * drive the required state and the adapter's focused item. Unbinding disposes the item's
 * subscriptions, removes the watcher and re-enables the editor.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.cuttingedge.adapter2recycler.a_2;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.services.richtext.HtmlStyle;
import com.allenex.eventicious.services.richtext.RichTextService;
import com.allenex.eventicious.ui.common.utils.ViewUtilsRx;
import com.allenex.eventicious.ui.profile.edit.field.MultiValueField;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.views.EditText;
import com.allenex.eventicious.ui.profile.views.InputView;
import com.allenex.eventicious.utils.KeyboardUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

final class TextInputModule extends FieldModule {
    private final Relay<ProfileField> changes;
    private final RichTextService richTextFormatter;

    @Override
    public void a(@NonNull final RecyclerView.ViewHolder holder, @NonNull final a_2 item) {
        bindInputItem((ItemViewHolder<InputView, TextInputItem>) holder, item);
    }

    @Override
    protected void bindView(@NonNull final View view, @NonNull final a_2 item) {
        bindInputView((InputView) view, (TextInputItem) item);
    }

    @Override
    public void c(@NonNull final RecyclerView.ViewHolder holder) {
        unbindInputItem((ItemViewHolder<InputView, TextInputItem>) holder);
    }

    @Override
    protected void unbindView(@NonNull final View view, @NonNull final a_2 item) {
        unbindInputView((InputView) view, (TextInputItem) item);
    }

    @NonNull
    @Override
    protected View createView(@NonNull final ViewGroup parent) {
        return createInputView(parent);
    }

    TextInputModule(@NonNull final Relay<ProfileField> changes, @NonNull final RichTextService richTextFormatter) {
        this.changes = changes;
        this.richTextFormatter = richTextFormatter;
    }

    protected InputView createInputView(@NonNull final ViewGroup parent) {
        return new InputView(parent.getContext());
    }

    public void bindInputItem(@NonNull final ItemViewHolder<InputView, TextInputItem> holder, @NonNull final a_2 item) {
        super.a(holder, item);

        // getAdapter() is called when Done is pressed, not captured at bind time.
        holder.getView().setDoneActionListener(() -> getAdapter().onDone());
    }

    public void unbindInputItem(@NonNull final ItemViewHolder<InputView, TextInputItem> holder) {
        super.c(holder);

        final InputView view = holder.getView();
        view.setDoneActionListener(null);

        // Only a recycled row that still held focus clears it and hides the keyboard.
        if (view.isFocused()) {
            view.clearFocus();
            KeyboardUtils.hideKeyboard(view);
        }
    }

    protected void bindInputView(@NonNull final InputView view, @NonNull final TextInputItem item) {
        final MultiValueField field = item.field;

        view.setLabel(field.getFirstValue());
        view.setLabelAlwaysVisible(field.hasFlag4());

        view.setAddText(field.getThirdValue());
        view.setHint(field.getSecondValue());

        final ProfileEditAdapter adapter = getAdapter();

        // Only the last focusable row gets Done; with three inputs, the first two show Next and
        // the third shows Done.
        view.setImeAction(adapter.isLastFocusableItem(item)
                ? EditorInfo.IME_ACTION_DONE
                : EditorInfo.IME_ACTION_NEXT);

        final EditText editText = view.getEditText();

        // Read once before any async work, so the rich-text callback uses the focus state from
        // bind time.
        final boolean isFocused = adapter.isItemFocused(item);

        if (field.hasFlag8()) {
            // The input stays disabled until the rich text has been rendered in the background
            editText.setEnabled(false);
            // Rendering runs on an io thread and the result is delivered on the main thread, where
            // the view may be touched. Adding the subscription to the item lets an unbind before
            // rendering finishes cancel it.
            item.add(richTextFormatter.render(field.getValue(), new HtmlStyle(editText))
                    .map(Object::toString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(text -> {
                        view.setText(text);
                        // The watcher and change stream are attached only after setText, so
                        // loading the rendered text is not published as an edit.
                        view.addTextChangedListener(item.fieldWatcher);
                        // Added from inside the callback, so this subscription joins the item's
                        // disposables only once rendering completes.
                        item.add(new TextChangeObservable(view)
                                .map(value -> field)
                                .subscribe((Consumer) changes));

                        editText.setEnabled(true);

                        if (isFocused) {
                            view.requestFocusPassive();
                        }
                    }));
        } else {
            // Same order as the rich-text branch: the text is set first, then the watcher and
            // change stream are attached.
            view.setText(field.getValue());
            view.addTextChangedListener(item.fieldWatcher);
            item.add(new TextChangeObservable(view)
                    .map(value -> field)
                    .subscribe((Consumer) changes));

            if (isFocused) {
                view.requestFocusPassive();
            }
        }

        view.setIcon(field.getFourthValue());

        item.add(field.enabledChanges().subscribe(InputRequiredConsumer.create(view)));

        item.add(ViewUtilsRx.focusChanges(editText)
                .filter((Predicate<Boolean>) hasFocus -> hasFocus)
                .map(focused -> item)
                .subscribe(FocusPositionConsumer.create(adapter)));

        view.setFilters(field.getFilters());
    }

    protected void unbindInputView(@NonNull final InputView view, @NonNull final TextInputItem item) {
        super.unbindView(view, item);

        // Disposing also cancels a render still in flight, and re-enabling undoes the flag8
        // disable in case rendering never completed.
        item.clearDisposables();
        view.removeTextChangedListener(item.fieldWatcher);
        view.getEditText().setEnabled(true);
    }

    static final class TextInputItem extends BaseFieldModule {
        TextInputItem(@NonNull final ProfileField field) {
            super((MultiValueField) field);
        }
    }
}
