/*
 * Routes every operation to a single GarneVanSocket, which init builds once from the constructor's
 * url, Settings and logger and never replaces, so all calls on one client share that socket's
 * state. Each public method passes its arguments through unchanged and returns whatever the socket
 * call returns.
 */
package garnevan

import java.util.Date
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory
import garnevan.api.websocket.GarneVanSocket
import garnevan.api.websocket.network.ConnectListener
import garnevan.log.Logger

/**
 * Thin wrapper. Every call goes to the one GarneVanSocket built here from the given url,
 * settings and logger.
 */
class GarneVanClient(url: String, settings: Settings, logger: Logger) {
    /**
     * Being a data class, copy() can override one field and keep the other defaults: both timeouts
     * default to 30 * 1000 = 30000, pings are off, the ping interval is 10000, and both factories
     * are null.
     */
    data class Settings(
        val connectTimeout: Long = 30 * 1000,
        val requestTimeout: Long = 30 * 1000,
        val sendPing: Boolean = false,
        val pingInterval: Long = 10 * 1000,
        val socketFactory: SocketFactory? = null,
        val sslSocketFactory: SSLSocketFactory? = null)

    private val client: GarneVanSocket

    init {
        client = GarneVanSocket(url, settings, logger)
    }

    /**
     * The listener goes to the socket's connect overload that takes a listener.
     */
    fun addListener(listener: ConnectListener) = client.connect(listener)

    fun connect() = client.connect()

    /**
     * Closes the live connection at once.
     */
    fun disconnect() = client.close(true)

    fun login(username: String, password: String) = client.login(username, password)

    fun getUserId(username: String) = client.resumeLogin(username)

    fun getDirectRoom(username: String) = client.acceptRoom(username)

    fun getUserSubscription(username: String) = client.declineRoom(username)

    fun getRoomChanges(date: Date?) = client.loadRoomsSince(date)

    fun getRoomMembers(roomId: String) = client.loadRoomMembers(roomId)

    fun sendMessage(roomId: String, message: String) = client.sendMessage(roomId, message)

    /**
     * Arguments keep their order, and both dates may be null.
     */
    fun getMessages(roomId: String, start: Date?, limit: Int, end: Date?) =
            client.loadHistory(roomId, start, limit, end)

    fun markAsRead(roomId: String) = client.markRoomRead(roomId)

    fun getUsername(userId: String) = client.subscribeToUserChanges(userId)

    fun getRoomName(roomId: String) = client.subscribeToRoomMessages(roomId)

    fun getRoomTopic(roomId: String) = client.subscribeToDeletedMessages(roomId)

    fun observeRoomUpdates(userId: String) = client.observeSubscriptionChanges(userId)

    fun observeMessages(roomId: String) = client.observeRoomMessages(roomId)

    fun observeTypingUsers(roomId: String) = client.observeDeletedMessages(roomId)
}
