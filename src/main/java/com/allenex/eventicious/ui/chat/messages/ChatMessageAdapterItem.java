/*
 * Binds chat message items to ChatMessageView rows, with one concrete subclass per direction that
 * builds the row under its own theme. The full bind copies the text and date, picks the status
 * indicator, and wires the message menu to the shared MessageActionListener. The payload bind
 * reapplies only the parts whose flag bits are set. Those bits match the ones
 * ChatMessageItem.compareContent builds: 1 for the date, 2 for the text and 4 for the status. Only
 * the outgoing subclass exposes a way to set the listener.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

abstract class ChatMessageAdapterItem<V, T extends ChatMessageItem>
        extends com.cuttingedge.adapter2recycler.b.a<ViewHolder<ChatMessageView>, T> {

    /**
     * Set only through setActionListener; the menu callbacks read it when a menu entry is chosen,
     * not when the row is bound.
     */
    private MessageActionListener actionListener;

    /**
     * Private, so only the nested subclasses below can extend this class.
     */
    private ChatMessageAdapterItem() {
    }

    private void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Full bind: text, date and status indicator are all set, so a reused view shows nothing left
     * over from its earlier item.
     */
    @Override
    public void a(ViewHolder<ChatMessageView> holder, T item) {
        final ChatMessageView view = holder.getView();

        view.setMessage(item.getText());
        view.setDate(item.getDate());

        // SYNCED shows the date, PENDING a progress indicator and ERROR an error icon; a status
        // not listed here leaves the indicator as the reused view had it.
        switch (item.getStatus()) {
            case SYNCED:
                view.showDate();
                break;
            case PENDING:
                view.showProgress();
                break;
            case ERROR:
                view.showError();
                break;
        }

        // Tapping the error icon opens the view's own popup.
        view.setOnErrorIconClickListener(ChatMessageView::showPopup);
        // Both menu callbacks pass the sender id of the bound item to the listener.
        view.setOnMessageMenuClicked(new ChatMessageView.MessageMenuListener() {
            @Override
            public void resendMessage() {
                actionListener.onReply(item.getSenderId());
            }

            @Override
            public void deleteMessage() {
                actionListener.onCopy(item.getSenderId());
            }
        });
    }

    @Override
    public void a(ViewHolder<ChatMessageView> holder, T item, List<Object> payloads) {
        final ChatMessageView view = holder.getView();

        // Each payload is cast to int, so it must be a flag set like the one compareContent
        // returns; for example 5 (1 | 4) updates the date and the status indicator but leaves the
        // text.
        for (Object action : payloads) {
            final int flags = (int) action;
            if ((flags & (1)) == (1))
                view.setDate(item.getDate());
            if ((flags & (1 << 1)) == (1 << 1))
                view.setMessage(item.getText());
            if ((flags & (1 << 2)) == (1 << 2))
                switch (item.getStatus()) {
                    case SYNCED:
                        view.showDate();
                        break;
                    case PENDING:
                        view.showProgress();
                        break;
                    case ERROR:
                        view.showError();
                        break;
                }
        }
    }

    /**
     * Builds outgoing rows: resolves the theme named by chatMessageOutgoingTheme in the parent's
     * context, wraps the context in it, and passes chatMessageOutgoingStyle to the view.
     */
    static final class OutgoingChatMessageViewFactory
            extends ChatMessageAdapterItem<Void, ChatMessageItem.OutgoingChatMessageItem> {

        @Override
        public ViewHolder<ChatMessageView> a(ViewGroup parent) {
            final Context context = parent.getContext();
            final int themeId = ThemeAttributes.resolveAttributeResourceId(
                    context,
                    R.attr.chatMessageOutgoingTheme
            );
            final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);

            return new ViewHolder<>(new ChatMessageView(
                    themedContext,
                    null,
                    R.attr.chatMessageOutgoingStyle
            ));
        }

        /**
         * Widens the private setter to package access so code in this package can supply the
         * listener.
         */
        void setActionListener(MessageActionListener actionListener) {
            super.setActionListener(actionListener);
        }
    }

    /**
     * Builds incoming rows the same way from the incoming theme and style attributes; it has no
     * listener setter.
     */
    static final class IncomingChatMessageViewFactory
            extends ChatMessageAdapterItem<Void, ChatMessageItem.IncomingChatMessageItem> {

        @Override
        public ViewHolder<ChatMessageView> a(ViewGroup parent) {
            final Context context = parent.getContext();
            final int themeId = ThemeAttributes.resolveAttributeResourceId(
                    context,
                    R.attr.chatMessageIncomingTheme
            );
            final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);

            return new ViewHolder<>(new ChatMessageView(
                    themedContext,
                    null,
                    R.attr.chatMessageIncomingStyle
            ));
        }
    }

    /**
     * Callbacks for the message menu; the bind above passes the item's sender id to both.
     */
    public interface MessageActionListener {
        void onReply(String messageId);

        void onCopy(String message);
    }
}
