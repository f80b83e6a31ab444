/*
 * Logging interface with error and debug levels, each taking a message and varargs.
 */
package garnevan.log

interface Logger {
    fun error(message: String, vararg args: Any?)
    fun debug(message: String, vararg args: Any?)
}
