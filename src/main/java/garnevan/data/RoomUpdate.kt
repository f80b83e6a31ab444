/*
 * Pairs a room with one of the four change types from the nested enum.
 */
package garnevan.data

data class RoomUpdate(val changeType: Type, val room: Room) {

    enum class Type {
        UPDATED,
        INSERTED,
        REMOVED,
        UNKNOWN;

        companion object
    }

    companion object
}
