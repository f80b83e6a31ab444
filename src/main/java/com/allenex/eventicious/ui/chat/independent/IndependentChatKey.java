/*
 * Navigation key for a standalone chat, identified by its chat id and event id and carrying a
 * title for display. It can be written to and restored from a Parcel. createView assembles the
 * screen: it takes dependencies from the App component, builds the messages presenter, the
 * invitation presenter and the chat presenter from this key's ids, and hands all three to a new
 * IndependentChatView before returning it.
 */
package com.allenex.eventicious.ui.chat.independent;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.chats.ChatRoomSource;
import com.allenex.eventicious.services.chats.SessionControl;
import com.allenex.eventicious.ui.auth.RegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.chat.messages.ChatMessagesContract;
import com.allenex.eventicious.ui.chat.messages.ChatMessagesPresenter;
import com.allenex.eventicious.ui.chat.messages.ChatMessagesPresenter2;
import com.allenex.eventicious.ui.chat.messages.InvitationContract;
import com.allenex.eventicious.ui.chat.messages.InvitationPresenter;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.contact.Identifiable;

public final class IndependentChatKey implements Parcelable, ViewFactory, Identifiable {

    /**
     * Restores keys written by writeToParcel; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<IndependentChatKey> CREATOR = new Creator<IndependentChatKey>() {
        @Override
        public IndependentChatKey createFromParcel(Parcel source) {
            return new IndependentChatKey(source);
        }

        @Override
        public IndependentChatKey[] newArray(int size) {
            return new IndependentChatKey[size];
        }
    };

    private final long chatId;
    private final long eventId;
    private final String title;

    public IndependentChatKey(final long chatId, final long eventId, final String title) {
        this.chatId = chatId;
        this.eventId = eventId;
        this.title = title;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (chat id, event id, title).
     * Changing one order without the other would swap the two ids.
     */
    private IndependentChatKey(final Parcel source) {
        this.chatId = source.readLong();
        this.eventId = source.readLong();
        this.title = source.readString();
    }

    /**
     * Each call builds a new view with new presenters. All three presenters are set before the
     * view is returned, because IndependentChatView uses its presenter as soon as onViewAppeared
     * runs.
     */
    @Override
    public View createView(final Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        final IndependentChatView chatView = new IndependentChatView(context);
        chatView.setChatMessagesPresenter(createChatMessagesPresenter(component, context));
        chatView.setChatInvitationPresenter(createInvitationPresenter(component));
        chatView.setPresenter(createChatPresenter(component));

        return chatView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        dest.writeLong(chatId);
        dest.writeLong(eventId);
        dest.writeString(title);
    }

    /**
     * The title is ignored, so keys with the same chat id and event id are equal even when their
     * titles differ. The getClass check rejects null and objects of other types.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = this == o;

        if (!result && (o != null) && (this.getClass() == o.getClass())) {

            @SuppressWarnings("ConstantConditions")
            final IndependentChatKey that = (IndependentChatKey) o;
            result = (this.chatId == that.chatId) && (this.eventId == that.eventId);
        }

        return result;
    }

    /**
     * Folds each 64-bit id into an int by XORing its high and low halves, then combines them as 31
     * * chat + event. For chatId 1 and eventId 2 the result is 31 * 1 + 2 = 33. The title is left
     * out to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = (int) (chatId ^ (chatId >>> 32));
        result = 31 * result + (int) (eventId ^ (eventId >>> 32));
        return result;
    }

    @Override
    public long getAttendeeId() {
        return this.eventId;
    }

    /**
     * The messages presenter wraps an interactor that receives this key's chat and event ids along
     * with a ChatRoomSource built for the same ids. The StartupRouteResolver it is given uses the
     * same settings queries.
     */
    private ChatMessagesContract.ChatMessagesPresenterContract createChatMessagesPresenter(
            final App.AppComponent component, final Context context) {

        final StartupRouteResolver startupRouteResolver = new StartupRouteResolver(
                component.getEventServices().getSessionRepository(),
                component.getDatabase().getSettingsQueries(),
                component.getDatabase().getScheduleQueries(),
                new RegistrationRouter(context, 5)
        );

        final ChatRoomSource chatRoomSource = new ChatRoomSource(
                this.chatId,
                this.eventId,
                component.getDatabase().getSettingsQueries(),
                component.getDatabase().getChatDao()
        );

        final ChatMessagesPresenter2 chatInteractor = new ChatMessagesPresenter2(
                component.getChats().getSessions(),
                component.getDatabase().getChatDao(),
                component.getDatabase().getSettingsQueries(),
                component.getDatabase().getEventInfoDao(),
                component.getEventServices().getSessionRepository(),
                component.getAuth().getAccessChecker(),
                chatRoomSource,
                this.chatId,
                this.eventId
        );

        return new ChatMessagesPresenter(chatInteractor, startupRouteResolver);
    }

    /**
     * The session control is built over the app's chat sessions for this key's chat and event ids.
     */
    private InvitationContract.InvitationPresenter createInvitationPresenter(final App.AppComponent component) {
        final SessionControl sessionControl = new SessionControl(component.getChats().getSessions(), this.chatId, this.eventId);

        return new InvitationPresenter(sessionControl);
    }

    /**
     * The model receives a ChatInfo built from this key's ids and title, so both the toolbar title
     * and the analytics screen name come from the key's title.
     */
    private IndependentChatContract.IndependentChatPresenter createChatPresenter(final App.AppComponent component) {

        final EventDataStore.EventInfoDao eventInfoDao = component.getDatabase().getEventInfoDao();
        final AnalyticsTracker analytics = component.getMedia();
        final IndependentChatDataSource model = new IndependentChatDataSource(
                new ChatInfo(chatId, eventId, this.title),
                eventInfoDao,
                analytics
        );

        return new IndependentChatPresenterImpl(model);
    }
}
