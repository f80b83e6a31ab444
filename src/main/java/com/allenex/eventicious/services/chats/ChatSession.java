/*
 * Maintains one attendee's connection to a GarneVan chat server and moves messages and room
 * operations between the local chat DAO and that client. start registers this object as the
 * client's connection listener. onConnected sets the state relay to STARTED, logs in, syncs
 * missing messages and then resends stored ones. onDisconnected and onError schedule a delayed
 * re-registration unless stopping has begun. Room and send operations read the relay and fail
 * unless the state is STARTED. pendingMessageIds is guarded by the instance monitor and keeps one
 * message from being delivered twice at the same time.
 */
package com.allenex.eventicious.services.chats;

import android.os.Build;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.allenex.eventicious.crypto.Digests;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatMessage;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.net.TlsSocketFactory;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleSource;

import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import garnevan.GarneVanClient;
import garnevan.api.GarneVanApiException;
import garnevan.api.websocket.network.ConnectListener;
import garnevan.data.LoginResult;
import garnevan.data.Message;

/**
 * Session of an attendee connected to a chat server.
 */
final class ChatSession implements Chats.Session, ConnectListener {

    private static final String TAG = "Chat";

    /**
     * Connected chat rooms with their online status.
     */
    private final RoomSessionCache roomStatus;

    /**
     * Syncronizer of missing messages.
     */
    private final RoomSyncer2 messageSync;

    /**
     * GarneVan client.
     */
    private final GarneVanClient rocketClient;

    /**
     * Reconnecting period.
     */
    private final Backoff backoff;

    /**
     * Current state of the chat session.
     */
    private final BehaviorRelay<State> state = BehaviorRelay.createDefault(State.STOPPED);

    /**
     * Connection properties.
     */
    private final RoomRequest sessionInfo;

    /**
     * Data access object for creating, sending and receiving messages.
     */
    private final EventDataStore.ChatDao dao;

    /**
     * Disposables for the current session.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Identifiers of the messages that are being sent to the server.
     */
    private final List<String> pendingMessageIds = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param sessionInfo Connection properties.
     * @param dao Data access object for creating, sending and receiving messages.
     * @param store Store passed to the message synchronizer.
     */
    ChatSession(RoomRequest sessionInfo, EventDataStore.ChatDao dao, StateStore store) {
        this.sessionInfo = sessionInfo;
        this.dao = dao;

        rocketClient = new GarneVanClient(sessionInfo.getName(),
                new GarneVanClient.Settings(30000L,
                        30000L,
                        true,
                        10000L,
                        null,
                        createSocketFactory()),
                new GarneVanLogger());

        // Both helpers take the single rocketClient as a constructor argument, so they are built
        // after it and share its connection.
        messageSync = new RoomSyncer2(sessionInfo, dao, store, rocketClient);
        roomStatus = new RoomSessionCache(rocketClient, dao);
        backoff = new Backoff(2000.0, 30000.0, 2.0);
    }

    @Override
    public Observable<Boolean> isRoomOpen(long localId) {
        return roomStatus.isConnected(localId);
    }

    @Override
    public Completable openRoom(long localId) {
        // Fails with ChatConnectionException in every state other than STARTED, including STARTING
        // before onConnected has run.
        return state.getValue() != State.STARTED ?
                Completable.error(new ChatConnectionException("Can't change a room status when chat session is not started"))
                :
                roomStatus.connect(localId);
    }

    @Override
    public Completable closeRoom(long localId) {
        // Uses the same state guard as openRoom; once STARTED, the room cache's resume is called
        // for this local id.
        return state.getValue() != State.STARTED ?
                Completable.error(new ChatConnectionException("Can't change a room status when chat session is not started"))
                :
                roomStatus.resume(localId);
    }

