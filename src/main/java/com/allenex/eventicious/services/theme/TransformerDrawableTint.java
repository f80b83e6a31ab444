/*
 * Tints the compound drawables of a TextView, or the drawable of an InputView, with one provided
 * color; other view types are ignored.
 */
package com.allenex.eventicious.services.theme;

import android.view.View;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.utils.TextViewDrawableTint;
import com.allenex.eventicious.ui.profile.views.InputView;

/**
 * This class applies drawable tint.
 */
final class TransformerDrawableTint implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        // TextView is checked first, so a view that is both a TextView and an InputView goes only
        // through TextViewDrawableTint.
        if (view instanceof TextView) {
            TextViewDrawableTint.setDrawableTint((TextView) view, valueProvider.getValue());
        } else if (view instanceof InputView) {
            ((InputView) view).setDrawableColor(valueProvider.getValue());
        }
    }
}
