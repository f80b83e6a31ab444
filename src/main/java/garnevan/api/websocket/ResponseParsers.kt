/*
 * Turns Gson JSON trees into the data types and turns an action and a date back into wire form.
 * Object parsers return null for null or wrongly shaped input. Their required fields are read with
 * get(...).asString or a similar accessor, so a missing field throws instead of yielding null.
 * Code fields map to enum values with a fallback. Dates travel through JsonToDate and DateToJson.
 */
package garnevan.api.websocket

import com.google.gson.JsonElement
import java.util.Date
import garnevan.api.websocket.request.SetRoomStatusRequest
import garnevan.data.ErrorDetails
import garnevan.data.HistoryPage
import garnevan.data.LoginResult
import garnevan.data.Message
import garnevan.data.RemovedRoom
import garnevan.data.Room
import garnevan.data.RoomChanges
import garnevan.data.RoomMember
import garnevan.data.RoomStatusChange
import garnevan.data.RoomUpdate
import garnevan.util.jsonObject

/**
 * All four fields are required; a missing one makes get return null and the accessor call throws.
 */
fun ErrorDetails.Companion.ParseError(json: JsonElement?): ErrorDetails? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            ErrorDetails(
                    it.get("reason").asString,
                    it.get("errorType").asString,
                    it.get("error").asString,
                    it.get("message").asString)
        }

fun LoginResult.Companion.ParseLogin(json: JsonElement?): LoginResult? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            LoginResult(
                    it.get("id").asString,
                    it.get("token").asString)
        }

/**
 * rid, name, open, alert and unread are required. A missing t gives UNKNOWN, a missing date gives
 * null, and a missing status gives ACCEPTED.
 */
fun Room.Companion.ParseRoom(json: JsonElement?): Room? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            Room(
                    it.get("rid").asString,
                    Room.Type.JsonToRoomType(it.get("t")),
                    it.get("name").asString,
                    it.get("open").asBoolean,
                    it.get("alert").asBoolean,
                    it.get("unread").asInt,
                    JsonToDate(it.get("ts")),
                    JsonToDate(it.get("_updatedAt")),
                    JsonToDate(it.get("ls")),
                    Room.Status.JsonToRoomStatus(it.get("status")))
        }

/**
 * rid is required; a missing or malformed _deletedAt leaves the date null.
 */
fun RemovedRoom.Companion.JsonToRemovedRoom(json: JsonElement?): RemovedRoom? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            RemovedRoom(
                    it.get("rid").asString,
                    JsonToDate(it.get("_deletedAt")))
        }

/**
 * For example "d" maps to DIRECT; a missing value, a non-primitive value or an unlisted code all
 * give UNKNOWN.
 */
fun Room.Type.Companion.JsonToRoomType(json: JsonElement?) =
        when (json?.takeIf { it.isJsonPrimitive }?.asString) {
            "c" -> Room.Type.PUBLIC
            "d" -> Room.Type.DIRECT
            "l" -> Room.Type.LIVE
            "p" -> Room.Type.PRIVATE
            else -> Room.Type.UNKNOWN
        }

/**
 * An absent or unrecognised status falls back to ACCEPTED, so such rooms count as accepted rather
 * than unknown.
 */
fun Room.Status.Companion.JsonToRoomStatus(json: JsonElement?) =
        when (json?.takeIf { it.isJsonPrimitive }?.asString) {
            "accepted" -> Room.Status.ACCEPTED
            "pending" -> Room.Status.PENDING
            "blocked" -> Room.Status.BLOCKED
            "declined" -> Room.Status.DECLINED
            "waiting" -> Room.Status.WAITING
            else -> Room.Status.ACCEPTED
        }

fun RoomStatusChange.Companion.JsonToRoomStatusChange(json: JsonElement?): RoomStatusChange? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            RoomStatusChange(
                    it.get("rid").asString,
                    Room.Status.JsonToRoomStatus(it.get("status")))
        }

/**
 * Expects a pair such as ["inserted", {room}], which gives INSERTED with the parsed room. Arrays
 * shorter than two give null, extra elements are ignored, and a second element that is not an
 * object also gives null.
 */
fun RoomUpdate.Companion.JsonToRoomUpdate(json: JsonElement?): RoomUpdate? =
        json?.takeIf { it.isJsonArray }?.asJsonArray?.takeIf { it.size() > 1 }?.let { array ->
            val type = RoomUpdate.Type.JsonToRoomUpdateType(array.get(0))
            val room = Room.ParseRoom(array.get(1))
            room?.let { RoomUpdate(type, it) }
        }