    @Override
    public Completable sendMessageToRoom(String localRoomId,
                                         long messageId,
                                         String messageText) {

        // The DAO first stores the message row, using the attendee id from
        // sessionInfo.getLastId(). Delivery then continues on the io scheduler with the stored
        // message and its room.
        return dao.createDirectMessage(localRoomId, sessionInfo.getLastId(), messageId, messageText)
                .observeOn(Schedulers.io())
                .flatMapCompletable(reader -> deliverMessage(messageId, reader));
    }

    @Override
    public Completable sendMessage(long attendeeId, String messageText) {
        // Passes a null local room id and puts the attendee id in the messageId position of
        // sendMessageToRoom.
        return sendMessageToRoom(null, attendeeId, messageText);
    }

    @Override
    public Completable joinRoom(String localRoomId) {
        // Reloads a stored message and its room by local id and delivers it again, taking the
        // attendee id from the reader's user. resendPendingMessages calls this for every message
        // it loads.
        return dao.loadMessageSnapshot(localRoomId)
                .observeOn(Schedulers.io())
                .flatMapCompletable(reader -> deliverMessage(reader.getUser().getId(), reader));
    }

    private Completable deliverMessage(long attendeeId,
                                       EventDataStore.ChatDao.ChatRoomReader reader) {

        // The state check and the pending-id bookkeeping run under the instance monitor, so they
        // agree with start, stop and the reconnect callbacks, which lock the same object.
        synchronized (this) {
            if (state.getValue() != State.STARTED) {
                // Outside STARTED the stored message is marked ERROR on the DAO scheduler, and the
                // returned Completable then fails.
                return dao.updateMessageStatus(reader.getMessage(), ChatMessage.Status.ERROR)
                        .subscribeOn(dao.getScheduler())
                        .ignoreElement()
                        .andThen(Completable.error(new ChatConnectionException("Can't send a message when " +
                                "chat session is not started")));
            }
            synchronized (this) {
                // A message id already in flight completes at once without sending, so a resend
                // that overlaps a user send posts the text only once.
                if (pendingMessageIds.contains(reader.getMessage().getId())) {
                    return Completable.complete();
                }
                pendingMessageIds.add(reader.getMessage().getId());
            }
            Completable result;
            // For a room whose status is not SYNCED, rocketClient.getUserId is called with the
            // attendee id, and the id it returns is used as the target room. A SYNCED room sends
            // straight to its stored id.
            if (reader.getRoom().getStatus() != ChatRoom.Status.SYNCED) {
                result = rocketClient.getUserId(String.valueOf(attendeeId))
                        .onErrorResumeNext(error -> {
                            // If the mapped error is a ChatException, the local room is deleted in
                            // a transaction. Any other error marks the message ERROR. Both paths
                            // rethrow the mapped error.
                            Throwable e = mapError(error);
                            if(e instanceof ChatException) {
                                return dao.runInTransaction(dao.deleteRoomById(reader.getRoom().getId())).andThen(Single.<String>error(e));

                            }
                            return dao.updateMessageStatus(reader.getMessage(), ChatMessage.Status.ERROR)
                                    .subscribeOn(dao.getScheduler())
                                    .ignoreElement()
                                    .andThen(Single.<String>error(e));
                        })
                        .flatMapCompletable(roomId -> sendToServer(roomId, reader.getMessage()))
                        .doFinally(() -> {
                            // doFinally runs on completion, error or disposal, so the id is freed
                            // in each case and a later resend can retry the message.
                            synchronized (this) {
                                pendingMessageIds.remove(reader.getMessage().getId());
                            }
                        });
            } else {
                result = sendToServer(reader.getRoom().getId(), reader.getMessage())
                        .doFinally(() -> {
                            synchronized (this) {
                                pendingMessageIds.remove(reader.getMessage().getId());
                            }
                        });
            }
            return result;
        }
    }

    @Override
    public Completable leaveRoom(String localRoomId) {
        return dao.deleteSyncedMessage(localRoomId)
                .subscribeOn(dao.getScheduler());
    }

