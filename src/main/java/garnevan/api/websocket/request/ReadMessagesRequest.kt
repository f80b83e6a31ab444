/*
 * Marks a room as read with a readMessages method call that carries only the room id, and reports
 * the server's answer as a Boolean.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanException
import garnevan.util.set
import garnevan.util.singletonArray

internal class ReadMessagesRequest constructor(private val requestId: String,
        private val roomId: String,
        emitter: SingleEmitter<Boolean>) : RpcRequest<Boolean>(emitter) {

	override fun parseResponse(result: JsonElement): Boolean {
        // A numeric primitive of 1 gives true, and 0 or any other number gives false. An object,
        // an array or JSON null falls through to the exception.
        result.takeIf(JsonElement::isJsonPrimitive)?.let { return it.asInt == 1 }
        throw GarneVanException("Unexpected response: result is missing")
	}

	override fun toRequestString(): String {
        val json = JsonObject()
        json["msg"] = "method"
        json["method"] = "readMessages"
        json["id"] = requestId
        json["params"] = singletonArray(roomId)
        return json.toString()
	}
}
