/*
 * Emits the "_id" strings taken from a JSON array of deleted-message objects.
 */
package garnevan.api.websocket.handlers

import com.google.gson.JsonElement

class DeletedMessagesHandler : SubscriptionHandler<List<String>>() {

    override fun handle(element: JsonElement?) {
        if (element != null && element.isJsonArray) {
            // Entries that are not objects or lack a primitive "_id" are skipped, so the list may
            // be shorter than the array, or empty.
            val messages = element.asJsonArray.mapNotNull {
                it.takeIf(JsonElement::isJsonObject)
                        ?.asJsonObject
                        ?.get("_id")
                        ?.takeIf(JsonElement::isJsonPrimitive)
                        ?.asString
            }

            relay.accept(messages)
        }
    }

}
