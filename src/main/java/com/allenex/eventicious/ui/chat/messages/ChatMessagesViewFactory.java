/*
 * Builds the chat messages screen and its object graph from the app component for one chat room
 * and event. ChatMessagesPresenter2 serves as the interactor behind ChatMessagesPresenter, and
 * StartupRouteResolver as its startup source. SessionControl gives InvitationPresenter its room
 * actions. Several of these parts share the component's chat DAO, settings queries and event
 * repository.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.chats.ChatRoomSource;
import com.allenex.eventicious.services.chats.SessionControl;
import com.allenex.eventicious.ui.auth.RegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;

public final class ChatMessagesViewFactory {

    private final long chatRoomId;
    private final long eventId;

    public ChatMessagesViewFactory(
            long chatRoomId,
            long eventId
    ) {
        this.chatRoomId = chatRoomId;
        this.eventId = eventId;
    }

    /**
     * Each call builds a new graph, so two views from one factory share no presenter state.
     */
    public View createView(Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        // Reached through the messages presenter's refreshInvitation via getStartupAction.
        final StartupRouteResolver startupRouteResolver = new StartupRouteResolver(
                component.getEventServices().getRepository(),
                component.getDatabase().getSettingsQueries(),
                component.getDatabase().getScheduleQueries(),
                new RegistrationRouter(context, 5)
        );

        // Room source bound to this room and event, handed to the interactor.
        final ChatRoomSource roomSource = new ChatRoomSource(
                chatRoomId,
                eventId,
                component.getDatabase().getSettingsQueries(),
                component.getDatabase().getChatDao()
        );

        final ChatMessagesPresenter2 presenter2 = new ChatMessagesPresenter2(
                component.getChats().getSessions(),
                component.getDatabase().getChatDao(),
                component.getDatabase().getSettingsQueries(),
                component.getDatabase().getEventInfoDao(),
                component.getEventServices().getRepository(),
                component.getAuth().getAccessChecker(),
                roomSource,
                chatRoomId,
                eventId
        );

        final ChatMessagesPresenter presenter = new ChatMessagesPresenter(
                presenter2,
                startupRouteResolver
        );

        final SessionControl session = new SessionControl(
                component.getChats().getSessions(),
                chatRoomId,
                eventId
        );

        final InvitationPresenter invitationPresenter = new InvitationPresenter(
                session
        );

        // The view receives both presenters and is the only object returned.
        final ChatMessagesView view = new ChatMessagesView(context);
        view.setPresenter(presenter);
        view.setInvitationPresenter(invitationPresenter);

        return view;
    }
}
