package com.allenex.eventicious.ui.menu.divider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * Shows a divider in a menu screen.
 */
public final class MenuDividerView extends FrameLayout {

    /**
     * Creates a new view.
     *
     * @param context Current context.
     */
    public MenuDividerView(final Context context) {
        // Passes a null attribute set, so the view takes no XML attributes.
        this(context, null);
    }

    /**
     * Creates a new view.
     *
     * @param context Current context.
     * @param attrs   XML attributes.
     */
    public MenuDividerView(final Context context, @Nullable final AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is looked up from the theme.
        this(context, attrs, 0);
    }

    /**
     * Creates a new view.
     *
     * @param context      Current context.
     * @param attrs        XML attributes.
     * @param defStyleAttr Default style.
     */
    public MenuDividerView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All content comes from the layout. There is no state to bind later.
        inflate(context, R.layout.v_menu_divider, this);
        // Nothing to do here
        // The view is a static one
    }

}
