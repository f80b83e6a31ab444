/*
 * Asks the server for the members of one room with a getUsersOfRoom method call and turns the
 * reply into a list of RoomMember values. RpcRequest hands the reply's result member to
 * parseResponse.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanException
import garnevan.api.websocket.JsonToUser
import garnevan.data.RoomMember
import garnevan.util.set

internal class GetUsersOfRoomRequest constructor(private val requestId: String,
												 private val roomId: String,
												 emitter: SingleEmitter<List<RoomMember>>) : RpcRequest<List<RoomMember>>(emitter) {

	override fun parseResponse(result: JsonElement): List<RoomMember> {
	    // The result must be an object holding a records array. Each element goes through
	    // JsonToUser, and elements it maps to null are dropped. So three records with one
	    // unreadable entry give a two-member list, and an empty records array gives an empty list.
	    return result.takeIf(JsonElement::isJsonObject)?.asJsonObject?.get("records")?.takeIf(JsonElement::isJsonArray)?.asJsonArray?.map {
            RoomMember.JsonToUser(it)
        }?.filterNotNull() ?: throw GarneVanException("Unexpected response: array expected")
	}

	override fun toRequestString(): String {
		val json = JsonObject()
		json["msg"] = "method"
		json["method"] = "getUsersOfRoom"
		json["id"] = requestId
		json["params"] = JsonArray().apply { add(roomId); add(true) }
		return json.toString()
	}

}
