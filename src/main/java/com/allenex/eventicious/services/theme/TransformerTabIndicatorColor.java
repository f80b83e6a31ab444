/*
 * Sets a TabLayout's selected tab indicator to the provided color at full strength; any other view
 * type is left untouched.
 */
package com.allenex.eventicious.services.theme;

import android.support.design.widget.TabLayout;
import android.view.View;

/**
 * This class sets the selected tab indicator color.
 */
final class TransformerTabIndicatorColor implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        if (view instanceof TabLayout) {
            ((TabLayout) view).setSelectedTabIndicatorColor(valueProvider.getValue());
        }
    }
}
