package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanException
import garnevan.api.websocket.JsonToRoomChanges
import garnevan.data.RoomChanges
import garnevan.util.jsonObject
import garnevan.util.set
import garnevan.util.singletonArray

internal class SubscriptionsGetRequest constructor(private val requestId: String,
												   private val updatedSince: java.util.Date?,
												   emitter: SingleEmitter<RoomChanges>) : RpcRequest<RoomChanges>(emitter) {

	override fun parseResponse(result: JsonElement): RoomChanges {
        // Whether the result fails the first check or parseRoomChanges returns null, the same
        // exception is thrown. updatedSince is also handed to JsonToRoomChanges.
        return result.takeIf(JsonElement::isJsonObject)?.asJsonObject?.let { RoomChanges.JsonToRoomChanges(updatedSince, it) } ?: throw GarneVanException("Unexpected response: array expected")
	}

	override fun toRequestString(): String {
		val json = JsonObject()
		json["msg"] = "method"
		json["method"] = "subscriptions/get"
		json["id"] = requestId
		// EJSON date of the last update, 0 when there is none
		json["params"] = singletonArray(jsonObject("\$date", updatedSince?.time ?: 0))
		return json.toString()
	}

}
