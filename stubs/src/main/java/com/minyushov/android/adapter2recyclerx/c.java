// Stand-in for the items-and-difference holder of the adapter2recyclerx library
// (com.minyushov.android.adapter2recyclerx), which no registry serves; written from the app's callers.
package com.minyushov.android.adapter2recyclerx;

import java.util.List;

/**
 * A list of items with the difference from the previous list (null when there is none).
 */
public class c {
    public final List<d> a;
    public final a.b b;

    public c(final List<d> a, final a.b b) {
        this.a = a;
        this.b = b;
    }
}
