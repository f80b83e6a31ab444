/*
 * A value type that pairs a region code with whether it was inferred; equality and hashing use
 * both, so a set or map treats the inferred and picked forms of one code as different keys.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.support.annotation.NonNull;

import java.util.Objects;

/**
 * A country by its region code ("RU", "DE"); toString() gives the code, which the phone helpers
 * read. inferred tells a code guessed from the phone, the event or the default apart from one the
 * user picked.
 */
public class Country {

    private final String code;
    private final boolean inferred;

    public Country(@NonNull final String code, final boolean inferred) {
        this.code = code;
        this.inferred = inferred;
    }

    public boolean isInferred() {
        return inferred;
    }

    /**
     * True when there is no region code.
     */
    public boolean isEmpty() {
        // Only the empty string counts, so a code made of spaces is not empty.
        return code.isEmpty();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Country)) {
            return false;
        }
        final Country other = (Country) o;
        // Example: new Country("DE", true) does not equal new Country("DE", false), although both
        // print as DE.
        return inferred == other.inferred && Objects.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, inferred);
    }

    @Override
    public String toString() {
        return code;
    }
}
