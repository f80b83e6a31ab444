/*
 * Immutable pair of a room id and one Room.Status.
 */
package garnevan.data

/**
 * The answer to a setStatus call: the room and its new status.
 */
data class RoomStatusChange(val roomId: String, val status: Room.Status) {
    companion object
}
