/*
 * Sends a setStatus method call that applies an Action to one named user and yields the resulting
 * RoomStatusChange. The class is public but its constructor is internal, so only this module
 * creates instances, while outside code can still refer to Action.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanException
import garnevan.api.websocket.ActionToString
import garnevan.api.websocket.JsonToRoomStatusChange
import garnevan.data.RoomStatusChange
import garnevan.util.set
import garnevan.util.singletonArray

/**
 * Sends one setStatus method call. A response that JsonToRoomStatusChange cannot turn into a RoomStatusChange raises a
 * GarneVanException.
 */
class SetRoomStatusRequest internal constructor(private val requestId: String,
												private val username: String,
												private val action: SetRoomStatusRequest.Action,
												emitter: SingleEmitter<RoomStatusChange>) : RpcRequest<RoomStatusChange>(emitter) {

	/**
	 * The two choices the request can send. ActionToString turns the chosen one into the value of
	 * the action field.
	 */
	enum class Action {
		ACCEPT,
		DECLINE
	}

	override fun parseResponse(result: JsonElement): RoomStatusChange {
	    return RoomStatusChange.JsonToRoomStatusChange(result) ?: throw GarneVanException("Unexpected response: room status is missing")
	}

	override fun toRequestString(): String {
        val json = JsonObject()
        json["msg"] = "method"
        json["method"] = "setStatus"
        json["id"] = requestId
        // The params hold a single object with the user and the action, so each call concerns
        // exactly one user.
        json["params"] = singletonArray(JsonObject().apply {
        	this["user"] = username
        	this["action"] = action.ActionToString()
        })
        return json.toString()
	}
}
