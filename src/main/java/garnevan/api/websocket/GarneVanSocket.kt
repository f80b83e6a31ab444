/*
 * Runs a DDP-style JSON protocol over a websocket: once the transport opens it sends a connect
 * handshake, waits for a "connected" reply carrying a session key, and can then run a ping/pong
 * keep-alive. Each request-style call takes a numeric id from a counter and registers a request
 * object under that id in PendingRequests. It then sends the request text, and its Single finishes
 * when onResult passes the matching "result" message back. Subscriptions use random UUID ids and
 * go through SubscriptionRegistry, which also receives "ready", "nosub" and "changed" messages and
 * feeds per-stream handlers exposed as Observables. Outgoing work runs on one single-thread
 * scheduler, and failures clear the keep-alive and fail pending requests and subscriptions.
 */
package garnevan.api.websocket

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import garnevan.GarneVanClient.Settings
import garnevan.api.websocket.handlers.Subscription
import garnevan.api.websocket.handlers.DeletedMessagesHandler
import garnevan.api.websocket.handlers.RoomMessagesHandler
import garnevan.api.websocket.handlers.UserSubscriptionHandler
import garnevan.api.websocket.network.ConnectListener
import garnevan.api.websocket.network.ConnectionListeners
import garnevan.api.websocket.network.Socket
import garnevan.api.websocket.request.CreateDirectMessageRequest
import garnevan.api.websocket.request.GetUsersOfRoomRequest
import garnevan.api.websocket.request.LoadHistoryRequest
import garnevan.api.websocket.request.LoginRequest
import garnevan.api.websocket.request.ReadMessagesRequest
import garnevan.api.websocket.request.SendMessageRequest
import garnevan.api.websocket.request.SetRoomStatusRequest
import garnevan.api.websocket.request.SubscribeRequest
import garnevan.api.websocket.request.SubscriptionsGetRequest
import garnevan.util.UuidFormatter
import garnevan.data.HistoryPage
import garnevan.data.LoginResult
import garnevan.data.RoomStatusChange
import garnevan.data.RoomChanges
import garnevan.data.RoomMember
import garnevan.data.RoomUpdate
import garnevan.data.Message
import garnevan.log.Logger

internal class GarneVanSocket(url: String, settings: Settings, logger: Logger) : Socket(url, settings, logger) {

    private val connectionListeners = ConnectionListeners()
    private val parser = JsonParser()
    /**
     * Holds request objects keyed by their counter id until a result with that id arrives; it is
     * reset on every open.
     */
    private val requests = PendingRequests()
    private val subscriptionRegistry = SubscriptionRegistry()
    /**
     * Starts at 1 and is set back to 1 in onOpen, so ids restart with each connection: the first
     * call after opening gets "1", the next "2", and so on.
     */
    private val requestCounter = AtomicLong(1)
    /**
     * A single thread runs request setup, sends and pongs, so registration and sending from
     * different callers do not interleave.
     */
    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    /**
     * Holds only the ping loop's subscriptions; close, failure and each restart of the loop clear
     * it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Emits once for every incoming pong; the ping loop listens to it after sending a ping.
     */
    private val pongSubject = PublishSubject.create<Unit>()
    /**
     * Message types missing from this table, such as FAILED, ADDED, REMOVED, UPDATED and ERROR,
     * reach processIncomingMessage's unsupported branch and are only logged.
     */
    private val messageHandlers = mapOf<MessageType, (JsonObject) -> Unit>(
            MessageType.PING to { sendPong() },
            MessageType.PONG to { acknowledgePongTimeout() },
            MessageType.CONNECTED to this::onConnected,
            MessageType.RESULT to this::onResult,
            MessageType.READY to this::onReady,
            MessageType.NOSUB to this::onNoSub,
            MessageType.CHANGED to this::onChanged
    )

    fun connect(connectListener: ConnectListener) {
        connect()
        // This listener later receives the connected, error and disconnected notifications raised
        // in onConnected, onFailure and onClose.
        connectionListeners.addListener(connectListener)
        waitForConnection()
    }

