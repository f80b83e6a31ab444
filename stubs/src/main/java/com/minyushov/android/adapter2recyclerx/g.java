// Stand-in for the space module of the adapter2recyclerx library (com.minyushov.android.adapter2recyclerx),
// which no registry serves; written from the app's callers.
package com.minyushov.android.adapter2recyclerx;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Space;

/**
 * Shows {@link f} items as empty rows of the item's height.
 */
public class g extends com.cuttingedge.adapter2recycler.b.a<RecyclerView.ViewHolder, f> {

    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return new RecyclerView.ViewHolder(new Space(parent.getContext())) {
        };
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final f item) {
        final int size = holder.itemView.getResources().getDimensionPixelSize(item.size);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, size));
    }
}
