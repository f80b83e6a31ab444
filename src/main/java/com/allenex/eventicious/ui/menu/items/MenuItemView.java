package com.allenex.eventicious.ui.menu.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.eventicious.services.app.badge.AppEvent;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Shows an item in a menu screen.
 */
public final class MenuItemView extends FrameLayout {

    private final TextView titleView;
    private final ImageView iconView;
    private final ImageView badgeView;

    /**
     * Creates a new view.
     *
     * @param context Current context.
     */
    public MenuItemView(final Context context) {
        this(context, null);
    }

    /**
     * Creates a new view.
     *
     * @param context Current context.
     * @param attrs   XML attributes.
     */
    public MenuItemView(final Context context, @Nullable final AttributeSet attrs) {
        // Uses the theme's menuItemStyle as the default style, so an item created in code or XML
        // gets the menu item look.
        this(context, attrs, R.attr.menuItemStyle);
    }

    /**
     * Creates a new view.
     *
     * @param context      Current context.
     * @param attrs        XML attributes.
     * @param defStyleAttr Default style.
     */
    public MenuItemView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set before inflating, so the item asks to fill its cell in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        inflate(context, R.layout.v_menu_item, this);

        // Done after the superclass constructor has applied the style, so any padding from the
        // style or attributes is reset to zero.
        setPadding(0, 0, 0, 0);

        // Init views

        titleView = (TextView) findViewById(R.id.menu_item_title);
        // Both image views come from the inflated layout and are never reassigned.
        iconView = (ImageView) findViewById(R.id.menu_item_icon);
        // The badge view is only shown or hidden here. Its image comes from the layout.
        badgeView = (ImageView) findViewById(R.id.menu_item_badge);
    }

    /**
     * Sets the menu title.
     *
     * @param resId String resource ID.
     */
    public void setTitle(@StringRes final int resId) {
        titleView.setText(resId);
    }

    public void setTitle(final String title) {
        titleView.setText(title);
    }

    /**
     * Sets the menu icon.
     *
     * @param resId Icon drawable resource ID.
     */
    public void setIcon(@DrawableRes final int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Sets the menu icon.
     *
     * @param drawable Icon drawable.
     */
    public void setIcon(final Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    /**
     * Shows or hides the badge icon
     *
     * @param badge Badge state
     */
    public void setBadge(final AppEvent badge) {
        // The badge must not be null.
        if (badge.isHidden()) {
            // INVISIBLE keeps the badge's space, so the icon and title do not move when it
            // toggles.
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The width spec is passed as the height spec too. For example, an exact width of 120px also
     * yields a height of 120px, and the given height spec is ignored.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Makes the view square
        // Width and height are determined by the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
