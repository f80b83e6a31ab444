/*
 * Tints an ImageView with a single provided color and skips the work when the new tint list equals
 * the current one.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.view.View;
import android.widget.ImageView;

/**
 * This class applies color filter to current image.
 */
final class TransformerImageTint implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;

            ColorStateList oldTintList = ImageViewCompat.getImageTintList(imageView);
            ColorStateList newTintList = ColorStateList.valueOf(valueProvider.getValue());

            // A null old tint list never equals the new one, so a view with no tint is always
            // updated. When the lists differ, both the tint list and a color filter are set to the
            // same color.
            if (!newTintList.equals(oldTintList)) {
                ImageViewCompat.setImageTintList(imageView, newTintList);
                imageView.setColorFilter(valueProvider.getValue());
            }
        }
    }
}
