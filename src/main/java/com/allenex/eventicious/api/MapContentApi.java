/*
 * Downloads map content files with GET from a caller-given base path and turns them into objects:
 * openContentStream joins the path and a fixed file name and returns the open body stream from
 * ApiClient.openStream, and each public method reads that stream once and closes it with
 * try-with-resources. GlobalMap.json is read straight into a GlobalMap, while IndoorMap.json and
 * IndoorMapCollection.json must hold a top-level object whose "maps" array becomes the list. An
 * IOException while reading becomes a NetworkException.
 */
package com.allenex.eventicious.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.allenex.eventicious.api.events.content.GlobalMap;
import com.allenex.eventicious.api.events.content.IndoorMap;
import com.allenex.eventicious.api.events.content.MapInfo;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.json.JsonUtils;
import com.allenex.eventicious.l.Preconditions;
import com.allenex.eventicious.network.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

final class MapContentApi implements EventApi.MapService {

    private final ApiClient api;

    MapContentApi(final ApiClient api) {
        this.api = api;
    }

    @Override
    public GlobalMap getGlobalMap(final String contentPath) throws ApiException, NetworkException {
        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentPath);
        try (InputStream stream = openContentStream(contentPath, "GlobalMap.json")) {
            return JsonUtils.fromJson(stream, GlobalMap.class);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    @Override
    public List<IndoorMap> getIndoorMaps(final String contentPath) throws ApiException, NetworkException {
        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentPath);
        try (InputStream stream = openContentStream(contentPath, "IndoorMap.json")) {
            final Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
            final JsonElement json = new JsonParser().parse(reader);
            // If "maps" is missing, get returns null and getAsJsonArray throws a
            // NullPointerException, which is not wrapped as a NetworkException; the same holds for
            // getMapInfos.
            return JsonUtils.parseList(json.getAsJsonObject().get("maps").getAsJsonArray(), IndoorMap.class);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    @Override
    public List<MapInfo> getMapInfos(final String contentPath) throws ApiException, NetworkException {
        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentPath);
        try (InputStream stream = openContentStream(contentPath, "IndoorMapCollection.json")) {
            final Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
            final JsonElement json = new JsonParser().parse(reader);
            return JsonUtils.parseList(json.getAsJsonObject().get("maps").getAsJsonArray(), MapInfo.class);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    private InputStream openContentStream(final String contentPath, final String contentName) throws ApiException, NetworkException {
        // Repeats the callers' check so this helper also rejects an empty contentPath on its own.
        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentPath);
        Preconditions.checkNotEmpty("Argument 'contentName' cannot be empty", contentName);

        // Adds a slash only when it is absent, so the join never doubles it: "cdn/maps" and
        // "cdn/maps/" both give "cdn/maps/GlobalMap.json".
        final String path = !contentPath.endsWith("/") ? contentPath + "/" : contentPath;

        final Request request = new Request();
        request.setMethod(Request.Method.GET);
        // With two %s the format is plain concatenation; Locale.US just keeps it independent of
        // the device locale.
        request.setUrl(String.format(Locale.US, "%s%s", path, contentName));
        // The caller owns the returned stream and must close it.
        return api.openStream(request);
    }
}
