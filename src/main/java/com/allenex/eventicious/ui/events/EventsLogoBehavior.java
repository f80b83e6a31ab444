/*
 * Scales a logo view as the AppBarLayout scrolls inside a CoordinatorLayout. onLayoutChild records
 * the child's top padding, its height without padding and the parent's width.
 * onDependentViewChanged then derives a scale factor from the app bar's top and shrinks the logo
 * around a horizontally centered pivot. The three measurements survive configuration changes
 * through the nested parcelable state.
 */
package com.allenex.eventicious.ui.events;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

@Keep
public final class EventsLogoBehavior extends CoordinatorLayout.Behavior<View> {

    private int topPadding;
    private int contentHeight;
    private int parentWidth;

    @SuppressWarnings("unused")
    public EventsLogoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        boolean handled = false;

        // Until a layout has recorded a height the factor would divide by zero, so nothing happens
        // while contentHeight is 0.
        if (contentHeight > 0) {
            // The app bar's top goes negative as it scrolls up: with contentHeight 200 and top -50
            // the factor is 150 / 200 = 0.75, and at top 0 it is 1.
            final float factor = 1 * (contentHeight + dependency.getTop()) / (float)contentHeight;
            // The pivot moves down by topPadding * (1 - factor): with topPadding 40 and factor
            // 0.75 it sits at 10.
            child.setPivotY(topPadding - topPadding * factor);
            child.setPivotX(parentWidth / 2f);
            child.setScaleY(factor);
            child.setScaleX(factor);
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean handled = false;
        // A child with zero height has not been measured yet, so the fields keep their previous
        // values.
        if (child.getHeight() > 0) {
            topPadding = child.getPaddingTop();
            contentHeight = child.getHeight() - child.getPaddingBottom() - child.getPaddingTop();
            parentWidth = parent.getWidth();
            handled = true;
        }
        return handled;
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        return new SavedState(topPadding, contentHeight, parentWidth);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable state) {
        if (state instanceof SavedState) {
            final SavedState savedState = SavedState.class.cast(state);
            topPadding = savedState.topPadding;
            contentHeight = savedState.contentHeight;
            parentWidth = savedState.parentWidth;
        } else {
            super.onRestoreInstanceState(parent, child, state);
        }
    }

    private static final class SavedState implements Parcelable {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                // Reads the ints in the same order writeToParcel writes them: top padding, content
                // height, parent width.
                return new SavedState(
                    source.readInt(),
                    source.readInt(),
                    source.readInt());
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        final int topPadding;
        final int contentHeight;
        final int parentWidth;

        SavedState(int topPadding, int contentHeight, int parentWidth) {
            this.topPadding = topPadding;
            this.contentHeight = contentHeight;
            this.parentWidth = parentWidth;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(topPadding);
            dest.writeInt(contentHeight);
            dest.writeInt(parentWidth);
        }
    }
}
