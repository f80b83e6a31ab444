/*
 * Base class for custom toolbar action views that act like standard action buttons. It sizes
 * itself to at least the theme's action bar size, remembers the menu item it stands for, and on
 * click passes that item to a parent able to invoke menu items. Clicks do nothing until
 * setMenuItem has been called and the view is attached under such a parent.
 */
package com.allenex.eventicious.ui.common.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.stetho.R;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;

public abstract class MenuView extends FrameLayout {

    private MenuItem menuItem;
    private MenuBuilder.ItemInvoker itemInvoker;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.actionButtonStyle);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A square minimum of one action bar size keeps the touch target as large as a normal
        // action button.
        int actionBarSize = ThemeAttributes.resolveActionBarSize(getContext());
        setMinimumWidth(actionBarSize);
        setMinimumHeight(actionBarSize);
    }

    public final void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
        // Subclasses receive the item before the click listener is wired, so they can bind its
        // icon or title first.
        onMenuItemSet(menuItem);

        setOnClickListener(v -> dispatchMenuClick());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent parent = getParent();
        // Only a parent that implements ItemInvoker can run the item; under any other parent
        // itemInvoker stays null and clicks are ignored.
        if (parent instanceof MenuBuilder.ItemInvoker) {
            itemInvoker = (MenuBuilder.ItemInvoker) parent;
        }
    }

    protected void onMenuItemSet(MenuItem menuItem) {
    }

    public abstract void setTint(ColorStateList tintList);

    @SuppressLint("RestrictedApi")
    private void dispatchMenuClick() {
        // There is no invoker before attachment, and invokeItem accepts only MenuItemImpl, so an
        // item of another MenuItem type is dropped without effect.
        if (itemInvoker != null && menuItem instanceof MenuItemImpl) {
            itemInvoker.invokeItem((MenuItemImpl) menuItem);
        }
    }

}
