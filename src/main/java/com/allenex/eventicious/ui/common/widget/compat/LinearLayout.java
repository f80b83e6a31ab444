/*
 * Only forwards the three standard android.widget.LinearLayout constructors, so subclasses can be
 * built in code with one argument or inflated from XML with the attribute-set forms.
 */
package com.allenex.eventicious.ui.common.widget.compat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * LinearLayout base for the app's compound views.
 */
public class LinearLayout extends android.widget.LinearLayout {

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
