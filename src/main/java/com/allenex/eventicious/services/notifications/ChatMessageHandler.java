/*
 * Handles chat-message pushes. The in-app path checks on an io thread whether the push's user tag
 * matches the stored record for its event. It then either opens the chat on the main thread or
 * shows a login error dialog. The service path always stores the message in the chat database and
 * counts it as unread while the app is in the background. It posts a system notification with the
 * sender's photo unless the foreground screen already shows that attendee. All steps are RxJava
 * chains over database and navigation objects from the app component.
 */
package com.allenex.eventicious.services.notifications;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.allenex.eventicious.App;
import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.TraversalRelay;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.chats.ChatMappers;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.chat.independent.IndependentChatKey;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.ContactTab;
import com.allenex.eventicious.ui.contact.Identifiable;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

import flow.Flow;
import flow.Traversal;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatMessageHandler implements NotificationHandler<NotificationChatMessage> {
    @Override
    public void display(
            final Context context,
            final NotificationChatMessage notification
    ) {
        // Compares the id of the Advertisement2 found for the notification's event (or -1 when
        // none exists) with tags.getUserId(); the lambda parameter named eventId holds that record
        // id. Null tags make the Maybe complete empty, which gives false. A tag user id of -1
        // never matches, so -1 on both sides cannot pass. Example: record id 7 with tag user 7
        // gives true; no record gives -1 against 7, so false.
        App.from(context).getComponent()
                .getDatabase().getAdvertisementDao().findByEvent(notification.getEventId())
                .map(Advertisement2::getId)
                .toSingle(-1L)
                .flatMap(eventId -> io.reactivex.Maybe.fromCallable(NotificationTagsCallable.create(notification))
                        .map(tags -> tags.getUserId() != -1 && tags.getUserId() == eventId)
                        .toSingle(false)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contact -> {
                    // A match opens the conversation; a mismatch or a missing record shows the
                    // event login error instead.
                    if (contact) {
                        openContactChat(context, notification);
                    } else {
                        showLoginError(context, notification.getEventId());
                    }
                }, e -> Logger.info("NotificationService",
                        "Unable to display chat message notification", e));
    }

    @Override
    public void displayInService(
            final NotificationService service,
            final NotificationChatMessage notification
    ) {
        final App.AppComponent component = App.from(service).getComponent();
        final TraversalRelay navigation = component.getNavigation();
        final EventDataStore.AttendeeDao attendeeDao = component.getDatabase().getAttendeeDao();
        final EventDataStore.ChatDao chatDao = component.getDatabase().getChatDao();
        final AppContracts.AppStateProvider appState = component.getAppState();

        // visible is true when the app is in the background or the top navigation key is not this
        // attendee's screen. With no traversal recorded yet, toSingle(true) counts it as visible.
        // Example: in the foreground on attendee 12's screen, a message from 12 gives false and
        // one from 13 gives true.
        navigation.observeLastTraversal()
                .map(traversal -> appState.isBackground()
                        || isNotViewingAttendee(traversal, notification.getAttendeeId()))
                .toSingle(true)
                .flatMap(visible -> {
                    final ChatRoomEntity chatRoom = ChatMappers.fromNotification(notification);
                    final List<Completable> actions = new ArrayList<>(2);
                    actions.add(chatDao.saveMessages(Collections.singletonList(chatRoom)));
                    // isBackground is read again here, so the unread count follows the state at
                    // this moment, which may differ from the value used for visible.
                    if (appState.isBackground()) {
                        actions.add(chatDao.incrementUnread(chatRoom.getRoomId()));
                    }
                    // Both writes commit together, and the visible flag passes on only after they
                    // finish, so the message is saved even when no notification follows.
                    return chatDao.runAllInTransaction(actions).toSingleDefault(visible);
                })
                .filter(visible -> visible)
                .flatMap(visible -> attendeeDao.findAttendeeById(notification.getAttendeeId()))
                .flatMap(attendee -> {
                    // A null photo URL empties the inner Maybe, and defaultIfEmpty still posts the
                    // notification without an image. If findAttendeeById yields nothing, no
                    // notification is posted.
                    return io.reactivex.Maybe.fromCallable(AttendeeNameCallable.create(attendee))
                            .map(name -> {
                                return new ChatMessageHolder(notification, name);
                            })
                            .defaultIfEmpty(new ChatMessageHolder(notification, null));
                })
                .subscribe(messageHolder -> {
                    service.showNotification(
                            notification,
                            builder -> {
                                try {
                                    // Picasso's get() fetches synchronously inside the configurer,
                                    // before showNotification builds the notification. The avatar
                                    // drawable is registered as the error image.
                                    builder.setLargeIcon(Picasso.get()
                                            .load(messageHolder.attendeeName)
                                            .error(R.drawable.avatar)
                                            .get()
                                    );
                                } catch (final IOException e) {
                                    // A failed fetch is only logged; the notification is still
                                    // posted without a large icon.
                                    Logger.info("NotificationService",
                                            "Unable to show image %s in system notification", e,
                                            messageHolder.attendeeName);
                                }
                            }
                    );
                });
    }

    /**
     * Any top key that is not Identifiable counts as not viewing the attendee; an Identifiable key
     * counts only when its attendee id differs.
     */
    private boolean isNotViewingAttendee(
            final Traversal traversal,
            final long attendeeId
    ) {
        return !(traversal.destination.top() instanceof Identifiable)
                || ((Identifiable) traversal.destination.top())
                .getAttendeeId() != attendeeId;
    }

    /**
     * The contact screen's chat tab opens when the notification's event is the current event;
     * otherwise a standalone chat with the sender opens. No current event gives -1, which leads to
     * the standalone chat unless the notification's event id is also -1.
     */
    private void openContactChat(Context context, NotificationChatMessage notification) {
        App.from(context).getComponent().getEventServices().getCurrentEventService().observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .defaultIfEmpty(-1L)
                .map(eventId -> eventId == notification.getEventId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isContact -> {
                            if (isContact) {
                                Flow.get(context).set(new ContactKey(
                                        notification.getEventId(),
                                        notification.getAttendeeId(),
                                        notification.getSenderName(),
                                        ContactKey.Source.ATTENDEE,
                                        ContactTab.Type.CHAT
                                ));
                            } else {
                                Flow.get(context).set(new IndependentChatKey(
                                        notification.getEventId(),
                                        notification.getAttendeeId(),
                                        notification.getSenderName()
                                ));
                            }
                        }
                );
    }

    /**
     * Reached from display when the user tag does not match. A missing event record falls through
     * to toSingle, so the generic text is shown as well.
     */
    private void showLoginError(Context context, long eventId) {
        // The error text includes the event title when it is non-empty. Otherwise the generic variant
        // is shown.
        App.from(context).getComponent().getDatabase().getEventInfoDao().findById(eventId)
                .map(eventInfo -> (eventInfo.getTitle() != null && !eventInfo.getTitle().isEmpty())
                        ? context.getResources()
                        .getString(R.string.error_event_login, eventInfo.getTitle())
                        : context.getResources().getString(R.string.error_event_login_empty))
                .toSingle(context.getResources().getString(R.string.error_event_login_empty))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorMessage -> new AlertDialog.Builder(context)
                        .setMessage(errorMessage)
                        .setPositiveButton(
                                R.string.common_ok,
                                DialogListeners.getEmptyListener()
                        )
                        .show()
                );
    }

    /**
     * Pairs the notification with the photo URL string that the builder callback loads;
     * attendeeName is null when the attendee has none.
     */
    private static final class ChatMessageHolder {
        final NotificationChatMessage message;
        final String attendeeName;

        private ChatMessageHolder(
                final NotificationChatMessage message,
                final String attendeeName
        ) {
            this.message = message;
            this.attendeeName = attendeeName;
        }
    }
}
