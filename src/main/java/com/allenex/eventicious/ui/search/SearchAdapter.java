/*
 * Adds search state to the iterator-backed recycler adapter. updateSearch stores the current
 * tokens and reruns the query, and subclasses read those tokens through getTokens. Each new result
 * reports the item count before and after to an optional listener.
 */
package com.allenex.eventicious.ui.search;

import android.support.v7.widget.RecyclerView;

import com.allenex.eventicious.ui.common.adapter.IteratorRecyclerAdapter;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public abstract class SearchAdapter<T, VH extends RecyclerView.ViewHolder> extends IteratorRecyclerAdapter<T, VH> {
    protected ItemClickListener<T> onClickListener;
    /**
     * Starts as an empty list, so getTokens does not return null before the first updateSearch,
     * unless a caller passes null.
     */
    private Collection<String> tokens = Collections.emptyList();

    private ItemsCountListener itemsCountChangeListener;

    public void updateSearch(Collection<String> tokens) {
        this.tokens = tokens;
        performQuery();
    }

    protected Collection<String> getTokens() {
        return tokens;
    }

    public void setOnItemClickListener(ItemClickListener<T> onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setItemsCountChangeListener(ItemsCountListener listener) {
        itemsCountChangeListener = listener;
    }

    @Override
    protected void setResult(Iterator<T> result) {
        // The old count is read before super.setResult replaces the data, so when the first five
        // matches arrive the listener sees 0 and then 5. It is notified even when both counts are
        // equal.
        int oldCount = getItemCount();
        super.setResult(result);
        int newCount = getItemCount();
        if (itemsCountChangeListener != null) {
            itemsCountChangeListener.onItemsCountChanged(oldCount, newCount);
        }
    }

    public interface ItemsCountListener {
        void onItemsCountChanged(int oldCount, int newCount);
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }
}