fun RoomUpdate.Type.Companion.JsonToRoomUpdateType(json: JsonElement?) =
        when (json?.takeIf { it.isJsonPrimitive }?.asString) {
            "updated" -> RoomUpdate.Type.UPDATED
            "inserted" -> RoomUpdate.Type.INSERTED
            "removed" -> RoomUpdate.Type.REMOVED
            else -> RoomUpdate.Type.UNKNOWN
        }

/**
 * The date is passed through from the caller, not read from the JSON. If update or remove is
 * missing or not an array, that list is empty. Non-object elements are dropped by filterNotNull,
 * but an object lacking a required field throws.
 */
fun RoomChanges.Companion.JsonToRoomChanges(date: Date?, json: JsonElement?): RoomChanges? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let { obj ->
            RoomChanges(
                    date,
                    obj.get("update")?.takeIf { it.isJsonArray }?.asJsonArray
                            ?.map { Room.ParseRoom(it) }?.filterNotNull() ?: emptyList(),
                    obj.get("remove")?.takeIf { it.isJsonArray }?.asJsonArray
                            ?.map { RemovedRoom.JsonToRemovedRoom(it) }?.filterNotNull() ?: emptyList())
        }

/**
 * A missing or non-object u leaves the sender null rather than failing the whole message.
 */
fun Message.Companion.JsonToMessage(json: JsonElement?): Message? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            Message(
                    it.get("_id").asString,
                    Message.Type.JsonToMessageType(it.get("t")),
                    it.get("rid").asString,
                    it.get("msg").asString,
                    RoomMember.JsonToUser(it.get("u")),
                    JsonToDate(it.get("ts")),
                    JsonToDate(it.get("_updatedAt")))
        }

/**
 * An absent t, as on ordinary messages, or any unlisted code gives UNSPECIFIED.
 */
fun Message.Type.Companion.JsonToMessageType(json: JsonElement?) =
        when (json?.takeIf { it.isJsonPrimitive }?.asString) {
            "r" -> Message.Type.ROOM_NAME_CHANGED
            "au" -> Message.Type.USER_ADDED
            "rm" -> Message.Type.MESSAGE_REMOVED
            "ru" -> Message.Type.USER_REMOVED
            "uj" -> Message.Type.USER_JOINED
            "ul" -> Message.Type.USER_LEFT
            "wm" -> Message.Type.WELCOME
            else -> Message.Type.UNSPECIFIED
        }

/**
 * Non-object entries in messages are skipped. unreadNotLoaded is required, and a missing value
 * throws.
 */
fun HistoryPage.Companion.JsonToMessagesPage(json: JsonElement?): HistoryPage? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let { obj ->
            HistoryPage(
                    obj.get("messages")?.takeIf { it.isJsonArray }?.asJsonArray
                            ?.map { Message.JsonToMessage(it) }?.filterNotNull() ?: emptyList(),
                    obj.get("unreadNotLoaded").asInt)
        }

/**
 * Only name is optional; it is null when absent or not a primitive.
 */
fun RoomMember.Companion.JsonToUser(json: JsonElement?): RoomMember? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let { obj ->
            RoomMember(
                    obj.get("_id").asString,
                    obj.get("username").asString,
                    obj.get("name")?.takeIf { it.isJsonPrimitive }?.asString)
        }

/**
 * As a when expression over the enum it must cover every constant, so a new Action will not
 * compile until it is mapped here.
 */
fun SetRoomStatusRequest.Action.ActionToString() = when (this) {
    SetRoomStatusRequest.Action.ACCEPT -> "accept"
    SetRoomStatusRequest.Action.DECLINE -> "decline"
}

// Dates travel as {"$date": <epoch millis>} objects.
fun DateToJson(date: Date?): JsonElement? = date?.let { jsonObject("\$date", it.time) }

/**
 * Inverse of DateToJson: for example {"$date": 1000} becomes Date(1000). A non-object input, or a
 * missing or non-primitive $date, gives null.
 */
private fun JsonToDate(json: JsonElement?): Date? =
        json?.takeIf { it.isJsonObject }?.asJsonObject
                ?.get("\$date")?.takeIf { it.isJsonPrimitive }?.let { Date(it.asLong) }
