/*
 * Contract used with the socket: serialize a request, then report its reply or failure.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonObject

interface RequestCallback {

	fun toRequestString(): String

	fun perform(): String = toRequestString()

	fun onSuccess(response: JsonObject? = null)

	fun onError(throwable: Throwable)
}
