/*
 * Renders a string as a QR code bitmap of the requested size, deferring the work until the
 * returned Single is subscribed.
 */
package com.allenex.eventicious.services.qr;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.Single;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class QrBitmapRenderer implements QrBitmapSource {

    /**
     * Shared, read-only encoder hints forcing UTF-8 so non-ASCII text is encoded consistently.
     */
    private static final Map<EncodeHintType, ?> hints;

    static {
        final Map<EncodeHintType, Object> buffer = new HashMap<>(1);
        buffer.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
        hints = Collections.unmodifiableMap(buffer);
    }

    @Override
    public Single<Bitmap> renderQrCode(final String code, final int width, final int height) {
        return Single.fromCallable(() -> {
            final QRCodeWriter writer = new QRCodeWriter();

            final BitMatrix bitMatrix = writer.encode(code, BarcodeFormat.QR_CODE, width, height, hints);

            // RGB_565 has no alpha channel, which suffices for pure black and white pixels and
            // uses two bytes per pixel.
            final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // Every pixel is set one by one from the matrix: set modules become opaque black,
            // unset ones opaque white; a 200×200 request makes 40,000 setPixel calls.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (bitMatrix.get(x, y)) {
                        result.setPixel(x, y, 0xFF000000);
                    } else {
                        result.setPixel(x, y, 0xFFFFFFFF);
                    }
                }
            }

            return result;
        });
    }
}
