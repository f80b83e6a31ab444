/*
 * Gives a chip TextView a two-state text color: the provided color when selected, and dark_50 in
 * every other state.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.allenex.powernestle.mercurydevelios.R;

final class TransformerTextColorChip implements DynamicThemeInflater.ViewTransformer<Integer> {
    private static final int[][] selectedStates = new int[][]{
            new int[]{
                    android.R.attr.state_selected
            },
            new int[0]
    };

    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        if (view instanceof TextView) {
            // dark_50 is paired with the empty state set, so it serves as the fallback;
            // ColorStateList returns the first entry whose set matches.
            int[] colors = new int[]{
                    valueProvider.getValue(),
                    ContextCompat.getColor(view.getContext(), R.color.dark_50)
            };
            ((TextView) view).setTextColor(new ColorStateList(
                    selectedStates,
                    colors
            ));
        }
    }
}
