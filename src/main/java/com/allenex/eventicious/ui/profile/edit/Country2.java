/*
 * Adds nothing to Country; since equals tests instanceof Country, a Country2 equals a Country with
 * the same code and flag.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.support.annotation.NonNull;

/**
 * The editor's name for {@link Country}; the same value, handed on to the phone view as is.
 */
public final class Country2 extends Country {

    public Country2(@NonNull final String code, final boolean inferred) {
        super(code, inferred);
    }
}
