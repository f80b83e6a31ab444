/*
 * Vertical fast scroller built on the library's abstract scroller, using its own layout resource.
 * Once the library asks for the calculators, it creates one pair sharing the same bounds: one
 * turns touch position into scroll progress, the other turns progress into the handle's Y
 * position. Until then, and during layout, requests to move the handle are ignored.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.allenex.powernestle.mercurydevelios.R;

import xyz.danoz.recyclerviewfastscroller.AbsRecyclerViewFastScroller;
import xyz.danoz.recyclerviewfastscroller.calculation.position.VerticalScreenPositionCalculator;
import xyz.danoz.recyclerviewfastscroller.calculation.VerticalScrollBoundsProvider;

public class FastScrollerView extends AbsRecyclerViewFastScroller {

    private xyz.danoz.recyclerviewfastscroller.calculation.progress.VerticalScrollProgressCalculator mScrollProgressCalculator;
    private VerticalScreenPositionCalculator mScreenPositionCalculator;

    public FastScrollerView(Context context) {
        super(context);
    }

    public FastScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.v_fast_scroller;
    }

    @Override
    protected void onCreateScrollProgressCalculator() {
        // Bounds run from 0 to the bar's current height, so the bar must already be measured when
        // the library calls this.
        final VerticalScrollBoundsProvider yBounds = new VerticalScrollBoundsProvider(0, mBar.getHeight());

        // The progress calculator assumes a linear layout manager, so vertical lists using other
        // layout managers may map positions wrongly.
        mScrollProgressCalculator = new xyz.danoz.recyclerviewfastscroller.calculation.progress.VerticalLinearLayoutManagerScrollProgressCalculator(yBounds);
        mScreenPositionCalculator = new VerticalScreenPositionCalculator(yBounds);
    }

    @Override
    protected xyz.danoz.recyclerviewfastscroller.calculation.progress.TouchableScrollProgressCalculator getScrollProgressCalculator() {
        return mScrollProgressCalculator;
    }

    @Override
    public void moveHandleToPosition(float progress) {
        // Skips the move before the calculators exist and while a layout pass is running, where
        // setting Y would interfere with the positions being laid out.
        if (mScreenPositionCalculator != null && !isInLayout()) {
            float viewPosition = mScreenPositionCalculator.getYPositionFromScrollProgress(progress);
            mHandle.setY(viewPosition);
        }
    }
}
