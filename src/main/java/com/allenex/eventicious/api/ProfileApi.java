/*
 * Carries out the user-account calls. Every method builds a URL from the shared ApiClient's
 * config, with getSessionId as the scheme, getAppKey as the host and a fixed path. It then sets
 * the HTTP method, sometimes an Authorization header and a JSON body, and hands the request to
 * ApiClient, which sends it and parses the reply. The methods keep no state of their own beyond
 * that client. Only authenticate turns an error into a result, mapping an unauthorized
 * ApiException to AuthResponse.FAILED.
 */
package com.allenex.eventicious.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.allenex.eventicious.api.events.content.Profile;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.json.JsonUtils;
import com.allenex.eventicious.api.user.AuthResponse;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.api.user.ProfileInfo;
import com.allenex.eventicious.api.user.Quickstart;
import com.allenex.eventicious.api.user.QuickstartInfo;
import com.allenex.eventicious.api.user.RegistrationRequest;
import com.allenex.eventicious.api.user.RegistrationResponse;
import com.allenex.eventicious.http.Url;
import com.allenex.eventicious.l.Preconditions;
import com.allenex.eventicious.network.MultipartRequestBuilder;
import com.allenex.eventicious.network.Request;

import java.io.File;
import java.util.List;

final class ProfileApi implements EventApi.UserService {

    private final ApiClient api;

    ProfileApi(final ApiClient api) {
        this.api = api;
    }

    /**
     * Uploads the file at filePath with a multipart PUT to the avatar path and returns the
     * "imageUrl" string from the reply; no Authorization header is set here.
     */
    @Override
    public String getAuthToken(final String filePath) throws ApiException, NetworkException {
        final Url.Builder uploadBuilder = new Url.Builder();
        uploadBuilder.scheme(api.config.getSessionId());
        uploadBuilder.host(api.config.getAppKey());
        uploadBuilder.addPathSegments("api/mobile/profile/avatar");

        final Request request = new Request();
        request.setMethod(Request.Method.PUT);
        request.setUrl(uploadBuilder.build().toString());

        // The part is sent as field image with the fixed file name image.png, whatever file
        // filePath points to.
        request.setBody(new MultipartRequestBuilder()
            .addPart("image", "image.png", RequestExecutor.buildImagePart(new File(filePath))).build());

        final JsonElement authToken = api.executeJson(request);
        // A reply without imageUrl makes get return null, and getAsString then throws a
        // NullPointerException.
        return authToken.getAsJsonObject().get("imageUrl").getAsString();
    }

    /**
     * Sends DELETE to the same avatar path that getAuthToken uploads to; the reply is not read, so
     * only errors from execute reach the caller.
     */
    @Override
    public void logout() throws ApiException, NetworkException {
        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/profile/avatar");

        final Request request = new Request();
        request.setMethod(Request.Method.DELETE);
        request.setUrl(builder.build().toString());

        api.execute(request);
    }

    @Override
    public Profile getProfile(final String authToken) throws ApiException, NetworkException {
        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/profile");

        final Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setUrl(builder.build().toString());
        // The token goes out exactly as given, with no scheme prefix added.
        request.addHeader("Authorization", authToken);

        // Parsed by JsonUtils.fromJson into a Profile; a body that fails to read raises a
        // NetworkException.
        return api.executeAs(request, Profile.class);
    }

    /**
     * The JsonObject is sent through its own toString, unchanged, and the reply is read as a
     * Profile.
     */
    @Override
    public Profile updateProfile(final JsonObject body) throws ApiException, NetworkException {
        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/profile");

        final Request request = new Request();
        request.setMethod(Request.Method.PUT);
        request.setUrl(builder.build().toString());

        return api.executeAsWithBody(request, Profile.class, body);
    }

    @Override
    public List<ProfileInfo> getProfiles(final long eventId, final String query)
        throws ApiException, NetworkException {

        // An empty query is rejected before any request is built.
        Preconditions.checkNotEmpty("query must not be empty", query);

        final Request request = new Request();
        request.setMethod(Request.Method.POST);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/auth/search");
        request.setUrl(builder.build().toString());

        final JsonObject body = new JsonObject();
        // For eventId 7 and query "ann" the body is {"eventId":7,"search":"ann"}.
        body.addProperty("eventId", eventId);
        body.addProperty("search", query);

        final JsonElement json = api.executeJsonWithBody(request, body);
        // Unlike the other calls, this reply must be a top-level JSON array; otherwise
        // getAsJsonArray throws an IllegalStateException.
        return JsonUtils.parseList(json.getAsJsonArray(), ProfileInfo.class);
    }

