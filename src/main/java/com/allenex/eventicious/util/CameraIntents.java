/*
 * Builds the image capture intent for a camera app and checks that some app can handle it; callers
 * pass the output URI and CameraOptions. Starting an intent that no app answers throws
 * ActivityNotFoundException, so availability is checked first.
 */
package com.allenex.eventicious.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intents for taking a photo with a camera app.
 */
public final class CameraIntents {

    private CameraIntents() {
    }

    /**
     * An image capture intent that writes the photo to output, with write access granted to the
     * camera app.
     */
    public static Intent createCaptureIntent(final Uri output, final CameraOptions options) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // This key is not defined in MediaStore, so a camera app may ignore it.
        intent.putExtra("android.intent.extras.CAMERA_FACING", options.cameraFacing);
        if (options.outputFormat != null) {
            // toString() of the CompressFormat enum gives its name, such as "JPEG".
            intent.putExtra("outputFormat", options.outputFormat.toString());
        }
        // The grant lets the camera app write the photo to output when output is a content URI of
        // this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * True when the device has a camera and an app answers the capture intent.
     */
    public static boolean isCameraAvailable(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // The feature check alone is not enough, because a device with a camera may have no app
        // for the capture intent.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(packageManager) != null;
    }

    public static final class CameraOptions {

        /** Camera.CameraInfo facing: 0 back, 1 front. */
        public int cameraFacing;

        public Bitmap.CompressFormat outputFormat;
    }
}
