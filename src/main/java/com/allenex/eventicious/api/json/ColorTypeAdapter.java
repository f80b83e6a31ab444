/*
 * Converts Color values to and from JSON strings for Gson. Serialize writes the color's toString
 * text, and deserialize hands any primitive value to Color.parse through parseColor.
 */
package com.allenex.eventicious.api.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.allenex.eventicious.Color;

import java.lang.reflect.Type;

public final class ColorTypeAdapter implements JsonDeserializer, JsonSerializer<Color> {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return parseColor(jsonElement, type, jsonDeserializationContext);
    }

    @Override
    public JsonElement serialize(Color color, Type type, JsonSerializationContext jsonSerializationContext) {
        // A null color yields a null element instead of a string.
        return (color != null) ? new JsonPrimitive(color.toString()) : null;
    }

    public Color parseColor(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // Objects, arrays, JSON null and a null element all give null rather than an exception;
        // numbers and booleans are read as their string text.
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            final String color = jsonElement.getAsJsonPrimitive().getAsString();
            return Color.parse(color);
        }
        return null;
    }
}
