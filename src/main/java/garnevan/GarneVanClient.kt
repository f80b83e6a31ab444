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
     * Both timeouts default to 30 * 1000 = 30000 and pingInterval to 10 * 1000 = 10000. Both
     * socket factories default to null.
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
     * This routes to the socket's connect overload that takes a listener. The no-argument
     * connect() below is a separate call.
     */
    fun addListener(listener: ConnectListener) = client.connect(listener)

    fun connect() = client.connect()

    fun login(username: String, password: String) = client.login(username, password)

    fun getUserId(username: String) = client.getUserId(username)

    fun getDirectRoom(username: String) = client.getDirectRoom(username)

    fun getUserSubscription(username: String) = client.getUserSubscription(username)

    /**
     * A null date goes to the socket unchanged.
     */
    fun getRoomChanges(date: Date?) = client.getRoomChanges(date)

    fun getRoomMembers(roomId: String) = client.getRoomMembers(roomId)

    fun sendMessage(roomId: String, message: String) = client.sendMessage(roomId, message)

    /**
     * start and end may be null. limit is passed through unchecked.
     */
    fun getMessages(roomId: String, start: Date?, limit: Int, end: Date?) =
            client.getMessages(roomId, start, limit, end)

    fun markAsRead(roomId: String) = client.markAsRead(roomId)

    fun getUsername(userId: String) = client.getUsername(userId)

    fun getRoomName(roomId: String) = client.getRoomName(roomId)

    fun getRoomTopic(roomId: String) = client.getRoomTopic(roomId)

    fun observeRoomUpdates(userId: String) = client.observeRoomUpdates(userId)

    fun observeMessages(roomId: String) = client.observeMessages(roomId)

    fun observeTypingUsers(roomId: String) = client.observeTypingUsers(roomId)
}
