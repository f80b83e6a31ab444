/*
 * Keeps a RecyclerView item view with its concrete type, so getView returns it without casting.
 */
package com.allenex.eventicious.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder<T extends View> extends RecyclerView.ViewHolder {

    private final T view;

    public ViewHolder(T itemView) {
        super(itemView);
        this.view = itemView;
    }

    public T getView() {
        return view;
    }
}
