/*
 * Tints the button drawable of a CompoundButton: sunflower_yellow when checked, and the provided
 * color when unchecked. Other view types are ignored.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.allenex.powernestle.mercurydevelios.R;

final class TransformerFavoriteTint implements DynamicThemeInflater.ViewTransformer<Integer> {
    private static final int[][] selectedStates = new int[][]{
            new int[]{
                    android.R.attr.state_checked
            },
            new int[0]
    };

    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {

        if (view instanceof CompoundButton) {

            // Here the provided color is the unchecked fallback rather than the active color.
            // Order matters: the checked entry has to come before the empty set, since
            // ColorStateList uses the first set that matches.
            int[] colors = new int[]{
                    ContextCompat.getColor(view.getContext(), R.color.sunflower_yellow),
                    valueProvider.getValue()
            };

            CompoundButtonCompat.setButtonTintList((CompoundButton) view, new ColorStateList(
                    selectedStates,
                    colors
            ));
        }
    }
}
