/*
 * A plain holder that Gson fills by reflection from one JSON entry; a key missing from the JSON
 * leaves its field null, and the getter then returns null.
 */
package com.allenex.eventicious.ui.lang;

/**
 * One entry of assets/languages.json, read by Gson.
 */
final class LanguageJson {

    private String name;
    private String buttonTitle;
    private String language;
    private String country;

    String getName() {
        return name;
    }

    String getButtonTitle() {
        return buttonTitle;
    }

    String getLanguage() {
        return language;
    }

    String getCountry() {
        return country;
    }
}
