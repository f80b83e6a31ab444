/*
 * Pairs a room id with a removal date that may be null.
 */
package garnevan.data

import java.util.Date

data class RemovedRoom(val id: String, val removedAt: Date?) {
    companion object
}
