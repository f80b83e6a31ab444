/*
 * Replaces the view's background with a StateListDrawable built from the chip_background drawable,
 * loaded once. Both the selected and the default entry come from that one load. The default entry
 * is recolored with the provided color and given reduced alpha, and the result is set as the
 * view's new background.
 */
package com.allenex.eventicious.services.theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.allenex.powernestle.mercurydevelios.R;

final class TransformerBackgroundDrawableGroupTab implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        final StateListDrawable states = new StateListDrawable();

        final Drawable selectedDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.chip_background);

        // mutate() keeps the color and alpha changes below from spreading to other places that
        // load chip_background.
        final Drawable deselectedDrawable = selectedDrawable.mutate();

        if (deselectedDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) deselectedDrawable).getPaint().setColor(valueProvider.getValue());
        } else if (deselectedDrawable instanceof GradientDrawable) {
            ((GradientDrawable) deselectedDrawable).setColor(valueProvider.getValue());
        } else if (deselectedDrawable instanceof ColorDrawable) {
            ((ColorDrawable) deselectedDrawable).setColor(valueProvider.getValue());
        }

        // 255 * 0.8 = 204.0, which the cast turns into an alpha of 204 out of 255, about 80
        // percent opaque.
        final int unselectedAlpha = (int) (255 * 0.8);

        deselectedDrawable.setAlpha(unselectedAlpha);

        // StateListDrawable uses the first entry whose state set matches. The empty set on the
        // next line matches every state, so if it came first the selected entry would never be
        // chosen.
        states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);//this should be first
        states.addState(new int[]{}, deselectedDrawable);

        view.setBackground(states);
    }
}
