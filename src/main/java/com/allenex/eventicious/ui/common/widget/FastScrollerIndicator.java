/*
 * Shows the fast scroller's section bubble: a frame with an oval shape background and a centred
 * text label naming the current section. Through the library's section indicator contract, the
 * scroller sets the label, fades the bubble in and out, and moves it vertically by scroll
 * progress. The mapping from progress to a Y position is built on the first layout, from the
 * parent's height, so it is only available after the view has been laid out.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.allenex.eventicious.AppStyleables;
import com.allenex.powernestle.mercurydevelios.R;

import xyz.danoz.recyclerviewfastscroller.calculation.position.VerticalScreenPositionCalculator;
import xyz.danoz.recyclerviewfastscroller.sectionindicator.SectionIndicator;

public final class FastScrollerIndicator extends FrameLayout implements SectionIndicator<String> {
    private final android.widget.TextView labelView;
    private final ShapeDrawable background;
    private final int verticalMargin;

    private VerticalScreenPositionCalculator screenPositionCalculator;

    public FastScrollerIndicator(Context context) {
        this(context, null);
    }

    public FastScrollerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The label takes its look from the fastScrollerIndicatorStyle theme attribute rather than
        // from this view's attributes.
        labelView = new android.widget.TextView(context, null, R.attr.fastScrollerIndicatorStyle);
        background = new ShapeDrawable(new OvalShape());

        final TypedArray style = context.obtainStyledAttributes(attrs,
                AppStyleables.InputViewStyleable.FastScrollerIndicator, defStyleAttr, 0);

        // The first styleable attribute is a vertical margin that keeps the bubble away from the
        // top of its travel range.
        verticalMargin = style.getDimensionPixelSize(0, 0);
        style.recycle();

        // At runtime the bubble starts fully transparent and only appears through animateAlpha;
        // the layout editor instead shows a sample "A" label on a coloured oval.
        if (!isInEditMode()) {
            setAlpha(0F);
        } else {
            setSection("A");
            setBackgroundColor(0xff511bdf);
        }

        setBackground(background);
        addView(labelView, titleLayoutParams());
    }

    @Override
    public void setProgress(float progress) {
        // Depends on onLayout having created the calculator, so progress must not be set before
        // the first layout.
        final float position = screenPositionCalculator.getYPositionFromScrollProgress(progress);
        setY(position);
    }

    @Override
    public void setSection(String section) {
        labelView.setText(section);
    }

    @Override
    public void animateAlpha(float alpha) {
        // Clears any running animation first so repeated fades start from the current alpha
        // instead of stacking.
        clearAnimation();
        animate().alpha(alpha).start();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Created only once, so later changes to the parent's or bubble's height do not change the
        // bounds.
        if (screenPositionCalculator == null) {
            // The bubble may travel from the margin down to parent height minus its own height
            // minus the margin; for example, 1000 - 80 - 16 gives 904.
            final int usableHeight = ((ViewGroup)getParent()).getHeight() - getHeight() - verticalMargin;
            screenPositionCalculator = new VerticalScreenPositionCalculator(new xyz.danoz.recyclerviewfastscroller.calculation.VerticalScrollBoundsProvider(verticalMargin, usableHeight));
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Recolours the oval's paint rather than replacing the background, which keeps the round
        // shape; this works even before setBackground because the shape is created first.
        background.getPaint().setColor(color);
    }

    /**
     * Sizes the label to its content and centres it inside the oval.
     */
    private static ViewGroup.LayoutParams titleLayoutParams() {
        LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        return params;
    }
}
