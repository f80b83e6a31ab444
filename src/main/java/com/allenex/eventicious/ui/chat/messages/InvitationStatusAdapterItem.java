/*
 * View factories for invitation status rows. Each subclass resolves its theme from a theme
 * attribute in the parent's context, wraps the context in it, and creates an InvitationStatusView
 * with its matching style attribute. The base bind does nothing, so only the declined row changes
 * on bind, setting its text from the item's string resource id. The waiting row looks the same for
 * every item.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.powernestle.mercurydevelios.R;

abstract class InvitationStatusAdapterItem<V, T extends InvitationStatusItem>
        extends com.cuttingedge.adapter2recycler.b.a<ViewHolder<InvitationStatusView>, T> {

    /**
     * Empty, so the waiting row needs no bind of its own; the declined row calls it before its own
     * step.
     */
    @Override
    public void a(ViewHolder<InvitationStatusView> holder, T item) {

    }

    static final class DeclinedStatusViewHolderFactory
            extends InvitationStatusAdapterItem<Void, InvitationStatusItem.DeclinedStatusItem> {

        @Override
        public ViewHolder<InvitationStatusView> a(ViewGroup parent) {
            final Context context = parent.getContext();
            final int themeId = ThemeAttributes.resolveAttributeResourceId(
                    context,
                    R.attr.chatInvitationDeclinedTheme
            );
            final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);

            return new ViewHolder<>(new InvitationStatusView(
                    themedContext,
                    null,
                    R.attr.chatInvitationDeclinedStyle
            ));
        }

        @Override
        public void a(
                ViewHolder<InvitationStatusView> holder,
                InvitationStatusItem.DeclinedStatusItem item
        ) {
            super.a(holder, item);

            // getMessageId returns a @StringRes id, so this passes a resource id rather than text.
            holder.getView().setText(item.getMessageId());
        }
    }

    static final class WaitingStatusViewHolderFactory extends InvitationStatusAdapterItem {

        @Override
        public ViewHolder<InvitationStatusView> a(ViewGroup parent) {
            final Context context = parent.getContext();
            final int themeId = ThemeAttributes.resolveAttributeResourceId(
                    context,
                    R.attr.chatInvitationWaitingTheme
            );
            final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);

            return new ViewHolder<>(new InvitationStatusView(
                    themedContext,
                    null,
                    R.attr.chatInvitationWaitingStyle
            ));
        }
    }
}
