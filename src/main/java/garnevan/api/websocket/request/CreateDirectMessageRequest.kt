package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanException
import garnevan.util.set
import garnevan.util.singletonArray

internal class CreateDirectMessageRequest constructor(private val requestId: String,
													  private val username: String,
													  emitter: SingleEmitter<String>) : RpcRequest<String>(emitter) {

	override fun parseResponse(result: JsonElement): String {
		// Any step of this chain may yield null, including a missing "rid" member. Every such case
		// ends in the same GarneVanException.
		val roomId = result.takeIf(JsonElement::isJsonObject)?.asJsonObject?.get("rid")?.takeIf { it.isJsonPrimitive }?.asString ?: throw GarneVanException("Unexpected response: roomId is missing")
		return roomId
	}

	override fun toRequestString(): String {
		val json = JsonObject()
		json["msg"] = "method"
		json["method"] = "createDirectMessage"
		json["id"] = requestId
		// The single parameter is the bare username, not an object.
		json["params"] = singletonArray(username)
		return json.toString()
	}

}
