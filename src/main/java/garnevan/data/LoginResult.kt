/*
 * Immutable pair of a user id and a token from a login.
 */
package garnevan.data

/**
 * userId is the server's own id of the logged-in user.
 */
data class LoginResult(val userId: String, val token: String) {
    companion object
}
