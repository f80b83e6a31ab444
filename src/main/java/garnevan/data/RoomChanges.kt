/*
 * Bundles updated rooms and removed-room entries as two separate lists.
 */
package garnevan.data

import java.util.Date

/**
 * status is the date the changes were requested since.
 */
data class RoomChanges(val status: Date?, val updated: List<Room>, val removed: List<RemovedRoom>) {
    companion object
}
