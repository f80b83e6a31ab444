/*
 * Requests one page of a room's message history with a loadHistory method call. The reply is
 * passed to JsonToMessagesPage to build a HistoryPage, which the emitter receives.
 */
package garnevan.api.websocket.request

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.SingleEmitter

import java.util.Date

import garnevan.api.GarneVanException
import garnevan.api.websocket.DateToJson
import garnevan.api.websocket.JsonToMessagesPage
import garnevan.data.HistoryPage
import garnevan.util.set

internal class LoadHistoryRequest constructor(private val requestId: String,
 private val roomId: String,
 private val since: Date?,
 private val count: Int,
 private val until: Date?,
 emitter: SingleEmitter<HistoryPage>) : RpcRequest<HistoryPage>(emitter) {

	override fun parseResponse(result: JsonElement): HistoryPage {
		// A null parse result becomes a GarneVanException.
		return HistoryPage.JsonToMessagesPage(result) ?: throw GarneVanException("Unexpected response: token is missing")
	}

	override fun toRequestString(): String {
		val json = JsonObject()
		json["msg"] = "method"
		json["method"] = "loadHistory"
		json["id"] = requestId
		// The params are read by position, so the order must stay room id, since, count, until.
		// Either date may be null and is passed to DateToJson as it is.
		json["params"] = JsonArray().apply {
                    add(roomId)
                    add(DateToJson(since))
                    add(count)
                    add(DateToJson(until))
                }
		return json.toString()
	}
}
