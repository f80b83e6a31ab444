/*
 * Creates DateSeparatorView rows with the parent's context and binds each one by setting the
 * item's date.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.ViewHolder;

final class DateSeparatorAdapterItem
        extends com.cuttingedge.adapter2recycler.b.a<ViewHolder<DateSeparatorView>, DateSeparatorItem> {

    @Override
    public ViewHolder<DateSeparatorView> a(ViewGroup parent) {
        return new ViewHolder<>(new DateSeparatorView(parent.getContext()));
    }

    @Override
    public void a(ViewHolder<DateSeparatorView> holder, DateSeparatorItem item) {
        holder.getView().setDate(item.getDate());
    }
}
