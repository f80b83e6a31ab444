/*
 * Extends the app-compat edit text with a styleable flag that can disable free text selection.
 * When the flag is off, any selection or cursor move that does not sit at the very end of the text
 * is forced back to the end.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.facebook.stetho.R;
import com.allenex.eventicious.AppStyleables;

public final class EditText extends AppCompatEditText {
    private final boolean selectionEnabled;

    public EditText(Context context) {
        this(context, null);
    }

    public EditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray style = getContext().obtainStyledAttributes(attrs,
                AppStyleables.InputViewStyleable.EditText, defStyleAttr, 0);

        // Reads the first attribute of the styleable; selection stays enabled unless the style
        // sets it to false.
        selectionEnabled = style.getBoolean(0, true);

        style.recycle();
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (!selectionEnabled) {
            final CharSequence text = getText();
            if (text != null) {
                // Only a collapsed cursor exactly at the end is accepted; for text "abc", a
                // selection of 0 to 3 or a cursor at 1 is reset to 3 and 3.
                if (selStart != text.length() || selEnd != text.length()) {
                    // Returns early because setSelection triggers this callback again with the end
                    // position, and that call reaches super.
                    setSelection(text.length(), text.length());
                    return;
                }
            }
        }

        super.onSelectionChanged(selStart, selEnd);
    }
}
