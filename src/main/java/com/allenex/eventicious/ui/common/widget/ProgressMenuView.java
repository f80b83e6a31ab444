/*
 * Menu action view with an icon or a title, plus a progress spinner that can replace either one.
 * When a menu item is set, its icon is shown if it has one, otherwise its title. showProgress
 * fades the spinner in and hides whichever of the two is shown, and hideProgress removes the
 * spinner and fades that view back in. A single colour state list tints the title, icon and
 * spinner together.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Keep;
import android.support.v4.widget.ImageViewCompat;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.stetho.R;
import com.allenex.eventicious.ui.common.menu.MenuView;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;

@Keep
public class ProgressMenuView extends MenuView {

    private final android.widget.TextView titleView;
    private final ImageView iconView;
    private final ProgressBar progressBar;

    private MenuItem menuItem;

    public ProgressMenuView(Context context) {
        this(context, null);
    }

    public ProgressMenuView(Context context, AttributeSet attrs) {
        // Defaults to the theme's action button style so the view looks like a standard toolbar
        // action.
        this(context, attrs, R.attr.actionButtonStyle);
    }

    public ProgressMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this view, so the child lookups below depend on its title, icon
        // and progress ids.
        inflate(context, com.allenex.powernestle.mercurydevelios.R.layout.v_progress_menu, this);

        titleView = (android.widget.TextView)findViewById(android.R.id.title);
        iconView = (ImageView)findViewById(android.R.id.icon);
        progressBar = (ProgressBar)findViewById(android.R.id.progress);
    }

    @Override
    protected void onMenuItemSet(MenuItem item) {
        super.onMenuItemSet(item);

        this.menuItem = item;

        // An item with an icon shows only the icon and hides its title; the title is used only
        // when there is no icon.
        if (item.getIcon() != null) {
            iconView.setImageDrawable(item.getIcon());
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(item.getTitle());
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTint(ColorStateList tint) {
        titleView.setTextColor(tint);
        ImageViewCompat.setImageTintList(iconView, tint);
        ProgressBarTint.setIndeterminateTint(progressBar, tint);
    }

    public void showProgress() {
        // Fades the spinner in, while the icon or title below it is hidden at once without
        // animation.
        ViewAnimator2.fadeIn(progressBar, ViewAnimator2.EMPTY_ACTION);
        // Before any item has been set, the title is the view that gets hidden.
        if (menuItem != null && menuItem.getIcon() != null) {
            iconView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        // The spinner goes away at once while the restored icon or title fades in.
        progressBar.setVisibility(View.GONE);
        if (menuItem != null && menuItem.getIcon() != null) {
            ViewAnimator2.fadeIn(iconView, ViewAnimator2.EMPTY_ACTION);
        } else {
            ViewAnimator2.fadeIn(titleView, ViewAnimator2.EMPTY_ACTION);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the enabled state to every child so their state-based tints change together.
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
        progressBar.setEnabled(enabled);
    }
}
