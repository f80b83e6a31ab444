/*
 * Static Gson helpers that build a fresh default Gson on each call. One turns an object into a
 * JSON string, one reads a UTF-8 stream into a given type, and one converts a JSON array element
 * by element.
 */
package com.allenex.eventicious.api.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.allenex.eventicious.logging.Logger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(InputStream stream, Type type) {
        return new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), type);
    }

    public static <T> List<T> parseList(JsonArray array, Class<T> clazz) {
        final Gson gson = new Gson();
        final List<T> list = new ArrayList<>();
        // An element that fails to parse is logged and skipped, so the result can be shorter than
        // the array; it keeps the order of the elements that did parse.
        for (final JsonElement json : array) {
            try {
                final T object = gson.fromJson(json, clazz);
                list.add(object);
            } catch (JsonIOException | JsonSyntaxException e) {
                Logger.error("JsonUtils", "Unable to parse json object", e);
            }
        }
        return list;
    }
}
