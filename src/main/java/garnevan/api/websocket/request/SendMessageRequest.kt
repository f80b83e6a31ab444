/*
 * Sends one chat message to a room with a sendMessage method call and turns the reply into a
 * Message through JsonToMessage.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanException
import garnevan.api.websocket.JsonToMessage
import garnevan.data.Message
import garnevan.util.set
import garnevan.util.singletonArray

internal class SendMessageRequest constructor(private val requestId: String,
											  private val messageId: String,
											  private val roomId: String,
											  private val message: String,
											  emitter: SingleEmitter<Message>) : RpcRequest<Message>(emitter) {

	override fun parseResponse(result: JsonElement): Message {
        // A null from JsonToMessage becomes a GarneVanException, so the emitter is handed a
        // Message or an error.
        return Message.JsonToMessage(result) ?: throw GarneVanException("Unexpected response: message is missing")
	}

	override fun toRequestString(): String {
		val json = JsonObject()
		json["msg"] = "method"
		json["method"] = "sendMessage"
		json["id"] = requestId
		// The message id comes from the caller and is sent as _id, together with the room id and
		// the text, all in a single object.
		json["params"] = singletonArray(JsonObject().apply {
				        this["_id"] = messageId
						this["rid"] = roomId
						this["msg"] = message
				})
		return json.toString()
	}


}
