/*
 * Builds the crop intent from CropOptions: source goes in as data with an image type, the options
 * go in as extras, and the result is written to output.
 */
package com.allenex.eventicious.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intents for cropping an image with a crop app ("com.android.camera.action.CROP").
 */
public final class CropIntents {

    private CropIntents() {
    }

    /**
     * Crops source into output as the options say; both URIs are granted to the crop app.
     */
    public static Intent createCropIntent(final Uri source, final Uri output, final CropOptions options) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // With CropOptions left at its defaults, the aspect and output sizes are 0 and scaling is
        // off.
        intent.putExtra("aspectX", options.aspectX);
        intent.putExtra("aspectY", options.aspectY);
        intent.putExtra("outputX", options.outputX);
        intent.putExtra("outputY", options.outputY);
        intent.putExtra("scale", options.scale);
        intent.putExtra("scaleUpIfNeeded", options.scaleUpIfNeeded);
        // return-data false together with EXTRA_OUTPUT asks for the cropped image in output rather
        // than as a bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (options.outputFormat != null) {
            intent.putExtra("outputFormat", options.outputFormat.toString());
        }
        // Read access lets the crop app open source, and write access lets it fill output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static final class CropOptions {

        public int aspectX;
        public int aspectY;
        public int outputX;
        public int outputY;
        public boolean scale;
        public boolean scaleUpIfNeeded;
        public Bitmap.CompressFormat outputFormat;
    }
}
