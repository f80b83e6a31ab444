/*
 * getStrings follows the locale. Each new language triggers a read of the JSON asset for that
 * language on the io scheduler, parsed with Gson. switchMap drops a read still in flight when the
 * language changes again. getTermsLink builds on it and falls back to a bundled string resource.
 */
package com.allenex.eventicious.services.strings;

import android.content.Context;
import android.content.res.Resources;

import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.services.assets.AssetReader;
import com.allenex.eventicious.services.locale.AppLocale;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.powernestle.mercurydevelios.R;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the texts bundled for the current language. A build without a texts file for the
 * language gets empty texts.
 */
public final class StringsRepository implements StringsSource {

    private final AssetReader assets;
    private final LocaleManager localeManager;
    private final Gson gson = new Gson();

    public StringsRepository(Context context, LocaleManager localeManager) {
        this.assets = new AssetReader(context);
        this.localeManager = localeManager;
    }

    @Override
    public Observable<Strings> getStrings() {
        // Only the language is compared, so a locale change that keeps the language, such as a
        // region change, does not read the file again.
        return localeManager.observeLocale()
                .map(AppLocale::getLanguage)
                .distinctUntilChanged()
                .switchMap(language -> Observable.fromCallable(() -> read(language))
                        .subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<String> getTermsLink(final Resources resources) {
        return getStrings().map(strings -> {
            final Strings.Terms terms = strings.getTerms();
            // An empty link counts as missing, so the resource link is used both when no terms are
            // given and when their link is blank.
            return terms != null && !TextUtils2.isEmpty(terms.getLink())
                    ? terms.getLink()
                    : resources.getString(R.string.link_terms);
        });
    }

    /**
     * Only a missing file becomes empty texts. Any other IOException, and any Gson parse error,
     * reaches the subscriber as an error.
     */
    private Strings read(String language) throws IOException {
        final InputStream stream;
        try {
            stream = assets.openStrings(language);
        } catch (FileNotFoundException e) {
            return new Strings();
        }
        // The reader wraps the stream, so closing it in try-with-resources also closes the asset
        // stream.
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            final Strings strings = gson.fromJson(reader, Strings.class);
            // Gson returns null for an empty document, hence the fallback.
            return strings != null ? strings : new Strings();
        }
    }
}
