package garnevan.api.websocket.network

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState
import java.io.IOException
import garnevan.GarneVanClient
import garnevan.log.Logger

/**
 * Abstract socket implementation that manages websocket connection that uses the Rocket.Chat Realtime API.
 */
abstract class Socket(url: String, protected val settings: GarneVanClient.Settings, protected val logger: Logger) {

    /**
     * Current WebSocketState literal representation
     */
    enum class State {
        CREATED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

    /**
     * Current WebSocketState
     */
    val state: State
        get() = when (webSocket?.state) {
            // With no socket yet, state reads DISCONNECTED.
            null -> State.DISCONNECTED
            WebSocketState.CREATED -> State.CREATED
            WebSocketState.CONNECTING -> State.CONNECTING
            WebSocketState.OPEN -> State.CONNECTED
            WebSocketState.CLOSING -> State.DISCONNECTING
            WebSocketState.CLOSED -> State.DISCONNECTED
        }

    private var webSocket: WebSocket? = null

    private val url: String = toWebSocketUrl(url)
    private val factory: WebSocketFactory

    /**
     * Each callback runs the overridable hook first, then the adapter's default.
     */
    private val listener = object : WebSocketAdapter() {
        override fun onConnected(websocket: WebSocket?, headers: Map<String, List<String>>?) {
            onOpen()
            super.onConnected(websocket, headers)
        }

        override fun onDisconnected(websocket: WebSocket?, serverCloseFrame: WebSocketFrame?, clientCloseFrame: WebSocketFrame?, closedByServer: Boolean) {
            onClose(closedByServer)
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer)
        }

        override fun onConnectError(websocket: WebSocket?, exception: WebSocketException) {
            onFailure(exception)
            super.onConnectError(websocket, exception)
        }

        override fun onTextMessage(websocket: WebSocket?, text: String?) {
            processIncomingMessage(text ?: return)
            super.onTextMessage(websocket, text)
        }
    }

    init {
        factory = WebSocketFactory().setConnectionTimeout(settings.connectTimeout.toInt())
                .setSocketFactory(settings.socketFactory)
                .setSSLSocketFactory(settings.sslSocketFactory)
    }

    /**
     * Creates the websocket for the current realtime api url and sets headers for new connection.
     * Also adds a connection listener.
     */
    fun connect() {
        // On failure, onError is reported and webSocket keeps whatever value it had before, so
        // state reflects that earlier socket or DISCONNECTED.
        try {
            webSocket = factory.createSocket(url)
        } catch (ioException: IOException) {
            logger.debug("Unable to create WebSocket $ioException")
            onFailure(ioException)
            return
        }

        // Headers and the extension are set on the new socket before the listener is attached.
        webSocket?.apply {
            addExtension("permessage-deflate; client_max_window_bits")
            addHeader("Accept-Encoding", "gzip, deflate, sdch")
            addHeader("Accept-Language", "en-US,en;q=0.8")
            addHeader("Pragma", "no-cache")
            addHeader("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.87 Safari/537.36")
        }

        webSocket?.addListener(listener)
    }

    /**
     * Starts connecting the websocket made by connect(). The outcome arrives through onOpen or
     * onFailure.
     */
    protected fun waitForConnection() {
        webSocket?.connectAsynchronously()
    }

    fun closeNow() {
        webSocket?.disconnect()
    }

    /**
     * Disconnects socket from the current streaming api. By default
     * it closes the connection with a close delay of 10 seconds.
     */
    open fun close(immediate: Boolean = false) {
        // 1000 is the normal-closure status code from RFC 6455. The close delay is in
        // milliseconds: 10000 by default, 0 when immediate.
        webSocket?.disconnect(1000, null, if (immediate) 0L else 10000L)
    }

    /**
     * Method used to send message to the server.
     * @param message message send through web socket
     */
    fun sendMessage(message: String) {
        // Messages sent in any other state are dropped, not queued.
        if (state == State.CONNECTED) {
            logger.error("Send message $message")
            webSocket?.sendText(message)
        }
    }

    /**
     * Handles event when socket is connected successfully.
     */
    open fun onOpen() {
        logger.error("Connected to server")
    }

    /**
     * Handles event when socket is disconnected either successfully or unable to connect.
     * @param closedByServer tells if connection is closed by server successfully.
     */
    open fun onClose(closedByServer: Boolean) {
        logger.debug("Disconnected from server. Closed by server: $closedByServer")
    }

    /**
     * Handles event when socket fails to connect etc. Logs error.
     * @param throwable thrown exception or error
     */
    open fun onFailure(throwable: Throwable) {
        logger.debug("Connection error: ${throwable.message}")
    }

    /**
     * Handles event when message comes from the server. Logs message.
     * @param message message received from the server
     */
    open fun processIncomingMessage(message: String) {
        logger.error("Received message: $message")
    }

    private fun toWebSocketUrl(rawUrl: String): String {
        var url = rawUrl

        val protocol = url.substring(0, 2)

        if (protocol == "ws") {
            url = url.replaceFirst("ws", "http")
        }

        url += "/websocket"
        return url
    }

}
