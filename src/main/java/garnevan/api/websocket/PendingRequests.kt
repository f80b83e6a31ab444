/*
 * Tracks callbacks for outstanding requests in a concurrent map keyed by request id. complete and
 * failAll remove an entry before invoking it, so each callback is answered at most once.
 */
package garnevan.api.websocket

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import garnevan.api.websocket.request.RequestCallback

class PendingRequests {
    private val pendingRequests = ConcurrentHashMap<String, RequestCallback>()

    /**
     * Registering an id that is already present replaces the earlier callback, which then never
     * hears back.
     */
    fun register(id: String, request: RequestCallback) {
        pendingRequests.put(id, request)
    }

    /**
     * A repeated or unknown id finds null and does nothing; if onSuccess throws, the same callback
     * gets onError.
     */
    fun complete(id: String, response: JsonObject) {
        val callback = pendingRequests.remove(id)
        try {
            callback?.onSuccess(response)
        } catch (t: Throwable) {
            callback?.onError(t)
        }
    }

    /**
     * Drops callbacks without notifying them, unlike failAll.
     */
    fun reset() {
        clear()
    }

    fun failAll(throwable: Throwable) {
        // Every pending callback is removed from the map and then gets the same throwable.
        pendingRequests.keys.forEach { id -> pendingRequests.remove(id)?.onError(throwable) }
    }

    fun clear() {
        pendingRequests.clear()
    }
}
