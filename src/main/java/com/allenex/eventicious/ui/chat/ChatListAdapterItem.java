/*
 * Inflates and binds one chat row. A click on the row goes to the presenter passed in, which opens
 * the contact of that item.
 */
package com.allenex.eventicious.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Row of the chat list: the attendee's name and the unread count, hidden when there is none.
 */
final class ChatListAdapterItem extends com.cuttingedge.adapter2recycler.b.a<ViewHolder<View>, ChatListItem> {

    private final ChatsPresenter presenter;

    ChatListAdapterItem(ChatsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ViewHolder<View> a(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return new ViewHolder<>(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i_chat_list_item, parent, false));
    }

    @Override
    public void a(ViewHolder<View> holder, ChatListItem item) {
        final View view = holder.getView();
        ((TextView) view.findViewById(R.id.chat_list_name)).setText(item.getName());
        final TextView unread = view.findViewById(R.id.chat_list_unread);
        unread.setText(String.valueOf(item.getUnreadCount()));
        // GONE rather than INVISIBLE, so the badge gives up its space when the count is 0.
        unread.setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind, so a recycled view always opens the item bound
        // last.
        view.setOnClickListener(v -> presenter.openChat(item));
    }
}
