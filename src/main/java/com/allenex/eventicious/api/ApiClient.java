/*
 * Sends requests through the inherited execute and handles JSON in both directions: the WithBody
 * methods first set the request's body to a UTF-8 JSON text part built from any object, then the
 * reply body is parsed either into a Gson tree or into a caller-given class by JsonUtils. Reading
 * a body always closes its stream, and an IOException while reading becomes a NetworkException,
 * while exceptions from execute itself pass through unchanged.
 */
package com.allenex.eventicious.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.json.JsonUtils;
import com.allenex.eventicious.network.Request;
import com.allenex.eventicious.network.RequestPart;
import com.allenex.eventicious.network.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

final class ApiClient extends RequestExecutor {

    ApiClient(com.allenex.eventicious.network.RequestExecutor api, final ApiConfig conf) {
        super(api, conf);
    }

    JsonElement executeJson(final Request request) throws ApiException, NetworkException {
        return readJson(execute(request));
    }

    JsonElement executeJsonWithBody(final Request request, final Object body) throws ApiException, NetworkException {
        request.setBody(toJsonBody(body));
        return readJson(execute(request));
    }

    <T> T executeAs(final Request request, final Class<T> type) throws ApiException, NetworkException {
        return parseResponse(execute(request), type);
    }

    <T> T executeAsWithBody(final Request request, final Class<T> type, final Object body) throws ApiException, NetworkException {
        request.setBody(toJsonBody(body));
        return parseResponse(execute(request), type);
    }

    /**
     * Only IOException is converted here; anything else JsonUtils.fromJson throws propagates as
     * is.
     */
    private static <T> T parseResponse(final Response response, final Class<T> type) throws NetworkException {
        try (InputStream stream = openBodyStream(response)) {
            return JsonUtils.fromJson(stream, type);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    private static JsonElement readJson(final Response response) throws NetworkException {
        // Decodes the bytes as UTF-8, and closing the reader also closes the body stream.
        try (Reader reader = new InputStreamReader(openBodyStream(response), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
        catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    private static RequestPart toJsonBody(final Object body) {
        // A JsonElement's toString already yields compact JSON, so it skips JsonUtils: a
        // JsonObject holding eventId 7 is sent as {"eventId":7}.
        final String part = body instanceof JsonElement ? body.toString() : JsonUtils.toJson(body);
        return RequestPart.ofText("application/json; charset=utf-8", part);
    }
}
