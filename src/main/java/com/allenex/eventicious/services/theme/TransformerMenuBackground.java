/*
 * Loads the image named by the provided string into an ImageView as the menu background, using a
 * request built by MenuBranding and drawn without a placeholder.
 */
package com.allenex.eventicious.services.theme;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.allenex.eventicious.services.eventload.MenuBranding;
import com.squareup.picasso.Picasso;

/**
 * This class loads the menu background image into the view.
 */
final class TransformerMenuBackground implements DynamicThemeInflater.ViewTransformer<String> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<String> valueProvider) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // Cancelling first stops an earlier request from finishing after this one and
            // overwriting it. With a null or empty value, no new load starts and the view keeps
            // the image it already shows.
            Picasso.get().cancelRequest(imageView);
            if (!TextUtils.isEmpty(valueProvider.getValue())) {
                MenuBranding.fullWidthImage(view.getContext(), valueProvider.getValue()).noPlaceholder().into(imageView);
            }
        }
    }
}
