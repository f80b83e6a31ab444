/*
 * Emits the RoomUpdate parsed from each payload, and emits nothing when parsing returns null.
 */
package garnevan.api.websocket.handlers

import com.google.gson.JsonElement
import garnevan.api.websocket.JsonToRoomUpdate
import garnevan.data.RoomUpdate

class UserSubscriptionHandler : SubscriptionHandler<RoomUpdate>() {

    override fun handle(element: JsonElement?) {
        RoomUpdate.JsonToRoomUpdate(element)?.let(relay::accept)
    }

}
