/*
 * Applies the provider's color as the view's background tint through the ViewUtils helper; no view
 * type check is made here.
 */
package com.allenex.eventicious.services.theme;

import android.view.View;

import com.allenex.eventicious.ui.common.utils.ViewUtils;

final class TransformerBackgroundTint implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        ViewUtils.setBackgroundTint(view, valueProvider.getValue());
    }
}
