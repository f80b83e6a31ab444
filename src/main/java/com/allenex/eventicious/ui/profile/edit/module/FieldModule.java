package com.allenex.eventicious.ui.profile.edit.module;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;

/**
 * Base module for profile edit items
 *
 * @param <TView> The view that shows the item
 * @param <TItem> The object holding data and dispose logic
 */
abstract class FieldModule<TView extends View, TItem extends a_2>
        extends a {

    private ProfileEditAdapter adapter;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, a_2 item) {
        // These casts are unchecked. Each module must only get holders from its own
        // createItemViewHolder and items of its own type, or a ClassCastException surfaces later.
        bindItem((ItemViewHolder<TView, TItem>) holder, (TItem) item);
    }

    @Override
    public void c(RecyclerView.ViewHolder holder) {
        unbindItem((ItemViewHolder<TView, TItem>) holder);
    }

    public ItemViewHolder<TView, TItem> createItemViewHolder(ViewGroup container) {
        TView view = createView(container);
        return new ItemViewHolder<>(view);
    }

    public final void bindItem(ItemViewHolder<TView, TItem> viewHolder, TItem item) {
        // The item is stored before bindView, so the holder already refers to it during binding.
        viewHolder.item = item;
        TView view = viewHolder.getView();
        bindView(view, item);
    }

    public final void unbindItem(ItemViewHolder<TView, TItem> viewHolder) {
        // The base unbind runs first. The subclass then unbinds while the item is still set, and
        // the item is cleared last.
        FieldModule.super.c(viewHolder);
        unbindView(viewHolder.getView(), viewHolder.item);
        viewHolder.item = null;
    }

    protected void unbindView(TView view, TItem item) {
    }

    @Override
    public void a(ModularAdapter adapter) {
        super.a(adapter);
        // Registering with any adapter other than a ProfileEditAdapter throws ClassCastException
        // here.
        this.adapter = (ProfileEditAdapter) adapter;
    }

    protected ProfileEditAdapter getAdapter() {
        return adapter;
    }

    /**
     * Inflates view to show it inside adapter list.
     *
     * @param container View parent container
     * @return Created view
     */
    protected abstract TView createView(ViewGroup container);

    /**
     * Binds data to view.
     *
     * @param view Created view
     * @param item Object to bind
     */
    protected abstract void bindView(TView view, TItem item);
}
