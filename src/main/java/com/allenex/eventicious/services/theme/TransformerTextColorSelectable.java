/*
 * Gives a TextView a two-state text color: the provided value while selected, and blue_grey in
 * every other state.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.allenex.powernestle.mercurydevelios.R;

final class TransformerTextColorSelectable implements DynamicThemeInflater.ViewTransformer<Integer> {
    private static final int[][] selectedStates = new int[][]{
            new int[]{
                    android.R.attr.state_selected
            },
            new int[0]
    };

    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        // Resolved before the instanceof check. The empty second set is the fallback because
        // ColorStateList returns the first set that matches the view's state.
        int[] colors = new int[]{
                valueProvider.getValue(),
                ContextCompat.getColor(view.getContext(), R.color.blue_grey)
        };

        if (view instanceof TextView) {
            ((TextView) view).setTextColor(new ColorStateList(
                    selectedStates,
                    colors
            ));
        }
    }
}
