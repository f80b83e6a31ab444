/*
 * Callbacks for a connection opening with a session id, closing, or failing.
 */
package garnevan.api.websocket.network

interface ConnectListener {
    fun onError(throwable: Throwable)
    fun onDisconnected(closedByServer: Boolean)
    fun onConnected(sessionId: String)
}
