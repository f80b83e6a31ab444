package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.t

import garnevan.api.GarneVanApiException
import garnevan.api.GarneVanException
import garnevan.api.websocket.parseError
import garnevan.data.ErrorDetails

/**
 * Base for method calls. Subclasses build the request and parse the result member, and this class
 * routes replies and transport errors to the emitter.
 */
abstract class RpcRequest<T>(private val emitter: t<T>) : RequestCallback {

	protected abstract fun parseResponse(result: JsonElement): T

	override fun onSuccess(response: JsonObject?) {
		if (response == null) {
			emitter.a(GarneVanException("Response is null"))
		} else {
			val result: JsonElement? = response.c("result")
			// a response without a result carries an error instead
			if (result == null) {
				emitter.a(GarneVanApiException(parseError(ErrorDetails.CREATOR, response.c("error"))))
			} else {
				emitter.a(parseResponse(result))
			}
		}
	}

	override fun onError(throwable: Throwable) {
		// Transport failures are wrapped in a GarneVanException.
		emitter.a(GarneVanException(throwable))
	}
}
