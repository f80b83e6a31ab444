/*
 * Extends AppBarLayout's default behavior with a switch that stops the app bar from being dragged
 * or moved by nested scrolling. It also checks each scroll step and halts a fling once the bar
 * reaches either end of its range. The switch is read by the drag callback set in the constructor
 * and by onStartNestedScroll. The static setEnabled finds the instance through the bar's
 * CoordinatorLayout params.
 */
package com.allenex.eventicious.ui.common.behaviour;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * CoordinatorLayout creates behaviors named in layout XML by reflection, through the (Context,
 * AttributeSet) constructor, so the class must survive shrinking.
 */
@Keep
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    private boolean enabled = true;

    public AppBarLayoutBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Dragging the bar itself is refused while the switch is off.
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(final AppBarLayout appBarLayout) {
                return enabled;
            }
        });
    }

    public void setEnabled(final boolean canDrag) {
        this.enabled = canDrag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout parent, final AppBarLayout appBarLayout,
                                       final View child, final View targetView, final int nestedScrollAxes, final int type) {
        // While the switch is off, no nested scroll is accepted, so child scrolling does not move
        // the bar.
        return enabled && super.onStartNestedScroll(parent, appBarLayout, child, targetView, nestedScrollAxes,
                type);
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout,
                               final AppBarLayout abl, final View target, final int dxConsumed,
                               final int dyConsumed, final int dxUnconsumed,
                               final int dyUnconsumed, final int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                type);

        stopNestedScrollIfNeeded(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout,
                                  final AppBarLayout abl, final View target, final int dx, final int dy,
                                  final int[] consumed, final int type) {
        // The superclass applies its offset first, so the check below sees the updated offset.
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);

        stopNestedScrollIfNeeded(dy, abl, target, type);
    }

    private void stopNestedScrollIfNeeded(final int dy, final AppBarLayout abl, final View target,
                                          final int type) {
        // Only flings (non-touch scrolls) are stopped; touch scrolls go on as usual.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currOffset = getTopAndBottomOffset();
            // Offset 0 is fully expanded and -totalScrollRange is fully collapsed. With a range of
            // 400, an upward fling (dy < 0) at 0 or a downward one (dy > 0) at -400 is stopped,
            // since the bar cannot move further.
            if ((dy < 0 && currOffset == 0) || (dy > 0 && currOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    /**
     * Does nothing when the bar is not in a CoordinatorLayout or its behavior is of another type.
     */
    public static void setEnabled(final AppBarLayout appBarLayout, final boolean enabled) {
        if (appBarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
            final CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof AppBarLayoutBehavior) {
                ((AppBarLayoutBehavior)behavior).setEnabled(enabled);
            }
        }
    }
}
