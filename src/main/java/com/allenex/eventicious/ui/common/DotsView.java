/*
 * Draws a horizontal row of equal slots, one per entry of a boolean array, and paints the dot
 * drawable only in slots whose entry is true. The drawable comes from the first DotsView styleable
 * attribute. onMeasure sizes it as a square of the measured height, and onDraw spreads the slots
 * evenly across the width.
 */
package com.allenex.eventicious.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;

import com.allenex.eventicious.AppStyleables;

/** A row of dots indicating which dots are marked. */
@Keep
public final class DotsView extends View {
    private final Drawable dotDrawable;

    private boolean[] dots = new boolean[0];

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a =
                getContext().obtainStyledAttributes(attrs, AppStyleables.InputViewStyleable.DotsView, defStyleAttr, 0);
        dotDrawable = a.getDrawable(0);
        a.recycle();

        if (isInEditMode()) {
            // Show some dots in the layout editor.
            dots = new boolean[6];
            for (int i = 0; i < dots.length; i++) {
                dots[i] = true;
            }
        }
    }

    public void setDots(boolean[] dots) {
        // The array is kept by reference, so later changes to it show on the next redraw, which
        // invalidate schedules.
        this.dots = dots;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = getMeasuredHeight();
        dotDrawable.setBounds(0, 0, size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dots.length < 2) return;

        // Example: width 300, height 20, five dots gives xSpace = (300 - 100) / 5 = 40. The first
        // dot starts at 20 and each next one 60 further, centring each dot in a 60-wide slot;
        // false entries still advance one slot.
        int xSpace = (getMeasuredWidth() - dotDrawable.getBounds().right * dots.length) / dots.length;
        canvas.save();
        canvas.translate(xSpace / 2, 0);
        for (boolean selected : dots) {
            if (selected) dotDrawable.draw(canvas);
            canvas.translate(dotDrawable.getBounds().right + xSpace, 0);
        }
        canvas.restore();
    }
}
