package com.allenex.eventicious.services.qr;

import android.graphics.Bitmap;

import io.reactivex.s;

public interface QrBitmapSource {

    /**
     * Renders code as a QR image of exactly width by height pixels.
     */
    s<Bitmap> renderQrCode(String code, int width, int height);
}
