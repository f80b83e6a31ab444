/*
 * Linear layout that inflates R.layout.v_error into itself. The shorter constructors chain to the
 * three-argument one, with R.attr.errorViewStyle as the default style attribute.
 */
package com.allenex.eventicious.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.allenex.eventicious.ui.common.widget.compat.LinearLayout;
import com.allenex.powernestle.mercurydevelios.R;

public class ErrorView extends LinearLayout {

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.errorViewStyle);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.v_error, this);
    }

}
