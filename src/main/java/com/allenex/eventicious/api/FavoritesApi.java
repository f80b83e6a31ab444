/*
 * Sends the caller's FavoritesRequest as the body of a POST and returns the reply as a
 * FavoritesResponse.
 */
package com.allenex.eventicious.api;

import com.allenex.eventicious.api.EventApi.FavoritesService;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesRequest;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesResponse;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.network.Request;

final class FavoritesApi implements FavoritesService {

    private final ApiClient executor;

    FavoritesApi(ApiClient executor) {
        this.executor = executor;
    }

    @Override
    public FavoritesResponse getFavorites(FavoritesRequest body) throws ApiException, NetworkException {
        com.microsoft.windowsazure.mobileservices.b.b.c builder = new com.microsoft.windowsazure.mobileservices.b.b.c();
        // The session id, the app key and the path "api/mobile/favorites" are passed to the
        // builder in that order, and the string of what the builder returns becomes the request
        // URL.
        builder.a(executor.config.getSessionId());
        builder.b(executor.config.getAppKey());
        builder.c("api/mobile/favorites");

        Request request = new Request();
        request.setMethod(Request.Method.POST);
        request.setUrl(builder.a().toString());

        // executeAsWithBody receives the request, the expected response type and the body object.
        return executor.executeAsWithBody(request, FavoritesResponse.class, body);
    }
}
