/*
 * Converts a JSON array with Message.JsonToMessage and emits the list without the nulls; a null or
 * non-array argument emits nothing.
 */
package garnevan.api.websocket.handlers

import com.google.gson.JsonElement
import garnevan.api.websocket.JsonToMessage
import garnevan.data.Message

class RoomMessagesHandler : SubscriptionHandler<List<Message>>() {

    override fun handle(element: JsonElement?) {
        if (element != null && element.isJsonArray) {
            val messages = element.asJsonArray
                    .map { Message.JsonToMessage(it) }
                    .filterNotNull()

            relay.accept(messages)
        }
    }

}
