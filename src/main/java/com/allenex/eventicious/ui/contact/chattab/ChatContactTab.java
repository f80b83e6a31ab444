/*
 * Supplies the chat tab of a contact screen for one event and attendee pair. createTabView builds
 * a chat room source from the database's advertisement and chat DAOs and passes it through a
 * ChatBadgeSource into a badge presenter. It binds that presenter to the tab and installs a
 * PagerTabView showing it with the chat icon and label. createView builds the message view for the
 * same pair.
 */
package com.allenex.eventicious.ui.contact.chattab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.chats.ChatRoomSource;
import com.allenex.eventicious.ui.chat.messages.ChatMessagesViewFactory;
import com.allenex.eventicious.ui.contact.ContactTab;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.eventicious.ui.pager.TabBadgePresenterImpl;
import com.allenex.powernestle.mercurydevelios.R;

public final class ChatContactTab extends ContactTab {

    private final long eventId;
    private final long attendeeId;

    public ChatContactTab(long eventId, long attendeeId) {
        this.eventId = eventId;
        this.attendeeId = attendeeId;
    }

    @Override
    public Type getType() {
        return Type.CHAT;
    }

    @Override
    public View createTabView(Context context, TabLayout.Tab tab) {
        // Each call builds a new source, presenter and view; nothing is cached on this tab.
        final App.AppComponent component = App.from(context).getComponent();
        final ChatRoomSource stream = new ChatRoomSource(eventId, attendeeId, component.getDatabase().getAdvertisementDao(), component.getDatabase().getChatDao());
        final PagerTab.BadgeSource source = new ChatBadgeSource(stream);
        final PagerTab.TabBadgePresenter presenter = new TabBadgePresenterImpl(source);

        presenter.bindTab(tab);

        final View tabView = new PagerTabView(context);

        ((PagerTabView) tabView).setPresenter(presenter);

        tab.setCustomView(tabView)
                .setIcon(R.drawable.icon_chat_24)
                .setText(R.string.attendee_tab_chat);

        return tabView;
    }

    @Override
    public View createView(Context context) {
        return new ChatMessagesViewFactory(eventId, attendeeId).createView(context);
    }

}
