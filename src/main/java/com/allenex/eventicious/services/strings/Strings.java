/*
 * Target type for Gson: fields are filled by reflection from the JSON keys of the same names, and
 * missing keys leave them null.
 */
package com.allenex.eventicious.services.strings;

/**
 * Texts of the application that a build can replace, read from
 * assets/strings/ApplicationStrings-&lt;language&gt;.json, for example
 * {"terms": {"title": "...", "text": "...", "link": "https://..."}}.
 */
public final class Strings {

    /**
     * Stays null when the JSON has no terms object; each field of Terms may likewise be null.
     */
    private Terms terms;

    public Strings() {
    }

    /**
     * Null when the build replaces no terms.
     */
    public Terms getTerms() {
        return terms;
    }

    public static final class Terms {
        private String title;
        private String text;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }
}
