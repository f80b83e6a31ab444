/*
 * Text view whose scrolling a style attribute can turn off; when it is off, scrollTo requests are
 * ignored and the content keeps its current scroll offset.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.allenex.eventicious.AppStyleables;

public class TextView extends AppCompatTextView {

    private final boolean scrollEnabled;

    public TextView(Context context) {
        this(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.InputViewStyleable.TextView, defStyle, 0);

        // Reads index 0 of the styleable array; scrolling stays on when the attribute is absent.
        scrollEnabled = a.getBoolean(0, true);
        a.recycle();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }
}
