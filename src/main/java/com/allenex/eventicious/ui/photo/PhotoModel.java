package com.allenex.eventicious.ui.photo;

import io.reactivex.s;

/**
 * Both values are fixed at construction, and nothing here reloads or changes them.
 */
class PhotoModel implements PhotoContract.Model {
    private final String title;
    private final String photoUri;

    PhotoModel(String title, String photoUri) {
        this.title = title;
        this.photoUri = photoUri;
    }

    @Override
    public s<String> title() {
        return s.a(title);
    }

    @Override
    public s<String> photoUri() {
        return s.a(photoUri);
    }
}
