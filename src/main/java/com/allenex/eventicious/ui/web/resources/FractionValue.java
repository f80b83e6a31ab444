/*
 * Wraps a single float as a loader result that reports progress. Equality is by value, so repeated
 * equal fractions compare equal, and the private constructor leaves the static factory as the only
 * way to create one.
 */
package com.allenex.eventicious.ui.web.resources;

import android.support.annotation.Nullable;

import java.util.Objects;

final class FractionValue implements WebResourceLoader.Fraction {
    /**
     * Shared result carrying a fraction of exactly 1.0.
     */
    static WebResourceLoader.Result FULL = of(1.0f);

    private final float fraction;

    private FractionValue(final float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float getFraction() {
        return fraction;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final FractionValue that = (FractionValue) obj;
        // Float.compare rather than == makes NaN equal to NaN and keeps 0.0 apart from -0.0, which
        // matches how the boxed Float hash treats them.
        return Float.compare(that.fraction, fraction) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fraction);
    }

    static WebResourceLoader.Result of(final float fraction) {
        return new FractionValue(fraction);
    }
}
