/*
 * Keeps a shadow view pinned to the bottom edge of the app bar and enables it only when the app
 * bar is fully collapsed. The first AppBarLayout checked in layoutDependsOn binds the child and
 * registers this behaviour for offset changes. onOffsetChanged then moves the view and toggles it.
 */
package com.allenex.eventicious.ui.common.behaviour;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

@Keep
public class ToolbarShadowBehaviour extends CoordinatorLayout.Behavior<View> implements AppBarLayout.OnOffsetChangedListener {

    private View view;

    public ToolbarShadowBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        if (dependency instanceof AppBarLayout) {
            // Binding happens only once, so repeated layout checks do not register the listener
            // twice.
            if (view == null) {
                view = child;
                ((AppBarLayout) dependency).addOnOffsetChangedListener(this);
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        if (view != null) {
            view.setY(appBarLayout.getBottom());
            // Whether the app bar is fully collapsed
            boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
            // The bar counts as collapsed when the offset covers the whole scroll range, for
            // example a range of 300 and an offset of -300. With a range of 0, every offset counts
            // as collapsed. Before Lollipop, the view's visibility is switched as well.
            view.setEnabled(collapsed);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                view.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            }
        }

    }
}
