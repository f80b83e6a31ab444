/*
 * Picasso callback that passes the target ImageView to ViewAnimator2.fadeIn with EMPTY_ACTION. It
 * does this on success and on error alike, so a failed load gets the same call as a successful
 * one.
 */
package com.allenex.eventicious.ui.common.utils;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class PicassoImageCallback implements Callback {

    private final ImageView imageView;

    public PicassoImageCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        ViewAnimator2.fadeIn(imageView, ViewAnimator2.EMPTY_ACTION);
    }

    @Override
    public void onError(Exception e) {
        ViewAnimator2.fadeIn(imageView, ViewAnimator2.EMPTY_ACTION);
    }
}
