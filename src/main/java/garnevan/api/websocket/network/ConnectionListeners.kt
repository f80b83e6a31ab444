/*
 * Keeps connection listeners in a concurrent queue and passes each connect, disconnect or error
 * event to all of them in the order they were added.
 */
package garnevan.api.websocket.network

import java.util.concurrent.ConcurrentLinkedQueue

class ConnectionListeners {

    private val listeners: ConcurrentLinkedQueue<ConnectListener> = ConcurrentLinkedQueue()

    /**
     * Null is ignored, and a listener already present by equals is not added again.
     */
    fun addListener(listener: ConnectListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun notifyConnected(sessionId: String) = listeners.forEach {
        it.onConnected(sessionId)
    }

    fun notifyDisconnected(closedByServer: Boolean) = listeners.forEach {
        it.onDisconnected(closedByServer)
    }

    fun notifyError(throwable: Throwable) = listeners.forEach {
        it.onError(throwable)
    }

}
