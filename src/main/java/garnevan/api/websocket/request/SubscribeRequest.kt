/*
 * Opens a subscription with a sub message rather than a method call, naming the Subscription's
 * stream and passing its event with a false flag. It reports completion directly instead of going
 * through RpcRequest.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanException
import garnevan.api.websocket.handlers.Subscription
import garnevan.util.set

internal class SubscribeRequest constructor(private val requestId: String, private val subscription: Subscription, private val responseEmitter: SingleEmitter<String>) : RequestCallback {

	override fun toRequestString(): String {
		val name = subscription.stream
		val json = JsonObject()
		json["msg"] = "sub"
		json["name"] = name
		json["id"] = requestId
		json["params"] = JsonArray().apply { add(subscription.event); add(false) }
		return json.toString()
	}

	// completes with the id of this request
	override fun onSuccess(response: JsonObject?) {
		// The response is not read, even when it is null, and the single completes with this
		// request's own id.
		responseEmitter.onSuccess(requestId)
	}

	override fun onError(throwable: Throwable) {
		responseEmitter.onError(GarneVanException(throwable))
	}
}
