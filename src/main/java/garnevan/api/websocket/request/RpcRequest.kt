/*
 * Base for method calls whose outcome goes to an RxJava SingleEmitter. A subclass supplies
 * toRequestString and parseResponse, and onSuccess routes each reply either to parseResponse or to
 * an error.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanApiException
import garnevan.api.GarneVanException
import garnevan.api.websocket.ParseError
import garnevan.data.ErrorDetails

abstract class RpcRequest<T : Any>(private val emitter: SingleEmitter<T>) : RequestCallback {

	protected abstract fun parseResponse(result: JsonElement): T

	override fun onSuccess(response: JsonObject?) {
		if (response == null) {
			emitter.onError(GarneVanException("Response is null"))
		} else {
			// get returns Kotlin null only when the member is absent, so a result of JSON null
			// still reaches parseResponse.
			val result: JsonElement? = response.get("result")
			// a response without a result carries an error instead
			if (result == null) {
				emitter.onError(GarneVanApiException(ErrorDetails.ParseError(response.get("error"))))
			} else {
				emitter.onSuccess(parseResponse(result))
			}
		}
	}

	override fun onError(throwable: Throwable) {
		// Transport failures are wrapped in a GarneVanException.
		emitter.onError(GarneVanException(throwable))
	}
}
