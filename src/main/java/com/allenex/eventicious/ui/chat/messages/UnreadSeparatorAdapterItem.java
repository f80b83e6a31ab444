/*
 * Creates UnreadSeparatorView rows with the parent's context; the bind is empty, so every unread
 * separator row looks the same.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.ViewHolder;

final class UnreadSeparatorAdapterItem
        extends com.cuttingedge.adapter2recycler.b.a<ViewHolder<UnreadSeparatorView>, UnreadSeparatorItem> {

    @Override
    public ViewHolder<UnreadSeparatorView> a(ViewGroup parent) {
        return new ViewHolder<>(new UnreadSeparatorView(parent.getContext()));
    }

    @Override
    public void a(ViewHolder<UnreadSeparatorView> holder, UnreadSeparatorItem item) {

    }
}