    override fun close(immediately: Boolean) {
        // Stopping the keep-alive subscriptions first keeps their timers from acting on a socket
        // that is already closing.
        disposables.clear()
        super.close(immediately)
    }

    fun login(username: String, password: String): Single<LoginResult> {
        // The id is drawn inside fromCallable, so it is taken only when the Single is subscribed
        // and on the scheduler thread. The request is registered before it is sent, so onResult
        // can find it. If no result arrives within requestTimeout milliseconds, the Single errors.
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<LoginResult> { emitter ->
                        val request = LoginRequest(id, username, password, emitter)
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    /**
     * Follows the same id, register, send and timeout flow as login, but sends a
     * CreateDirectMessageRequest for the username and emits a String.
     */
    fun resumeLogin(username: String): Single<String> {
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<String> { emitter ->
                        val request = CreateDirectMessageRequest(id, username, emitter)
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    /**
     * Differs from declineRoom only in the ACCEPT action given to SetRoomStatusRequest.
     */
    fun acceptRoom(username: String): Single<RoomStatusChange> {
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<RoomStatusChange> { emitter ->
                        val request = SetRoomStatusRequest(
                                id,
                                username,
                                SetRoomStatusRequest.Action.ACCEPT,
                                emitter
                        )
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    /**
     * Differs from acceptRoom only in the DECLINE action given to SetRoomStatusRequest.
     */
    fun declineRoom(username: String): Single<RoomStatusChange> {
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<RoomStatusChange> { emitter ->
                        val request = SetRoomStatusRequest(
                                id,
                                username,
                                SetRoomStatusRequest.Action.DECLINE,
                                emitter
                        )
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    /**
     * The date may be null and is handed to SubscriptionsGetRequest unchanged.
     */
    fun loadRoomsSince(date: Date?): Single<RoomChanges> {
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<RoomChanges> { emitter ->
                        val request = SubscriptionsGetRequest(id, date, emitter)
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    fun loadRoomMembers(roomId: String): Single<List<RoomMember>> {
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<List<RoomMember>> { emitter ->
                        val request = GetUsersOfRoomRequest(id, roomId, emitter)
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    fun sendMessage(roomId: String, message: String): Single<Message> {
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<Message> { emitter ->
                        val requestId = UuidFormatter.format(UUID.randomUUID())
                        val request = SendMessageRequest(id, requestId, roomId, message, emitter)
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    /**
     * since, count and until are passed through to LoadHistoryRequest unchanged; the id handling
     * matches login.
     */
    fun loadHistory(roomId: String, since: Date?, count: Int, until: Date?): Single<HistoryPage> {
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<HistoryPage> { emitter ->
                        val request = LoadHistoryRequest(
                                id,
                                roomId,
                                since,
                                count,
                                until,
                                emitter
                        )
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    fun markRoomRead(roomId: String): Completable {
        return Single.fromCallable { requestCounter.getAndIncrement().toString() }
                .flatMap { id ->
                    Single.create<Boolean> { emitter ->
                        val request = ReadMessagesRequest(id, roomId, emitter)
                        requests.register(id, request)
                        sendMessage(request.perform())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
                .toCompletable()
    }

    fun subscribeToUserChanges(userId: String): Single<String> {
        // For user id "u1" the stream key is "u1/subscriptions-changed";
        // observeSubscriptionChanges builds the same string, and the two must stay identical.
        return sendSubscription(Subscription("stream-notify-user", userId + "/subscriptions-changed"))
    }

    fun subscribeToRoomMessages(roomId: String): Single<String> {
        // Uses the bare room id as the key, matching the Subscription built in
        // observeRoomMessages.
        return sendSubscription(Subscription("stream-room-messages", roomId))
    }

    fun subscribeToDeletedMessages(roomId: String): Single<String> {
        // For room "r1" the key is "r1/deleteMessage", which is built the same way in
        // observeDeletedMessages.
        return sendSubscription(Subscription("stream-notify-room", roomId + "/deleteMessage"))
    }

    fun observeSubscriptionChanges(userId: String): Observable<RoomUpdate> {
        // The lambda supplies the handler type for this stream, and the returned Observable
        // carries the room updates that handler produces.
        return subscriptionRegistry
                .getOrCreateHandler(
                        Subscription("stream-notify-user", userId + "/subscriptions-changed")
                ) { UserSubscriptionHandler() }
                .observable
    }

    fun observeRoomMessages(roomId: String): Observable<List<Message>> {
        return subscriptionRegistry
                .getOrCreateHandler(Subscription("stream-room-messages", roomId)) { RoomMessagesHandler() }
                .observable
    }

    fun observeDeletedMessages(roomId: String): Observable<List<String>> {
        return subscriptionRegistry
                .getOrCreateHandler(Subscription("stream-notify-room", roomId + "/deleteMessage")) { DeletedMessagesHandler() }
                .observable
    }

    private fun sendSubscription(subscription: Subscription): Single<String> {
        // Uses random UUID ids instead of the counter and registers with subscriptionRegistry
        // rather than requests. As a result, the counter reset and requests.reset in onOpen do not
        // affect pending subscriptions.
        return Single.fromCallable(RandomIdSupplier)
                .flatMap { id ->
                    Single.create<String> { emitter ->
                        val request = SubscribeRequest(id, subscription, emitter)
                        subscriptionRegistry.addRequest(id, request)
                        sendMessage(request.toRequestString())
                    }
                }
                .subscribeOn(scheduler)
                .timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
    }

    override fun onOpen() {
        super.onOpen()
        // Resetting the counter and the pending table before the handshake gives each connection a
        // fresh id space starting at "1".
        requestCounter.set(1)
        requests.reset()
        Completable.fromAction {
            // The handshake asks for protocol version "1" and lists "1", "pre2" and "pre1" as
            // supported.
            sendMessage("{\"msg\":\"connect\",\"version\":\"1\",\"support\":[\"1\",\"pre2\",\"pre1\"]}")
        }
                .subscribeOn(scheduler)
                .subscribe()
    }

    override fun onFailure(throwable: Throwable) {
        super.onFailure(throwable)
        disposables.clear()
        // Every pending request and subscription error with the same throwable, and then listeners
        // are told.
        requests.failAll(throwable)
        subscriptionRegistry.failPendingRequests(throwable)
        connectionListeners.notifyError(throwable)
    }

    override fun onClose(immediately: Boolean) {
        super.onClose(immediately)
        disposables.clear()
        // The immediately flag is passed on to listeners as given.
        connectionListeners.notifyDisconnected(immediately)
    }

    override fun processIncomingMessage(message: String) {
        super.processIncomingMessage(message)
        val json: JsonObject
        try {
            // Input that is not a JSON object makes asJsonObject throw; the catch below logs it
            // and drops the message.
            json = parser.parse(message).asJsonObject ?: return
        } catch (t: Exception) {
            logger.debug("Error parsing message: " + message)
            return
        }
        val messageType: MessageType
        try {
            // A missing "msg" field makes get return null and the call throw, and so does a name
            // not in MessageType; both are logged and dropped. Locale.US keeps uppercasing from
            // depending on the device locale, so "nosub" becomes NOSUB.
            messageType = MessageType.valueOf(
                    json.get("msg").asString.toUpperCase(Locale.US)
            )
        } catch (t: Exception) {
            logger.debug("Unknown message type: " + message)
            return
        }
        val handler = messageHandlers[messageType]
        if (handler == null) {
            logger.debug("Unsupported message: " + message)
        } else {
            handler(json)
        }
    }

    private fun sendPong() =
            Completable.fromAction {
                sendMessage("{\"msg\":\"pong\"}")
            }
                    .subscribeOn(scheduler)
                    .subscribe()

    /**
     * Wakes the ping loop's pong listener, which restarts the loop.
     */
    private fun acknowledgePongTimeout() = pongSubject.onNext(Unit)

    private fun onConnected(json: JsonObject) {
        val socketKey: String
        try {
            // A missing or non-string "session" fails all pending work and reports the error to
            // listeners, and no keep-alive is started.
            socketKey = json.get("session").asString
        } catch (t: Exception) {
            requests.failAll(t)
            subscriptionRegistry.failPendingRequests(t)
            connectionListeners.notifyError(t)
            return
        }
        // The keep-alive starts only when sendPing is set and a session key was read; listeners
        // then receive that key.
        if (settings.sendPing) {
            startPingLoop()
        }
        connectionListeners.notifyConnected(socketKey)
    }

    private fun onResult(json: JsonObject) {
        val id: String
        try {
            // A result without a readable "id" cannot be matched, so it is logged and its request
            // is left to its timeout.
            id = json.get("id").asString
        } catch (t: Exception) {
            logger.debug("Message id is missing. Skip result: " + json)
            return
        }
        requests.complete(id, json)
    }

    /**
     * Messages of type "ready" go to handleSubsRemoved.
     */
    private fun onReady(json: JsonObject) = subscriptionRegistry.handleSubsRemoved(json)

    /**
     * Messages of type "nosub" go to handleMethodResponse.
     */
    private fun onNoSub(json: JsonObject) = subscriptionRegistry.handleMethodResponse(json)

    /**
     * Messages of type "changed" carry stream events and go to handleCollectionEvent.
     */
    private fun onChanged(json: JsonObject) = subscriptionRegistry.handleCollectionEvent(json)

    // Sends a ping after the ping interval; a pong restarts the loop, no pong within the request timeout closes the socket.
    private fun startPingLoop() {
        // Clearing drops the previous timer and pong listener, so after each restart only one loop
        // is live.
        disposables.clear()
        // Fires once, pingInterval milliseconds after subscription; the timeout below requires
        // that to happen within requestTimeout, otherwise the error branch closes the socket.
        val ping = Observable
                .timer(settings.pingInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler)
        // Whichever comes first decides: 0 if requestTimeout passes with no pong, 1 if a pong
        // arrives. For example, with pingInterval 5000 and requestTimeout 10000, the ping goes out
        // at 5 s and a pong by 15 s restarts the loop; otherwise the socket closes at 15 s.
        val pong = Observable
                .mergeArray(
                        Observable.timer(settings.requestTimeout, TimeUnit.MILLISECONDS)
                                .map { 0 },
                        pongSubject.map { 1 }
                )
        disposables.add(
                ping.timeout(settings.requestTimeout, TimeUnit.MILLISECONDS)
                        .subscribe({
                            disposables.add(
                                    pong.subscribe { event ->
                                        when (event) {
                                            // Restarting clears disposables, which also disposes
                                            // this listener, so later pongs or the pending timer
                                            // do not act twice.
                                            1 -> startPingLoop()
                                            0 -> {
                                                logger.debug("Pong was not received from the server. Disconnecting.")
                                                // close clears disposables as well, ending this
                                                // listener.
                                                close(true)
                                            }
                                        }
                                    }
                            )
                            // The ping goes out once the pong is listened for, so a quick pong is not missed.
                            sendMessage("{\"msg\":\"ping\"}")
                        }, { throwable ->
                            logger.debug("Ping was not sent to the server. Reason: "+throwable)
                            // Reached when the ping timer errors, including when it does not fire
                            // within requestTimeout.
                            close(true)
                        })
        )
    }

    /**
     * Gives a new formatted random UUID on each call; sendSubscription uses it for subscription
     * ids.
     */
    private object RandomIdSupplier : Callable<String> {

        override fun call() : String {
            val uuid = UUID.randomUUID()
            return UuidFormatter.format(uuid)
        }

    }

    /**
     * The "msg" values of incoming DDP messages, uppercased.
     */
    private enum class MessageType {
        CONNECTED,
        FAILED,
        PING,
        PONG,
        RESULT,
        READY,
        NOSUB,
        ADDED,
        CHANGED,
        REMOVED,
        UPDATED,
        ERROR
    }

}
