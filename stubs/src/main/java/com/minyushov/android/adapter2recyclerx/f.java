// Stand-in for the space item of the adapter2recyclerx library (com.minyushov.android.adapter2recyclerx),
// which no registry serves; written from the app's callers.
package com.minyushov.android.adapter2recyclerx;

import android.support.annotation.DimenRes;

/**
 * An empty row whose height is a dimension resource; shown by {@link g}.
 */
public class f implements d<f> {
    @DimenRes
    final int size;

    public f(@DimenRes final int size) {
        this.size = size;
    }

    @Override
    public boolean b(final f other) {
        return true;
    }

    @Override
    public boolean a(final f other) {
        return size == other.size;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof f && ((f) o).size == size;
    }

    @Override
    public int hashCode() {
        return size;
    }
}
