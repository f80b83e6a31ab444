/*
 * Pairs a stream and an event name; value equality makes it a map key.
 */
package garnevan.api.websocket.handlers

data class Subscription(val stream: String, val event: String)
