/*
 * Immutable message value whose sender and both dates may be null; its Type enum adds UNSPECIFIED
 * to the named event kinds.
 */
package garnevan.data

import java.util.Date

data class Message(
        val id: String,
        val type: Type,
        val roomId: String,
        val text: String,
        val sender: RoomMember?,
        val createdAt: Date?,
        val updatedAt: Date?) {

    enum class Type {
        ROOM_NAME_CHANGED,
        USER_ADDED,
        MESSAGE_REMOVED,
        USER_REMOVED,
        USER_JOINED,
        USER_LEFT,
        WELCOME,
        UNSPECIFIED;

        companion object
    }

    companion object
}
