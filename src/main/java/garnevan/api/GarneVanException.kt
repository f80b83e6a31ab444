/*
 * Library exception holding nothing, a message, or a wrapped cause.
 */
package garnevan.api

class GarneVanException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
