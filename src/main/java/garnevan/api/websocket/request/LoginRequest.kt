/*
 * Builds the login method call from a username and password and reads the reply into a LoginResult
 * through ParseLogin.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import garnevan.api.GarneVanException
import garnevan.api.websocket.ParseLogin
import garnevan.data.LoginResult
import garnevan.util.PasswordDigest
import garnevan.util.jsonObject
import garnevan.util.set
import garnevan.util.singletonArray

internal class LoginRequest constructor(private val requestId: String, private val username: String, private val password: String, emitter: SingleEmitter<LoginResult>) : RpcRequest<LoginResult>(emitter) {

	override fun parseResponse(result: JsonElement): LoginResult {
		// A null parse result becomes a GarneVanException.
		return LoginResult.ParseLogin(result) ?: throw GarneVanException("Unexpected response: token is missing")
	}

	override fun toRequestString(): String {
		val json = JsonObject()
		json["msg"] = "method"
		json["method"] = "login"
		json["id"] = requestId
		// The params hold one object. Its user member carries the username, and its password
		// member carries the value from PasswordDigest.digest rather than the password itself,
		// labelled with the sha-256 algorithm. When digest returns null, the digest field is sent
		// as an empty string.
		json["params"] = singletonArray(JsonObject().apply {
							this["user"] = jsonObject("username", username)
							this["password"] = JsonObject().apply {
									this["digest"] = PasswordDigest.digest(password) ?: ""
									this["algorithm"] = "sha-256"
							}
				})
		return json.toString()
	}
}
