/*
 * Exposes the backend image upload as a Single. On each subscription it sends the auth token and
 * file, then emits the String the backend returns.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;

import io.reactivex.Single;

import java.io.File;

final class FileUploadAdapter implements ApiContract.FileService {

    private final EventApi.ImageUploadService api;

    FileUploadAdapter(final EventApi.ImageUploadService api) {
        this.api = api;
    }

    @Override
    public Single<String> uploadFile(final String authToken, final File file) {
        return Single.fromCallable(() -> api.uploadImage(authToken, file));
    }
}