    private Completable sendToServer(String serverRoomId, ChatMessage chatMessage) {

        // On a send failure the message is marked ERROR and the mapped error is passed on. On
        // success the server's Message is converted by ChatMappers.toChatMessage and replaces the
        // local message through dao.replaceMessage. The explicit Function casts only fix the
        // lambda types.
        return rocketClient.sendMessage(serverRoomId, chatMessage.getText())
                .onErrorResumeNext(error -> dao.updateMessageStatus(chatMessage, ChatMessage.Status.ERROR)
                        .flatMap((Function<ChatMessage, SingleSource<Message>>) cm -> Single.error(mapError(error))))
                .map((Function<Message, ChatRoomEntity>) ChatMappers::toChatMessage)
                .flatMapCompletable(message -> dao.replaceMessage(message, chatMessage));
    }

    @Override
    public Completable subscribeRoom(String localRoomId) {

        // Marks the room as read on the server and resets its local unread counter.
        return dao.findRoom(localRoomId)
                .filter((Predicate<ChatRoom>) room -> room.getUnreadCount() > 0)
                .flatMapCompletable(room -> {
                    Completable markAsRead = rocketClient.markAsRead(localRoomId);
                    // Single.cast makes the room object itself a ChatRoomUpdate, and its unread
                    // count is set to 0 in place. If the instance does not implement
                    // ChatRoomUpdate, the cast fails with ClassCastException.
                    Single<ChatRoomUpdate> resetCounter = Single.just(room)
                            .cast(ChatRoomUpdate.class)
                            .doOnSuccess(update -> update.setUnread(0));
                    // The local change is applied only after the server accepts markAsRead, and
                    // the updated room is then passed to dao.deleteRoom.
                    return markAsRead.andThen(resetCounter.flatMapCompletable(dao::deleteRoom));
                });
    }

    @Override
    public void markRoomRead(String localRoomId, Date messageTime) {
        // Delegates to the message synchronizer for this room and time.
        messageSync.syncMessages(localRoomId, messageTime);
    }

    /**
     * Start to connect to the server and process information from it.
     */
    synchronized void start() {
        Logger.debug(TAG, "Start %s", this);

        // Resetting here makes the first reconnect after a fresh start wait the initial backoff
        // delay. The state stays STARTING until onConnected reports STARTED.
        backoff.reset();
        state.accept(State.STARTING);

        // From here on, progress arrives through this object's ConnectListener callbacks.
        rocketClient.addListener(this);
    }

    /**
     * Stop to connect to the server and process information from it.
     */
    synchronized void stop() {
        Logger.debug(TAG, "Stop %s", this);

        backoff.reset();
        // STOPPING is set before disposing, so reconnect timers that still fire see it and do
        // nothing. Disposing also cancels a running login and sync chain.
        state.accept(State.STOPPING);
        disposables.dispose();
        messageSync.dispose();
        rocketClient.disconnect();
    }

    @Override
    public void onConnected(String sessionId) {
        // A successful connection resets the backoff, so the next disconnect starts again from the
        // initial delay.
        backoff.reset();
        state.accept(State.STARTED);

        // The login name is the attendee id from getLastId(). The password is the lowercase hex
        // MD5 of that name's UTF-8 bytes. If MD5 is unavailable, the exception is swallowed and
        // login runs with a null password.
        String username = String.valueOf(sessionInfo.getLastId());

        String pass = null;
        try {
            pass = Digests.toHex(Digests.md5(username.getBytes(StandardCharsets.UTF_8)))
                    .toLowerCase(Locale.US);
        } catch (NoSuchAlgorithmException ignored) {
        }

        // The steps run in order: login, sync with the returned user id, then resend stored
        // messages. The chain is kept in disposables so stop can cancel it. Errors are only
        // logged.
        disposables.add(rocketClient.login(username, pass)
                .map(LoginResult::getUserId)
                .flatMapCompletable(messageSync::sync)
                .andThen(resendPendingMessages())
                .subscribe(Functions.EMPTY_ACTION, error -> Logger.error(TAG, error)));
    }

