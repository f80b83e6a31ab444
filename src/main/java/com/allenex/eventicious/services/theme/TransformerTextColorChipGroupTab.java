/*
 * Gives a group-tab chip TextView the provided text color when selected. For every other state it
 * uses dark_70 or white_70, chosen to contrast with the provided color.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.allenex.powernestle.mercurydevelios.R;

final class TransformerTextColorChipGroupTab implements DynamicThemeInflater.ViewTransformer<Integer> {
    private static final int[][] selectedStates = new int[][]{
            new int[]{
                    android.R.attr.state_selected
            },
            new int[0]
    };

    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        // This is an exact comparison with the white resource. If the provided color is white,
        // unselected text gets dark_70; for any other color, such as a saturated brand color, it
        // gets white_70.
        final boolean isWhite = valueProvider.getValue() == ContextCompat.getColor(view.getContext(), R.color.white);

        if (view instanceof TextView) {
            int[] colors = new int[]{
                    valueProvider.getValue(),
                    isWhite ? ContextCompat.getColor(view.getContext(), R.color.dark_70) : ContextCompat.getColor(view.getContext(), R.color.white_70)
            };
            ((TextView) view).setTextColor(new ColorStateList(
                    selectedStates,
                    colors
            ));
        }
    }
}
