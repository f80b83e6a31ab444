/*
 * Paints the view's background with the provider's solid color through View.setBackgroundColor,
 * rather than tinting an existing drawable.
 */
package com.allenex.eventicious.services.theme;

import android.view.View;

final class TransformerBackgroundColor implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        view.setBackgroundColor(valueProvider.getValue());
    }
}
