/*
 * Tints a SwitchCompat's thumb and track from one three-state ColorStateList built by
 * createColorStateList. The thumb uses the list as built; the track uses the same colors at
 * reduced alpha. Other view types are ignored.
 */
package com.allenex.eventicious.services.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * This class applies thumb and track tints to current switch.
 */
final class TransformerSwitchTint implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        if (view instanceof SwitchCompat) {
            // withAlpha(127) replaces the alpha of every color in the list, so each track color is
            // 127/255, about 50 percent, of the matching thumb color.
            ColorStateList colorStateList = createColorStateList(view.getContext(), valueProvider);
            ((SwitchCompat) view).setThumbTintList(colorStateList);
            ((SwitchCompat) view).setTrackTintList(colorStateList.withAlpha(127));
        }
    }

    /**
     * Order decides the result, because the first matching state set wins. A disabled switch gets
     * blue_grey_30 even when checked, an enabled checked switch gets the provided color, and
     * anything else gets blue_grey.
     */
    private ColorStateList createColorStateList(Context context, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        int[][] states = new int[3][];
        int[] colors = new int[3];
        // A negated attribute id matches when that state is absent, so this set means "not
        // enabled".
        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = ContextCompat.getColor(context, R.color.blue_grey_30);
        states[1] = new int[]{android.R.attr.state_checked};
        colors[1] = valueProvider.getValue();
        states[2] = new int[]{};
        colors[2] = ContextCompat.getColor(context, R.color.blue_grey);
        return new ColorStateList(states, colors);
    }
}
