// Stand-in for the diff helpers of the adapter2recyclerx library (com.minyushov.android.adapter2recyclerx),
// which no registry serves; written from the app's callers. The work is done by the support library's
// DiffUtil.
package com.minyushov.android.adapter2recyclerx;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

/**
 * Computes list differences: {@link #a(a_2)} runs DiffUtil over a callback and wraps its result.
 */
public final class a {

    private a() {
    }

    /** Computes the difference, detecting moves. */
    public static b a(final a_2 callback) {
        return a(callback, true);
    }

    /** Computes the difference. */
    public static b a(final a_2 callback, final boolean detectMoves) {
        return new b(DiffUtil.calculateDiff(callback, detectMoves));
    }

    /**
     * A DiffUtil callback under short names: {@link #a()} old size, {@link #b()} new size,
     * {@link #a(int, int)} same item, {@link #b(int, int)} same contents.
     */
    public abstract static class a_2 extends DiffUtil.Callback {

        public abstract int a();

        public abstract int b();

        public abstract boolean a(int oldItemPosition, int newItemPosition);

        public abstract boolean b(int oldItemPosition, int newItemPosition);

        @Override
        public int getOldListSize() {
            return a();
        }

        @Override
        public int getNewListSize() {
            return b();
        }

        @Override
        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }
    }

    /**
     * A computed difference; {@link #a(RecyclerView.Adapter)} dispatches it to an adapter.
     */
    public static final class b {
        private final DiffUtil.DiffResult result;

        b(final DiffUtil.DiffResult result) {
            this.result = result;
        }

        /** Dispatches the insertions, removals, moves and changes to the adapter. */
        public void a(final RecyclerView.Adapter adapter) {
            result.dispatchUpdatesTo(adapter);
        }
    }
}
