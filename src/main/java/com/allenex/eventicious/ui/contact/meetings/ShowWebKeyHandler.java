/*
 * Wraps a WebKeyNavigator as a raw RxJava Consumer that casts each received value to WebKey and
 * opens it. The presenter uses it for the current meeting's status page.
 */
package com.allenex.eventicious.ui.contact.meetings;

import com.allenex.eventicious.ui.web.WebKey;

import io.reactivex.functions.Consumer;

final class ShowWebKeyHandler implements Consumer {
    private final MeetingsContract.WebKeyNavigator navigator;

    private ShowWebKeyHandler(MeetingsContract.WebKeyNavigator navigator) {
        this.navigator = navigator;
    }

    static Consumer create(MeetingsContract.WebKeyNavigator navigator) {
        return new ShowWebKeyHandler(navigator);
    }

    @Override
    public void accept(Object o) {
        navigator.openWebKey((WebKey) o);
    }
}
