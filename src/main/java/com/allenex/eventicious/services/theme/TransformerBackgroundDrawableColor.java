/*
 * Recolors the view's existing background drawable in place instead of replacing it, so its shape
 * and corners stay as they are.
 */
package com.allenex.eventicious.services.theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

final class TransformerBackgroundDrawableColor implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        // mutate() keeps the color change from reaching other views that share this drawable's
        // constant state. The view must already have a background, because getBackground() returns
        // null when it has none.
        Drawable drawable = view.getBackground().mutate();

        // Only ShapeDrawable, GradientDrawable and ColorDrawable are handled; a drawable of any
        // other type is left unchanged.
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(valueProvider.getValue());
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(valueProvider.getValue());
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(valueProvider.getValue());
        }
    }
}
