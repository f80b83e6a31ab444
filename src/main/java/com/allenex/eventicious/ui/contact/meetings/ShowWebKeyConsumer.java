package com.allenex.eventicious.ui.contact.meetings;

import com.allenex.eventicious.ui.web.WebKey;

import io.reactivex.b.g;

/**
 * Opens each WebKey it receives through the navigator. Any value that is not a WebKey throws
 * ClassCastException.
 */
final class ShowWebKeyConsumer implements g {
    private final MeetingsContract.WebKeyNavigator navigator;

    private ShowWebKeyConsumer(MeetingsContract.WebKeyNavigator navigator) {
        this.navigator = navigator;
    }

    static g create(MeetingsContract.WebKeyNavigator navigator) {
        return new ShowWebKeyConsumer(navigator);
    }

    @Override
    public void b(Object o) {
        navigator.openWebKey((WebKey) o);
    }
}
