/*
 * Tints a TextView's drawables with a two-entry ColorStateList: the provided color while selected,
 * and blue_grey in every other state.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.utils.TextViewDrawableTint;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * This class applies a selected-state tint to the text view's drawables.
 */
final class TransformerDrawableTintSelectable implements DynamicThemeInflater.ViewTransformer<Integer> {
    /**
     * The empty array comes last and acts as the fallback. ColorStateList takes the first state
     * set that matches, and an empty set matches every state.
     */
    private static final int[][] selectedStates = new int[][]{
            new int[]{
                    android.R.attr.state_selected
            },
            new int[0]
    };

    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        // Colors are resolved before the type check, so a view that is not a TextView still
        // triggers the resource lookup but is left untinted.
        int[] colors = new int[]{
                valueProvider.getValue(),
                ContextCompat.getColor(view.getContext(), R.color.blue_grey)
        };

        if (view instanceof TextView) {
            TextViewDrawableTint.setDrawableTint((TextView) view, new ColorStateList(
                    selectedStates,
                    colors
            ));
        }
    }
}
