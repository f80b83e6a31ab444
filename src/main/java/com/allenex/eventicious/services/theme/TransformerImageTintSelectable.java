/*
 * Sets an image tint list that shows the provided color when selected and blue_grey otherwise. It
 * applies only to the imported widget ImageView class; views of other ImageView classes are
 * skipped.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.view.View;

import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * This class applies a selected-state tint to the image.
 */
final class TransformerImageTintSelectable implements DynamicThemeInflater.ViewTransformer<Integer> {
    private static final int[][] selectedStates = new int[][]{
            new int[]{
                    android.R.attr.state_selected
            },
            new int[0]
    };

    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        // Colors are resolved before the type check, so a view that fails the check still costs a
        // resource lookup.
        int[] colors = new int[]{
                valueProvider.getValue(),
                ContextCompat.getColor(view.getContext(), R.color.blue_grey)
        };

        if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, new ColorStateList(selectedStates, colors));
        }
    }
}