    @Override
    public RegistrationResponse register(final RegistrationRequest requestBody)
        throws ApiException, NetworkException {

        // A null requestBody is rejected before any request is made.
        Preconditions.checkNotNull("RegistrationRequest cannot be empty", requestBody);

        final Request request = new Request();
        request.setMethod(Request.Method.POST);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/auth/register");
        request.setUrl(builder.build().toString());

        // The request body is not a JsonElement, so ApiClient serializes it with JsonUtils.toJson.
        return api.executeAsWithBody(request, RegistrationResponse.class, requestBody);
    }

    @Override
    public PinStatus getPinStatus(final long eventId, final String email) throws ApiException, NetworkException {
        final Request request = new Request();
        request.setMethod(Request.Method.POST);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/auth/sendPin");
        request.setUrl(builder.build().toString());

        final JsonObject json = new JsonObject();
        json.addProperty("eventId", eventId);
        // The email is sent under the key attendeeId, the same key getQuickstart fills with a
        // numeric user id.
        json.addProperty("attendeeId", email);

        return api.executeAsWithBody(request, PinStatus.class, json);
    }

    @Override
    public AuthResponse authenticate(final long eventId, final String pin) throws ApiException, NetworkException {
        // An empty pin is rejected locally, so no request is sent for it.
        Preconditions.checkNotEmpty("pin code must not be empty", pin);

        final Request request = new Request();
        request.setMethod(Request.Method.POST);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/auth");
        request.setUrl(builder.build().toString());

        final JsonObject body = new JsonObject();
        body.addProperty("eventId", eventId);
        body.addProperty("pin", pin);

        // Only an ApiException that ApiException.isUnauthorized accepts becomes
        // AuthResponse.FAILED; other ApiExceptions are rethrown and NetworkExceptions pass through
        // untouched.
        try {
            return api.executeAsWithBody(request, AuthResponse.class, body);
        }
        catch (ApiException e) {
            if (ApiException.isUnauthorized(e)) {
                return AuthResponse.FAILED;
            }
            else {
                throw e;
            }
        }
    }

    /**
     * Sends a PUT to the withdraw path with no body; the reply is ignored, so only a thrown
     * exception signals failure.
     */
    @Override
    public void resetSession() throws ApiException, NetworkException {
        final Request request = new Request();
        request.setMethod(Request.Method.PUT);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/profile/withdraw");
        request.setUrl(builder.build().toString());

        api.execute(request);
    }

    @Override
    public Quickstart getQuickstart(final long eventId, final long userId, final String authToken)
        throws ApiException, NetworkException {

        final Request request = new Request();
        request.setMethod(Request.Method.POST);
        // The header may be set before the URL, because nothing is sent until executeAsWithBody.
        request.addHeader("Authorization", authToken);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/auth/quickStart");
        request.setUrl(builder.build().toString());

        final JsonObject body = new JsonObject();
        body.addProperty("eventId", eventId);
        // Here attendeeId carries the numeric user id: eventId 7 and userId 12 give
        // {"eventId":7,"attendeeId":12}.
        body.addProperty("attendeeId", userId);

        return api.executeAsWithBody(request, Quickstart.class, body);
    }

    @Override
    public QuickstartInfo getQuickstartInfo(final long eventId, final long userId, final String authToken)
        throws ApiException, NetworkException {
        final Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.addHeader("Authorization", authToken);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/auth/quickStart");
        // Same path as getQuickstart but with GET, so the ids travel as query parameters, such as
        // eventId=7 and attendeeId=12.
        builder.addQueryParameter("eventId", Long.toString(eventId));
        builder.addQueryParameter("attendeeId", Long.toString(userId));
        request.setUrl(builder.build().toString());

        return api.executeAs(request, QuickstartInfo.class);
    }

    @Override
    public void saveCredentials(final String authToken, final String pushToken)
        throws ApiException, NetworkException {
        final Request request = new Request();
        request.setMethod(Request.Method.POST);

        final Url.Builder builder = new Url.Builder();
        builder.scheme(api.config.getSessionId());
        builder.host(api.config.getAppKey());
        builder.addPathSegments("api/mobile/profile/chown");
        request.setUrl(builder.build().toString());
        request.addHeader("Authorization", authToken);

        final JsonObject body = new JsonObject();
        // The push token is sent under applicationId, as in {"applicationId":"tok"}.
        body.addProperty("applicationId", pushToken);

        // The parsed reply is discarded, but unlike logout the body is still read and parsed, so a
        // parse or read failure surfaces here.
        api.executeJsonWithBody(request, body);
    }
}
