/*
 * Tracks pending subscribe requests by key and routes incoming collection events to one handler
 * per Subscription. Callers register requests with addRequest and handlers with
 * getOrCreateHandler. The response methods then remove and complete matching requests, and
 * failPendingRequests fails and drops every request still waiting. All three maps are concurrent,
 * so they can be read and changed from several threads.
 */
package garnevan.api.websocket

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import garnevan.api.GarneVanException
import garnevan.api.websocket.handlers.Subscription
import garnevan.api.websocket.handlers.SubscriptionHandler
import garnevan.api.websocket.request.RequestCallback
import garnevan.api.websocket.request.SubscribeRequest

internal class SubscriptionRegistry {

    /**
     * Callbacks waiting for a reply, keyed by the id or stream name that the reply will carry; a
     * key is removed as its callback is completed.
     */
    private val pendingRequests = ConcurrentHashMap<String, RequestCallback>()
    private val pendingMethods = ConcurrentHashMap<String, RequestCallback>()
    /**
     * Each handler is created lazily by getOrCreateHandler and is kept for reuse by later events.
     */
    private val eventHandlers = ConcurrentHashMap<Subscription, SubscriptionHandler<*>>()

    fun addRequest(id: String, request: SubscribeRequest) {
        pendingRequests[id] = request
    }

    /**
     * Reads the "subs" array; for each string entry it removes the request stored under that name
     * and reports success. A missing or non-array "subs", non-string entries and names with no
     * pending request are ignored.
     */
    fun handleSubsRemoved(response: JsonObject) {
        response.get("subs")
            ?.takeIf(JsonElement::isJsonArray)
            ?.asJsonArray
            ?.asSequence()
            ?.filter { it.isJsonPrimitive }
            ?.map { it.asString }
            ?.forEach { streamName ->

                val request = pendingRequests.remove(streamName)
                request?.onSuccess()
            }
    }

    /**
     * Completes the request whose key equals the response "id"; a missing or non-primitive id
     * returns early.
     */
    fun handleMethodResponse(response: JsonObject) {
        val methodId = response.get("id")
            ?.takeIf(JsonElement::isJsonPrimitive)
            ?.asString ?: return

        pendingRequests.remove(methodId)?.onSuccess()
    }

    /**
     * Dispatches only when collection, a fields object and fields.eventName are all present. For
     * example, collection "x" with eventName "y" goes to the handler for Subscription("x", "y"),
     * which receives fields.args, possibly null. Events with no handler are dropped.
     */
    fun handleCollectionEvent(response: JsonObject) {
        val collection = response.get("collection")
            ?.takeIf(JsonElement::isJsonPrimitive)
            ?.asString

        val fields = response.get("fields")
            ?.takeIf(JsonElement::isJsonObject)
            ?.asJsonObject

        val eventName = fields?.get("eventName")
            ?.takeIf(JsonElement::isJsonPrimitive)
            ?.asString

        if (collection != null && fields != null && eventName != null) {
            val subscription = Subscription(collection, eventName)
            val handler = eventHandlers[subscription]

            handler?.handle(fields.get("args"))
        }
    }

    /**
     * Each pending callback gets its own GarneVanException wrapping the throwable, then the map is
     * emptied so those requests are not completed later.
     */
    fun failPendingRequests(throwable: Throwable) {
        pendingRequests.entries.forEach {
            it.value.onError(GarneVanException(throwable))
        }
        clearRequests()
    }

    fun clearRequests() {
        pendingRequests.clear()
    }

    /**
     * One handler per subscription: the first call creates it, later calls get the same one.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getOrCreateHandler(subscription: Subscription, factory: () -> SubscriptionHandler<T>): SubscriptionHandler<T> =
            eventHandlers.computeIfAbsent(subscription) { factory() } as SubscriptionHandler<T>

}
