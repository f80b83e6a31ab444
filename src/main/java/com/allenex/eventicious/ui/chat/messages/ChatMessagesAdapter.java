package com.allenex.eventicious.ui.chat.messages;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.ArrayList;

/**
 * Registers one module per row type. The outgoing module is kept so the message action listener
 * can be passed to it later.
 */
class ChatMessagesAdapter extends ModularAdapter<RecyclerView.ViewHolder, d> {
    private final ChatMessageAdapterItem.OutgoingChatMessageViewFactory outgoingModule;

    ChatMessagesAdapter(com.allenex.eventicious.ui.common.widget.RecyclerView recyclerView) {
        // Starts with an empty list; rows arrive through swap.
        super(new com.cuttingedge.adapter2recycler.Adapter.a<>(recyclerView, new ArrayList<>()));

        new ChatMessageAdapterItem.IncomingChatMessageViewFactory().register(this);
        outgoingModule = new ChatMessageAdapterItem.OutgoingChatMessageViewFactory();
        outgoingModule.register(this);
        new UnreadSeparatorAdapterItem().register(this);
        new DateSeparatorAdapterItem().register(this);
        new InvitationStatusAdapterItem.WaitingStatusViewHolderFactory().register(this);
        new InvitationStatusAdapterItem.DeclinedStatusViewHolderFactory().register(this);
    }

    /**
     * Only outgoing messages receive the listener. A null value is passed through unchanged.
     */
    void setOnResendMessageListener(@Nullable ChatMessageAdapterItem.MessageActionListener listener) {
        outgoingModule.setActionListener(listener);
    }
}
