package com.allenex.eventicious.services.strings;

import android.content.res.Resources;

import io.reactivex.Observable;

/**
 * Texts of the application in its current language.
 */
public interface StringsSource {

    /**
     * Emits the texts for the current language, again whenever the language changes.
     */
    Observable<Strings> getStrings();

    /**
     * Emits the address of the terms of use: the one of the texts, else the bundled one.
     */
    Observable<String> getTermsLink(Resources resources);
}
