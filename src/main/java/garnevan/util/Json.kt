/*
 * Gson shorthands: the set operators let obj[key] = value add a string property or an element, and
 * the builders make a one-item array or a one-property object.
 */
package garnevan.util

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

operator fun JsonObject.set(key: String, value: String) = addProperty(key, value)

operator fun JsonObject.set(key: String, value: JsonElement) = add(key, value)

fun singletonArray(value: String) = JsonArray().apply { add(value) }

fun singletonArray(value: JsonElement) = JsonArray().apply { add(value) }

fun jsonObject(key: String, value: String) = JsonObject().apply { addProperty(key, value) }

fun jsonObject(key: String, value: Number) = JsonObject().apply { addProperty(key, value) }
