/*
 * Runs network-layer requests for the API services. execute adds locale and auth headers,
 * delegates to the network client, and turns an unsuccessful response into ApiException and an I/O
 * failure into NetworkException. The static helpers read, stream or save a response body with the
 * same IOException wrapping, and downloadFile and openStream chain execute with them.
 */
package com.allenex.eventicious.api;

import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.network.Request;
import com.allenex.eventicious.network.RequestPart;
import com.allenex.eventicious.network.Response;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.http.Url;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

class RequestExecutor {

    final ApiConfig config;

    private final com.allenex.eventicious.network.RequestExecutor networkClient;

    RequestExecutor(com.allenex.eventicious.network.RequestExecutor networkClient,
                    ApiConfig config) {

        this.config = config;
        this.networkClient = networkClient;
    }

    File downloadFile(Request request, String destPath)
            throws ApiException, NetworkException, InterruptedException {

        return saveToFile(execute(request), destPath);
    }

    InputStream openStream(Request request) throws ApiException, NetworkException {
        return openBodyStream(execute(request));
    }

    Response execute(Request request) throws ApiException, NetworkException {
        try {
            // Headers are applied on every call, changing the caller's Request before it is sent.
            applyHeaders(request);
            final Response response = networkClient.execute(request);
            // Any unsuccessful response becomes an ApiException carrying its code and message, so
            // callers only ever receive successful responses.
            if (!response.isSuccessful()) {
                throw new ApiException.Builder()
                        .setCode(response.getCode())
                        .setErrorMessage(response.getMessage())
                        .build();
            }

            return response;
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    private void applyHeaders(Request request) {
        String language = config.getLocale();
        if (!TextUtils2.isEmpty(language)) {
            request.addHeader("Accept-Language", language);
        }

        String authToken = config.getAuthToken();

        if (!TextUtils2.isEmpty(authToken)) {
            // The token goes only to requests whose URL host equals the app key, the host the API
            // services build their URLs with; requests to other hosts get no Authorization header.
            if (!Objects.equals(Url.parse(request.getUrl()).getHost(), config.getAppKey())) {
                return;
            }

            // An Authorization header already set on the request is kept and not replaced.
            if (!request.getHeaders().containsKey("Authorization")) {
                request.addHeader("Authorization", authToken);
            }
        }
    }

    static String readBody(Response response) throws NetworkException {
        try {
            return response.getBody().readString();
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    static InputStream openBodyStream(Response response) throws NetworkException {
        try {
            // The stream is left open for the caller to close.
            return response.getBody().getByteStream();
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    private static File saveToFile(Response response, String destPath)
            throws NetworkException, InterruptedException {

        try {
            // saveAsFile writes to destPath and its File is returned; InterruptedException passes
            // through unwrapped.
            return response.getBody().saveAsFile(destPath);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    static RequestPart buildImagePart(File file) {
        return RequestPart.ofFile("image/png", file);
    }
}
