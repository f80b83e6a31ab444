/*
 * Gives a chip view a background tint list that shows the provided color when selected and color 0
 * in every other state.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class TransformerBackgroundTintChip implements DynamicThemeInflater.ViewTransformer<Integer> {
    private static final int[][] selectedStates = new int[][]{
            new int[]{
                    android.R.attr.state_selected
            },
            new int[0]
    };

    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        // Entries pair by index with selectedStates. The selected state gets the provided color,
        // and the empty fallback set gets 0, a fully transparent color.
        int[] colors = new int[]{
                valueProvider.getValue(),
                0
        };

        ViewCompat.setBackgroundTintList(view, new ColorStateList(
                selectedStates,
                colors
        ));
    }
}
