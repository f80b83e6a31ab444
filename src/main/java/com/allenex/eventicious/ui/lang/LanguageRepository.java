/*
 * Builds the list of selectable languages by reading a JSON array from the app's assets, keeping
 * entries whose language-country pair is in the supported set, attaching a flag drawable by
 * country code and sorting them. The current locale is handed out unchanged as the selected one.
 * The file is read inside the returned Single, so read and parse errors surface as errors of that
 * Single rather than as exceptions from loadLanguages.
 */
package com.allenex.eventicious.ui.lang;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.allenex.eventicious.services.locale.AppLocale;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Single;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LanguageRepository implements LanguageContract.LanguageSource {

    /**
     * Maps country codes to flag drawables; a country not listed here gives its item a null flag.
     */
    private static final Map<String, Integer> COUNTRY_FLAGS = new HashMap<String, Integer>() {{
        put("RU", R.drawable.icon_country_ru);
        put("US", R.drawable.icon_country_gb);
        put("DE", R.drawable.icon_country_de);
        put("KZ", R.drawable.icon_country_kz);
    }};

    private final AssetManager assets;
    private final AppLocale savedLocale;
    private final Set<String> supportedLocales;
    private final AppLocale currentLocale;

    LanguageRepository(final AssetManager assets,
                       final AppLocale savedLocale,
                       final Set<String> supportedLocales,
                       final AppLocale currentLocale) {
        this.assets = assets;
        this.savedLocale = savedLocale;
        this.supportedLocales = supportedLocales;
        this.currentLocale = currentLocale;
    }

    @Override
    public Single<List<LanguageItem>> loadLanguages() {
        // Starting from just(assets) puts the file read at subscription time, which the presenter
        // runs on the io scheduler.
        return Single.just(assets)
                .map(LanguageRepository::readLanguages)
                .map(this::toLanguageItems);
    }

    @Override
    public Single<AppLocale> loadSelectedLocale() {
        return Single.just(currentLocale);
    }

    private static List<LanguageJson> readLanguages(final AssetManager assets) throws IOException {
        // Closing the JsonReader also closes the wrapped reader and the asset stream.
        try (final JsonReader jsonReader = new JsonReader(new InputStreamReader(new BufferedInputStream(assets.open("languages.json"))))) {
            final Gson gson = new Gson();
            return Arrays.asList(gson.fromJson(jsonReader, LanguageJson[].class));
        }
    }

    private List<LanguageItem> toLanguageItems(final List<LanguageJson> languageJsons) {
        final List<LanguageItem> languages = new ArrayList<>(languageJsons.size());

        for (final LanguageJson languageJson : languageJsons) {
            final String name = languageJson.getName();
            final String buttonTitle = languageJson.getButtonTitle();
            // For example, language "en" and country "US" give "en-US", which must match an entry
            // of supportedLocales exactly.
            final String locale = String.format("%s-%s", languageJson.getLanguage(), languageJson.getCountry());

            if (supportedLocales.contains(locale)) {
                languages.add(new LanguageItem(COUNTRY_FLAGS.get(languageJson.getCountry()), name, buttonTitle, new AppLocale(locale)));
            }
        }

        // The item whose locale equals savedLocale sorts first and the rest sort by name; for
        // example, names Deutsch, English and Русский with saved locale ru-RU come out as Русский,
        // Deutsch, English.
        Collections.sort(languages, (o1, o2) -> o1.getLocale().equals(savedLocale) ? -1 : o2.getLocale().equals(savedLocale) ? 1 : o1.getName().compareTo(o2.getName()));

        return languages;
    }
}
