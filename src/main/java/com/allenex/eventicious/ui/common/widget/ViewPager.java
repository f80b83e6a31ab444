/*
 * Pager that can block swiping and that restores saved child state into pages added after the
 * hierarchy was restored. dispatchRestoreInstanceState keeps the saved container, and addView
 * applies it to each child added later, so pages created on demand get their state back.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public class ViewPager extends android.support.v4.view.ViewPager {

    private SparseArray<Parcelable> childrenState;

    private boolean isSwipeEnabled = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchRestoreInstanceState(container);
        // The container stays referenced for the pager's lifetime and is applied to every child
        // added later.
        childrenState = container;
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);

        if (childrenState != null) {
            child.restoreHierarchyState(childrenState);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        isSwipeEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // With swiping off the event is reported as unhandled; an IllegalArgumentException
            // thrown by the parent's handling is swallowed and also treated as unhandled.
            return isSwipeEnabled && super.onTouchEvent(event);
        } catch (final IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return isSwipeEnabled && super.onInterceptTouchEvent(event);
        } catch (final IllegalArgumentException ex) {
            return false;
        }
    }
}
