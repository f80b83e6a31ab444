/*
 * Fetches an event's surveys with one GET, adding optional sessionId and since query parameters,
 * and maps the reply's "surveys" array to Survey objects; getSurveys is the event-wide case.
 */
package com.allenex.eventicious.api;

import com.google.gson.JsonElement;
import com.allenex.eventicious.api.events.content.Survey;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.json.DateTypeAdapter;
import com.allenex.eventicious.api.json.JsonUtils;
import com.allenex.eventicious.http.Url;
import com.allenex.eventicious.network.Request;

import java.util.Date;
import java.util.List;

final class SurveysApi implements EventApi.SurveyService {
    private final ApiClient api;

    SurveysApi(final ApiClient api) {
        this.api = api;
    }

    @Override
    public List<Survey> getSurveys(final long eventId, final Date since) throws ApiException, NetworkException {
        // Passing -1 makes fetchSurveys leave out sessionId, since only values of 0 or more are
        // added.
        return fetchSurveys(eventId, -1, since);
    }

    public List<Survey> fetchSurveys(
        final long eventId, final long sessionId, final Date since) throws ApiException, NetworkException {
        final Request request = new Request();
        request.setMethod(Request.Method.GET);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/surveys");
        // For eventId 7 and sessionId 3 the URL gets eventId=7 and sessionId=3 as query
        // parameters.
        builder.addQueryParameter("eventId", Long.toString(eventId));
        if (sessionId >= 0) {
            builder.addQueryParameter("sessionId", Long.toString(sessionId));
        }

        // A null date or the epoch (getTime() of 0) sends no since filter; any other date is
        // formatted by DateTypeAdapter.formatDate.
        if (since != null && since.getTime() != 0) {
            final String lastUpdateString = DateTypeAdapter.formatDate(since, true, false);
            builder.addQueryParameter("since", lastUpdateString);
        }

        request.setUrl(builder.build().toString());
        final JsonElement json = api.executeJson(request);
        // A reply without a "surveys" key makes getAsJsonArray throw a NullPointerException.
        return JsonUtils.parseList(json.getAsJsonObject().get("surveys").getAsJsonArray(), Survey.class);
    }
}
