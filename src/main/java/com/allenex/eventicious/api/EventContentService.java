/*
 * Implements the event service on top of ApiClient: every call first rejects empty string
 * arguments through Preconditions, then builds a GET or HEAD Request and lets the executor run it.
 * API endpoints use URLs whose scheme is the config session id and whose host is the config app
 * key. Content files are read as streams from a base URL the caller supplies and parsed with
 * JsonUtils. Downloads and header queries use the caller's URL as given.
 */
package com.allenex.eventicious.api;

import com.allenex.eventicious.api.EventApi.DownloadProgressListener;
import com.allenex.eventicious.api.EventApi.EventService;
import com.allenex.eventicious.api.events.EventInfo;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.api.events.SearchResult;
import com.allenex.eventicious.api.events.content.EventContentInfo;
import com.allenex.eventicious.api.events.content.EventUpdateInfo;
import com.allenex.eventicious.api.events.content.ScheduleData;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.json.JsonUtils;
import com.allenex.eventicious.network.Request;
import com.allenex.eventicious.l.CompletionListener;
import com.allenex.eventicious.l.Preconditions;
import com.allenex.eventicious.http.Url;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class EventContentService implements EventService {

    private final ApiClient executor;

    /**
     * The executor supplies both the config used to build URLs and the execution of each request.
     */
    EventContentService(ApiClient executor) {
        this.executor = executor;
    }

    @Override
    public List<EventInfo> getEvents(long multiEventId, String locale)
            throws ApiException, NetworkException {

        Preconditions.checkNotEmpty("Argument 'locale' cannot be empty", locale);

        Request request = new Request();
        request.setMethod(Request.Method.GET);
        // For locale "en" and multiEventId 12 the URL has path api/mobile/multievent/v2 and query
        // parameters locale=en and multiEventId=12, with scheme and host taken from the shared
        // config.
        request.setUrl(new Url.Builder()
                .scheme(executor.config.getSessionId())
                .host(executor.config.getAppKey())
                .addPathSegments("api/mobile/multievent/v2")
                .addQueryParameter("locale", locale)
                .addQueryParameter("multiEventId", Long.toString(multiEventId))
                .build()
                .toString());

        // The body must be a JSON object holding an "events" array, which is parsed into EventInfo
        // items; any other shape fails with an unchecked exception instead of ApiException.
        return JsonUtils.parseList(executor.executeJson(request).getAsJsonObject().get("events").getAsJsonArray(), EventInfo.class);
    }

    @Override
    public List<SearchResult> searchEvents(long eventId, String locale, String query)
            throws ApiException, NetworkException {

        Preconditions.checkNotEmpty("Argument 'locale' cannot be empty", locale);
        Preconditions.checkNotEmpty("Argument 'query' cannot be empty", query);

        Request request = new Request();
        request.setMethod(Request.Method.GET);
        // The eventId argument is sent as the multiEventId query parameter, next to locale and the
        // search text.
        request.setUrl(new Url.Builder()
                .scheme(executor.config.getSessionId())
                .host(executor.config.getAppKey())
                .addPathSegments("api/mobile/multievent/v2/search")
                .addQueryParameter("locale", locale)
                .addQueryParameter("multiEventId", Long.toString(eventId))
                .addQueryParameter("search", query)
                .build()
                .toString());

        // Results come from the "results" array of the JSON object.
        return JsonUtils.parseList(executor.executeJson(request).getAsJsonObject().get("results").getAsJsonArray(), SearchResult.class);
    }

    @Override
    public EventContentInfo getEventContent(long eventId, String locale, String version)
            throws ApiException, NetworkException {

        // Version is checked before locale, so when both are empty the error names contentVersion.
        Preconditions.checkNotEmpty("Argument 'contentVersion' cannot be empty", version);
        Preconditions.checkNotEmpty("Argument 'locale' cannot be empty", locale);

        Url.Builder builder = new Url.Builder();
        builder.scheme(executor.config.getSessionId());
        builder.host(executor.config.getAppKey());
        // The event id becomes the last path segment, so id 42 gives api/events/contentUrl/42;
        // locale and version go into the query.
        builder.addPathSegments(String.format(Locale.US, "api/events/contentUrl/%s", eventId));
        builder.addQueryParameter("locale", locale);
        builder.addQueryParameter("version", version);

        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setUrl(builder.build().toString());

        return executor.executeAs(request, EventContentInfo.class);
    }

    @Override
    public EventUpdateInfo getEventUpdateInfo(String contentUrl) throws ApiException, NetworkException {
        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentUrl);
        // Try-with-resources closes the stream once parsing ends. An IOException while reading or
        // closing is rethrown as NetworkException, while failures of the request itself propagate
        // from openContentStream.
        try (InputStream stream = openContentStream(contentUrl, "ConferenceInfo.json")) {
            return JsonUtils.fromJson(stream, EventUpdateInfo.class);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    @Override
    public EventSettings getEventSettings(String contentUrl) throws ApiException, NetworkException {
        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentUrl);
        try (InputStream stream = openContentStream(contentUrl, "EventSettings.json")) {
            return JsonUtils.fromJson(stream, EventSettings.class);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    @Override
    public ScheduleData getScheduleData(String contentUrl) throws ApiException, NetworkException {
        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentUrl);
        // Schedule data comes from UpdatedContent.json under the content URL.
        try (InputStream stream = openContentStream(contentUrl, "UpdatedContent.json")) {
            return JsonUtils.fromJson(stream, ScheduleData.class);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    @Override
    public EventStrings getEventStrings(String contentUrl) throws ApiException, NetworkException {
        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentUrl);
        try (InputStream stream = openContentStream(contentUrl, "EventStrings.json")) {
            return JsonUtils.fromJson(stream, EventStrings.class);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    @Override
    public File downloadFile(String from, String to, DownloadProgressListener listener)
            throws ApiException, NetworkException, InterruptedException {

        Preconditions.checkNotEmpty("Argument 'remotePath' cannot be empty", from);
        Preconditions.checkNotEmpty("Argument 'localPath' cannot be empty", to);

        Request request = new Request();
        request.setMethod(Request.Method.GET);
        // The remote path is used as the full URL without adding a scheme or host.
        request.setUrl(from);

        // A progress holder is attached only when a listener is given, so a null listener
        // downloads silently.
        if (listener != null) {
            Request.ProgressHolder progressHolder = new Request.ProgressHolder();
            progressHolder.setListener(new DownloadProgressAdapter(listener));
            request.setProgressHolder(progressHolder);
        }

        return executor.downloadFile(request, to);
    }

    @Override
    public Map<String, String> getHeaders(String url) throws ApiException, NetworkException {
        Preconditions.checkNotEmpty("Argument 'remotePath' cannot be empty", url);

        Request request = new Request();
        // HEAD asks only for the headers of the file, so the body is not transferred to read them.
        request.setMethod(Request.Method.HEAD);
        request.setUrl(url);
        return executor.execute(request).getHeaders();
    }

    private InputStream openContentStream(String contentPath, String fileName)
            throws ApiException, NetworkException {

        Preconditions.checkNotEmpty("Argument 'contentPath' cannot be empty", contentPath);
        Preconditions.checkNotEmpty("Argument 'contentName' cannot be empty", fileName);

        // A missing trailing slash is added so the file name becomes a new path segment:
        // "content/v2" and "EventSettings.json" give "content/v2/EventSettings.json". A base
        // already ending in "/" is kept as is.
        String path = contentPath.endsWith("/") ? contentPath : contentPath + "/";

        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setUrl(String.format(Locale.US, "%s%s", path, fileName));

        // The caller owns the returned stream and must close it.
        return executor.openStream(request);
    }

    /**
     * Adapts the network layer's progress callback to the API listener, forwarding the completion
     * listener and both byte counts unchanged.
     */
    private static class DownloadProgressAdapter implements Request.ProgressListener {

        private final DownloadProgressListener listener;

        private DownloadProgressAdapter(DownloadProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgress(CompletionListener completionListener, long processedSize, long totalSize) {
            listener.onProgress(completionListener, processedSize, totalSize);
        }
    }
}