    @Override
    public void onDisconnected(boolean closedByServer) {
        synchronized (this) {
            Logger.debug(TAG, "Disconnect %s: closed by server = %s", this, closedByServer);

            // Disconnects are ignored once stop has begun, so stopping does not trigger a
            // reconnect.
            if (state.getValue() == State.STOPPED || state.getValue() == State.STOPPING) {
                return;
            }

            Logger.debug(TAG, "Restart %s", this);
            // Each attempt lengthens the backoff, and the timer waits whatever delay is left
            // before registering the listener again.
            backoff.recordAttempt();

            disposables.add(Completable
                    .timer(backoff.getRemainingDelay(), TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(() -> {
                        // The state is checked again when the timer fires, because stop may have
                        // run during the wait.
                        if (state.getValue() != State.STOPPED && state.getValue() != State.STOPPING) {
                            state.accept(State.STARTING);
                            rocketClient.addListener(this);
                        }
                    }));
        }
    }

    @Override
    public void onError(Throwable error) {
        synchronized (this) {
            Logger.debug(TAG, "Error %s: %s", this, error.getMessage());

            // Connection errors follow the same ignore-or-restart path as onDisconnected.
            if (state.getValue() == State.STOPPED || state.getValue() == State.STOPPING) {
                return;
            }

            Logger.debug(TAG, "Restart %s", this);
            backoff.recordAttempt();

            disposables.add(Completable
                    .timer(backoff.getRemainingDelay(), TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(() -> {
                        if (state.getValue() != State.STOPPED && state.getValue() != State.STOPPING) {
                            state.accept(State.STARTING);
                            rocketClient.addListener(this);
                        }
                    }));
        }
    }

    @Override
    public String toString() {
        // Used in the debug log lines; getLastId is labelled attendeeId and getFirstId eventId.
        return String.format(Locale.US,
                "ChatSession[server=%s,attendeeId=%s,eventId=%s]",
                sessionInfo.getName(),
                sessionInfo.getLastId(),
                sessionInfo.getFirstId()
        );
    }

    private Completable resendPendingMessages() {
        // Loads the attendee's stored messages and delivers each again through joinRoom.
        // Completable.concat subscribes to each only after the previous one completes. Each
        // delivery is followed by a 100 ms delay, so three messages add at least 300 ms. An error
        // in any delivery ends the chain, and the remaining messages are not sent.
        return dao.loadMessages(sessionInfo.getLastId())
                .flatMapCompletable(messages -> {
                    List<Completable> actions = new ArrayList<>(messages.size());

                    for (final ChatMessage message : messages) {
                        actions.add(joinRoom(message.getId()).delay(100L, TimeUnit.MILLISECONDS));
                    }

                    return Completable.concat(actions);
                });
    }

    /**
     * Substitute throwables returned by GarneVan library with own ones.
     */
    private Throwable mapError(Throwable error) {
        Throwable result = error;
        // Only a GarneVanApiException with a non-null error object is translated, into
        // ChatInvalidUserException or ChatInvalidRoomException for the two codes. Any other
        // throwable or code is returned unchanged.
        if (result instanceof GarneVanApiException) {
            GarneVanApiException e = (GarneVanApiException) result;
            if (e.getError() != null) {
                if (Objects.equals(e.getError().getCode(), "error-invalid-user")) {
                    result = new ChatInvalidUserException(e.getError());
                } else if (Objects.equals(e.getError().getCode(), "error-invalid-room")) {
                    result = new ChatInvalidRoomException(e.getError());
                }
            }
        }
        return result;
    }

    private static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory socketFactory = null;
        // Below API 21 a TlsSocketFactory is supplied. On newer versions, or if creating it fails,
        // null is returned and placed in the client settings.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                socketFactory = new TlsSocketFactory();
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                Logger.warn("GarneVan", "Unable to create TLS Socket Factory. Chats may not work");
            }
        }

        return socketFactory;
    }
}
