/*
 * Abstracts asynchronous rendering of a text code into a bitmap of given size.
 */
package com.allenex.eventicious.services.qr;

import android.graphics.Bitmap;

import io.reactivex.Single;

public interface QrBitmapSource {

    Single<Bitmap> renderQrCode(String code, int width, int height);
}
