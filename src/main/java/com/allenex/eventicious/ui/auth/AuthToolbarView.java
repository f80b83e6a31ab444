/*
 * Toolbar widget that shows the auth toolbar state its presenter pushes into it. It ties the
 * presenter to its own window attach and detach, so setPresenter has to be called before the view
 * is attached. Menu inflation and navigation drawing go through the app's helpers set up in the
 * constructor, and -1 arrives from the presenter to mean no icon or no menu.
 */
package com.allenex.eventicious.ui.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.stetho.R;
import com.allenex.eventicious.ui.common.menu.ToolbarMenuInflater;
import com.allenex.eventicious.ui.common.widget.NavigationBadgeHelper;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.eventicious.ui.common.widget.compat.ToolbarIconTinter;

public final class AuthToolbarView extends Toolbar implements AuthContract.ToolbarContract.ToolbarView {

    /**
     * Must be set before the view is attached; the attach and detach callbacks call it without a
     * null check.
     */
    private AuthContract.ToolbarContract.ToolbarPresenter presenter;

    public AuthToolbarView(Context context) {
        this(context, null);
    }

    public AuthToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public AuthToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Installed at construction so every later inflateMenu and navigation draw goes through
        // these helpers.
        setMenuInflater(new ToolbarMenuInflater(getContext()));
        setNavigationPresenter(new NavigationBadgeHelper(getContext()));
    }

    @Override
    public void setPresenter(AuthContract.ToolbarContract.ToolbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.detach();
    }

    @Override
    public void setNavigationButton(final int navigationIcon) {
        // Ignored while navigation is hidden, and the icon is not stored, so turning navigation on
        // afterward does not bring this icon back; -1 clears the icon.
        if (isNavigationVisible()) {
            if (navigationIcon != -1) {
                setNavigationIcon(navigationIcon);
            } else {
                setNavigationIcon(null);
            }
        }
    }

    @Override
    public void setToolbarMenu(final int menu) {
        // Clearing first makes each state replace the menu instead of adding to it; -1 leaves the
        // menu empty.
        getMenu().clear();
        if (menu != -1) {
            inflateMenu(menu);
        }
    }

    @Override
    public void setToolbarColor(final int color) {
        // Only the navigation icon is tinted; menu items keep their own colors.
        ToolbarIconTinter.tintNavigationIcon(this, color);
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        // GONE takes the toolbar out of layout; when it turns visible, the parent is asked to lay
        // out again, but not while the parent is already in a layout pass.
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && getParent() instanceof View && !((View) getParent()).isInLayout()) {
            ((View) getParent()).requestLayout();
        }
    }

    @Override
    public void setToolbarNavigationVisible(boolean visible) {
        setNavigationVisible(visible);
    }
}
