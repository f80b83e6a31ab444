/*
 * Raw Consumer that passes each rendered QR bitmap, cast to Bitmap, to the view's showQrCode; it
 * holds its own view reference and calls that view until its subscription is disposed.
 */
package com.allenex.eventicious.ui.profile.card;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class QrCodeConsumer implements Consumer {
    private final ProfileCardContract.View2 view;

    private QrCodeConsumer(final ProfileCardContract.View2 view) {
        this.view = view;
    }

    static Consumer create(final ProfileCardContract.View2 view) {
        return new QrCodeConsumer(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object bitmap) {
        view.showQrCode((Bitmap) bitmap);
    }
}
