/*
 * Holds a fixed title and photo URI and returns each as a Single that emits the stored value once;
 * Single.just throws on null.
 */
package com.allenex.eventicious.ui.photo;

import io.reactivex.Single;

class PhotoModel implements PhotoContract.Model {
    private final String title;
    private final String photoUri;

    PhotoModel(String title, String photoUri) {
        this.title = title;
        this.photoUri = photoUri;
    }

    @Override
    public Single<String> title() {
        return Single.just(title);
    }

    @Override
    public Single<String> photoUri() {
        return Single.just(photoUri);
    }
}
