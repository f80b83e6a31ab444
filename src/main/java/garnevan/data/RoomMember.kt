/*
 * Member value with an id, a username and a name that may be null.
 */
package garnevan.data

data class RoomMember(val id: String, val username: String, val name: String?) {
    companion object
}
