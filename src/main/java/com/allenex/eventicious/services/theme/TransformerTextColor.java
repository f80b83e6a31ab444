/*
 * Sets one plain text color on any TextView, including subclasses such as Button; other view types
 * are ignored.
 */
package com.allenex.eventicious.services.theme;

import android.view.View;
import android.widget.TextView;

final class TransformerTextColor implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(valueProvider.getValue());
        }
    }
}
