/*
 * Toolbar that can route its navigation click to the app's back press handling, lets a caller
 * supply the menu inflater, and can hide and restore its navigation icon. The last icon set or
 * hidden is kept in navigationIcon so that setNavigationVisible(true) can put it back. A
 * NavigationHelper built for this toolbar gets the presenter, is forwarded window attach and
 * detach, and is asked to refresh after each icon set through setNavigationIcon.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuInflater;

import com.facebook.stetho.R;
import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.common.host.BackPressListener;

public class Toolbar extends android.support.v7.widget.Toolbar implements Navigable {

    private MenuInflater menuInflater;
    private Drawable navigationIcon;
    private NavigationHelper navigationHelper;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.InputViewStyleable.Toolbar, defStyleAttr, 0);
        // Index 11 of the styleable array turns back navigation on; it defaults to off and is
        // never wired in the layout editor.
        boolean handleNavigation = a.getBoolean(11, false);
        a.recycle();

        if (handleNavigation && !isInEditMode()) {
            final BackPressListener listener = UiServices.from(context).getNavigationService();
            // The back press listener is looked up once here and captured by the click lambda.
            setNavigationOnClickListener(v -> listener.onBackPressed());
        }

        // navigationHelper is still null for any overridden method the parent constructor calls
        // before this line, which is why later uses check it for null.
        navigationHelper = new NavigationHelper(this);
        // Captures any icon set during parent construction so it can be restored later.
        navigationIcon = getNavigationIcon();
    }

    public void setMenuInflater(MenuInflater menuInflater) {
        this.menuInflater = menuInflater;
    }

    public void setNavigationPresenter(NavigationPresenter presenter) {
        if (navigationHelper != null) {
            navigationHelper.setPresenter(presenter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (navigationHelper != null) {
            navigationHelper.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (navigationHelper != null) {
            navigationHelper.onDetach();
        }
    }

    @Override
    public void inflateMenu(int resId) {
        // Without a supplied inflater the toolbar's own menu inflation is used.
        if (menuInflater != null) {
            menuInflater.inflate(resId, getMenu());
        } else {
            super.inflateMenu(resId);
        }
    }

    @Override
    public void setNavigationIcon(final Drawable icon) {
        super.setNavigationIcon(icon);
        // A null icon is stored too, so showing navigation afterwards leaves no icon.
        navigationIcon = icon;

        if (navigationHelper != null) {
            navigationHelper.refreshIcon();
        }
    }

    public void setNavigationVisible(boolean visible) {
        if (visible) {
            setNavigationIcon(navigationIcon);
        } else {
            // The current icon is kept only while one is shown, so hiding twice does not lose it;
            // the parent setter is called directly, leaving navigationIcon and the helper
            // untouched.
            if (getNavigationIcon() != null) {
                navigationIcon = getNavigationIcon();
            }
            super.setNavigationIcon(null);
        }
    }

    public boolean isNavigationVisible() {
        // Visibility depends on whether an icon is currently shown, not on a separate flag.
        return getNavigationIcon() != null;
    }

}
