/*
 * Sets a translucent header background whose shade depends on whether the provided color exactly
 * equals the white resource.
 */
package com.allenex.eventicious.services.theme;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.allenex.powernestle.mercurydevelios.R;

final class TransformerBackgroundColorDayHeader implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        // This is an exact int comparison, so only the resolved white resource matches. For
        // example, white gives white_80, while any other color, even a near-white one, gives
        // dark_80.
        final boolean isWhite = valueProvider.getValue() == ContextCompat.getColor(view.getContext(), R.color.white);

        final int colorId = isWhite ? R.color.white_80 : R.color.dark_80;
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorId));
    }
}
