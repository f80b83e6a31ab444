/*
 * Wraps three blocking map lookups (global map, indoor maps and map infos) in Singles. Each Single
 * calls the backend with the given string on every subscription, and exceptions from the backend
 * reach subscribers as errors.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.events.content.GlobalMap;
import com.allenex.eventicious.api.events.content.IndoorMap;
import com.allenex.eventicious.api.events.content.MapInfo;

import io.reactivex.Single;

import java.util.List;

final class MapAdapter implements ApiContract.MapService {

    private final EventApi.MapService api;

    MapAdapter(final EventApi.MapService api) {
        this.api = api;
    }

    @Override
    public Single<GlobalMap> loadGlobalMap(final String authToken) {
        return Single.fromCallable(() -> api.getGlobalMap(authToken));
    }

    @Override
    public Single<List<IndoorMap>> loadIndoorMaps(final String authToken) {
        return Single.fromCallable(() -> api.getIndoorMaps(authToken));
    }

    @Override
    public Single<List<MapInfo>> loadMapInfos(final String authToken) {
        return Single.fromCallable(() -> api.getMapInfos(authToken));
    }
}
