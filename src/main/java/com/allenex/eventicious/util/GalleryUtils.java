/*
 * Builds the intent for picking an image and checks that some app can answer it;
 * isGalleryAvailable runs the same check as isAvailable.
 */
package com.allenex.eventicious.util;

import android.content.Context;
import android.content.Intent;

/**
 * Picking an image from a gallery app.
 */
public final class GalleryUtils {

    private GalleryUtils() {
    }

    public static Intent createPickIntent() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the results to content that can be opened as a stream through a
        // ContentResolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * True when an app answers the pick intent.
     */
    public static boolean isAvailable(final Context context) {
        return createPickIntent().resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isGalleryAvailable(final Context context) {
        return isAvailable(context);
    }
}
