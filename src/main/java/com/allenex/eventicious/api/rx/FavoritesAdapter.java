/*
 * Wraps the blocking favorites lookup in a Single. Each subscription passes the request object
 * unchanged to getFavorites, and any exception it throws becomes the Single's error.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesRequest;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesResponse;

import io.reactivex.Single;

final class FavoritesAdapter implements ApiContract.FavoritesService {

    private final EventApi.FavoritesService api;

    FavoritesAdapter(final EventApi.FavoritesService api) {
        this.api = api;
    }

    @Override
    public Single<FavoritesResponse> loadFavorites(final FavoritesRequest params) {
        return Single.fromCallable(() -> api.getFavorites(params));
    }
}
