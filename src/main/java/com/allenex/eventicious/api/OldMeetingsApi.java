/*
 * Fetches an event's meetings with one GET whose URL comes from a builder fed the configured
 * session id, the app key, a fixed path and the event id, then maps the reply's "meetings" array
 * to Meeting objects.
 */
package com.allenex.eventicious.api;

import com.google.gson.JsonElement;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.json.JsonUtils;
import com.allenex.eventicious.api.user.Meeting;
import com.allenex.eventicious.network.Request;

import java.util.List;

final class OldMeetingsApi implements EventApi.MeetingService {

    private final ApiClient api;

    OldMeetingsApi(final ApiClient api) {
        this.api = api;
    }

    @Override
    public List<Meeting> getMeetings(final long eventId) throws ApiException, NetworkException {
        final com.microsoft.windowsazure.mobileservices.b.b.c builder = new com.microsoft.windowsazure.mobileservices.b.b.c();
        builder.a(api.config.getSessionId());
        builder.b(api.config.getAppKey());
        builder.c("api/mobile/networking/meetings/old");
        // The event id is given as its decimal text, so 42 becomes "42".
        builder.c(String.valueOf(eventId));

        final Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setUrl(builder.a().toString());

        final JsonElement json = api.executeJson(request);
        // A reply without a "meetings" key makes getAsJsonArray throw a NullPointerException.
        return JsonUtils.parseList(json.getAsJsonObject().get("meetings").getAsJsonArray(), Meeting.class);
    }
}
