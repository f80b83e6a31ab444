/*
 * Builds the fast-scroller handle as a frame holding one child view, which carries the handle's
 * background. Width, height, horizontal gravity and an indent margin come from the styleable, and
 * the gravity code also picks which side gets the margin. The background setters are overridden to
 * forward to that child, so the handle's visible shape is the child's size, not the frame's.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.AppStyleables;
import com.allenex.powernestle.mercurydevelios.R;

@SuppressWarnings("unused")
public final class FastScrollerHandle extends FrameLayout {
    private final View backgroundView;

    public FastScrollerHandle(Context context) {
        this(context, null);
    }

    public FastScrollerHandle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollerHandle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray style = context.obtainStyledAttributes(attrs,
                AppStyleables.InputViewStyleable.FastScrollerHandle, defStyleAttr,
                R.style.Eventicious_FastScrollerHandle);

        // Styleable indices: 3 is width, 1 is height, 2 is the indent margin and 0 is the gravity
        // code.
        int width = style.getDimensionPixelSize(3, 0);
        int height = style.getDimensionPixelSize(1, 0);
        int intendMargin = style.getDimensionPixelOffset(2, 0);

        int gravity = style.getInteger(0, 0);
        style.recycle();

        backgroundView = new View(context);

        // A zero or negative width or height means the child fills the frame in that dimension.
        width = width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
        height = height <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, toLayoutParamGravity(gravity));

        // The margin only applies to a start-aligned (code 1) or end-aligned (code 2) handle; for
        // example, code 2 with a 4px indent pushes it 4px in from the end edge, while centred
        // handles ignore it.
        if (intendMargin > 0) {
            switch (gravity) {
                case 1:
                    layoutParams.setMarginStart(intendMargin);
                    break;
                case 2:
                    layoutParams.setMarginEnd(intendMargin);
                    break;
                default:
                    break;
            }
        }

        backgroundView.setLayoutParams(layoutParams);
        addView(backgroundView);
        // Clears the frame's own background so that only the child view draws one.
        super.setBackground(null);
    }

    @Override
    public void setBackground(Drawable background) {
        // The superclass constructor runs before backgroundView is assigned, so a call made during
        // it sees null and is dropped.
        if (backgroundView != null) {
            backgroundView.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(color);
        }
    }

    /**
     * Maps the styleable gravity code 1 to start and 2 to end; every other value, including the
     * default 0, centres the handle horizontally.
     */
    private static int toLayoutParamGravity(int gravityStyleableValue) {
        switch (gravityStyleableValue) {
            case 1:
                return Gravity.START;
            case 2:
                return Gravity.END;
            default:
                return Gravity.CENTER_HORIZONTAL;
        }
    }
}
