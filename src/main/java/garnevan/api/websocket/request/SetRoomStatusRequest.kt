package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.t

import garnevan.api.GarneVanException
import garnevan.api.websocket.actionToString
import garnevan.api.websocket.parseLogin
import garnevan.data.Room2
import garnevan.util.set
import garnevan.util.singletonArray

/**
 * Sends one setStatus method call. A response that parseLogin cannot turn into a Room2 raises a
 * GarneVanException.
 */
class SetRoomStatusRequest internal constructor(private val requestId: String,
												private val username: String,
												private val action: SetRoomStatusRequest.Action,
												emitter: t<Room2>) : RpcRequest<Room2>(emitter) {

	enum class Action {
		ACCEPT,
		DECLINE
	}

	override fun parseResponse(result: JsonElement): Room2 {
	    return parseLogin(Room2.CREATOR, result) ?: throw GarneVanException("Unexpected response: room status is missing")
	}

	override fun toRequestString(): String {
        val json = JsonObject()
        json["msg"] = "method"
        json["method"] = "setStatus"
        json["id"] = requestId
        // The only parameter is one object holding the user and the action text from
        // actionToString.
        json["params"] = singletonArray(JsonObject().apply {
        	this["user"] = username
        	this["action"] = actionToString(action)
        })
        return json.toString()
	}
}
