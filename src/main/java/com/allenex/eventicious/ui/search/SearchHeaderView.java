/*
 * Renders the search bar: a themed frame holding a text field plus back and clear buttons, all
 * looked up by id after inflating a layout. Callers attach click listeners and text watchers
 * through delegating setters, and focus requests are redirected to the field. The query can be
 * read once with getSearchText or observed as a stream through searchText.
 */
package com.allenex.eventicious.ui.search;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.allenex.eventicious.ui.common.utils.TextViewTextObservable;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Observable;

public final class SearchHeaderView extends FrameLayout {
    private final EditText editText;
    private final ImageButton backButton;
    private final ImageButton clearButton;

    public SearchHeaderView(Context context) {
        this(context, null);
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHeaderView(Context context, AttributeSet attrs, int defStyle) {
        // The context is wrapped in the theme referenced by the searchHeaderTheme attribute before
        // the super call, so the inflated children pick up that theme. Inflation uses getContext()
        // rather than the raw context for the same reason.
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.searchHeaderTheme)),
                attrs, defStyle);
        inflate(getContext(), R.layout.v_search_header, this);
        editText = EditText.class.cast(findViewById(R.id.search_header_text));
        backButton = ImageButton.class.cast(findViewById(R.id.search_header_back_button));
        clearButton = ImageButton.class.cast(findViewById(R.id.search_header_clear_button));
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests on the header go straight to the text field, so SearchView can focus the
        // header and then show the keyboard for headerView.findFocus().
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnClearClickListener(View.OnClickListener listener) {
        clearButton.setOnClickListener(listener);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setClearButtonVisibility(int visibility) {
        clearButton.setVisibility(visibility);
    }

    public String getSearchText() {
        return editText.getText().toString();
    }

    public Observable<String> searchText()
    {
        // Each call creates a new observable bound to the same text field.
        return new TextViewTextObservable(editText);
    }
}
