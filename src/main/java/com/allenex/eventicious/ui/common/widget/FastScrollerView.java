package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.allenex.powernestle.mercurydevelios.R;

import xyz.danoz.recyclerviewfastscroller.AbsRecyclerViewFastScroller;
import xyz.danoz.recyclerviewfastscroller.a.a.a;
import xyz.danoz.recyclerviewfastscroller.a.a_2;

public class FastScrollerView extends AbsRecyclerViewFastScroller {

    private xyz.danoz.recyclerviewfastscroller.a.b.d mScrollProgressCalculator;
    private a mScreenPositionCalculator;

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
        // Both calculators share bounds from 0 to the bar's current height; for example, a 600 px
        // bar gives 0 to 600.
        final a_2 yBounds = new a_2(0, mBar.getHeight());

        mScrollProgressCalculator = new xyz.danoz.recyclerviewfastscroller.a.b.c(yBounds);
        mScreenPositionCalculator = new a(yBounds);
    }

    @Override
    protected xyz.danoz.recyclerviewfastscroller.a.b.b getScrollProgressCalculator() {
        return mScrollProgressCalculator;
    }

    @Override
    public void moveHandleToPosition(float progress) {
        // The handle stays put until the calculators exist, and while a layout pass is running.
        if (mScreenPositionCalculator != null && !isInLayout()) {
            float viewPosition = mScreenPositionCalculator.a(progress);
            mHandle.setY(viewPosition);
        }
    }
}
