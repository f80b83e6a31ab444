/*
 * Static text helpers that use no Android classes: a null-or-empty test, and white-space
 * normalization, which format also applies.
 */
package com.allenex.eventicious.l;

/**
 * Text helpers that work on the JVM as well as on Android.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /**
     * True for null and for the empty text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Turns every run of white space, the no-break spaces included, into one plain space and trims
     * the ends. Null gives the empty text.
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        // Java's \s matches only ASCII white space, so the three no-break spaces are listed
        // separately. For example " a" followed by two no-break spaces, then "b\n", gives "a b".
        return text.replaceAll("[\\s\\u00A0\\u2007\\u202F]+", " ").trim();
    }

    /**
     * Text built from format strings, with its white space normalized.
     */
    public static String format(String text) {
        return normalize(text);
    }
}
