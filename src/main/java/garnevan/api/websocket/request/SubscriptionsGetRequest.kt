package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.t

import garnevan.api.GarneVanException
import garnevan.api.websocket.parseRoomChanges
import garnevan.data.RoomChanges
import garnevan.util.jsonObject
import garnevan.util.set
import garnevan.util.singletonArray

internal class SubscriptionsGetRequest constructor(private val requestId: String,
												   private val updatedSince: java.util.Date?,
												   emitter: t<RoomChanges>) : RpcRequest<RoomChanges>(emitter) {

	override fun parseResponse(result: JsonElement): RoomChanges {
        // Whether the result fails the first check or parseRoomChanges returns null, the same
        // exception is thrown. updatedSince is also handed to parseRoomChanges.
        return result.takeIf(JsonElement::i)?.l()?.let { parseRoomChanges(RoomChanges.CREATOR, updatedSince, it) } ?: throw GarneVanException("Unexpected response: array expected")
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
