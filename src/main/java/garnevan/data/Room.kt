/*
 * Immutable room value whose Type and Status are nested enums, whose three dates may be null and
 * whose unread is an Int count. Each type has an empty companion for extensions.
 */
package garnevan.data

import java.util.Date

data class Room(
        val id: String,
        val type: Type,
        val name: String,
        val open: Boolean,
        val alert: Boolean,
        val unread: Int,
        val createdAt: Date?,
        val updatedAt: Date?,
        val lastSeen: Date?,
        val status: Status) {

    enum class Type {
        PUBLIC,
        DIRECT,
        LIVE,
        PRIVATE,
        UNKNOWN;

        companion object
    }

    enum class Status {
        ACCEPTED,
        PENDING,
        BLOCKED,
        DECLINED,
        WAITING;

        companion object
    }

    companion object
}
