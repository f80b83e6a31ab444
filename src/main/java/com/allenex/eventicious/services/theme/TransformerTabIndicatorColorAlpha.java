/*
 * Sets a TabLayout's selected tab indicator from the provided color after adjusting it through the
 * app's Color wrapper; other views are ignored.
 */
package com.allenex.eventicious.services.theme;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.Color;

/**
 * This class sets a semi-transparent selected tab indicator color.
 */
final class TransformerTabIndicatorColorAlpha implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        if (view instanceof TabLayout) {
            TabLayout tabLayout = TabLayout.class.cast(view);

            applyAlphaIndicator(tabLayout, new Color(valueProvider.getValue()));
        }
    }

    /**
     * The indicator gets the int returned by Color.withAlpha(0.6f).getColor(), not the provided
     * color itself.
     */
    private void applyAlphaIndicator(TabLayout tabLayout, Color accentColor) {
        tabLayout.setSelectedTabIndicatorColor(
                accentColor.withAlpha(0.6f).getColor()
        );
    }
}
