/*
 * Shows a toolbar shadow view only while a RecyclerView is scrolled away from its top, and keeps
 * that view at the app bar's bottom. The first RecyclerView sibling checked in layoutDependsOn
 * hides the child and attaches a scroll listener that toggles it. Only AppBarLayout is reported as
 * a dependency, so onDependentViewChanged handles just the positioning.
 */
package com.allenex.eventicious.ui.common.behaviour;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Customed behaviour for showing shadow of toolbar while recycler view is scrolled.
 */
@Keep
public class ToolbarWithRecyclerViewShadowBehaviour extends CoordinatorLayout.Behavior<View> {

    private RecyclerView recyclerView;

    public ToolbarWithRecyclerViewShadowBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, final View child, View dependency) {
        // Runs once: the first RecyclerView found is kept and any later ones are ignored.
        if (recyclerView == null && dependency instanceof RecyclerView) {
            setVisible(child, false);
            recyclerView = (RecyclerView) dependency;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Any scroll offset above 0 shows the shadow, and returning to the very top
                    // hides it.
                    setVisible(child, recyclerView.computeVerticalScrollOffset() > 0);
                }
            });
        }

        // The RecyclerView is watched through its scroll listener rather than as a layout
        // dependency.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            child.setY(dependency.getBottom());
            return true;
        } else {
            return false;
        }
    }

    private void setVisible(View child, boolean visible) {
        // The shown state is carried by the enabled flag; before Lollipop the view is also made
        // GONE or VISIBLE.
        child.setEnabled(visible);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
