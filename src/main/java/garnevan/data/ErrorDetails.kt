/*
 * Carries a server error's four string fields; the empty companion is there for extension
 * functions.
 */
package garnevan.data

/**
 * The error member of a failed method result. code is the server's "error" value, for example
 * "error-invalid-user".
 */
data class ErrorDetails(val reason: String, val errorType: String, val code: String, val message: String) {
    companion object
}
