/*
 * Supplies the web presenter's state for one WebResource. A loader picked by WebResourceFactory
 * streams the content, and the title is read lazily. Registration is derived from whether a
 * current event exists, and availability comes from the archive flag or network connectivity.
 */
package com.allenex.eventicious.ui.web;

import android.content.Context;

import com.allenex.eventicious.App;
import com.allenex.eventicious.network.NetworkState;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.web.resources.WebResource;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;
import com.allenex.eventicious.ui.web.resources.WebResourceLoader;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

final class WebViewModel implements WebContract.WebViewState {

    private final WebResource resource;
    private final EventServiceApi.CurrentEventService sessionSource;
    private final WebResourceLoader resourceLoader;
    private final Context context;
    private final boolean fullScreen;

    WebViewModel(final Context context, final WebResource resource, final boolean fullScreen) {
        this.resource = resource;
        this.fullScreen = fullScreen;
        this.sessionSource = App.from(context).getComponent().getEventServices().getCurrentEventService();
        this.context = context;
        this.resourceLoader = WebResourceFactory.loaderFor(context, resource);
    }

    @Override
    public Observable<WebResourceLoader.Result> observeResource() {
        // Each call returns the loader's stream afresh; nothing is cached here.
        return resourceLoader.load();
    }

    @Override
    public Maybe<String> observeTitle() {
        // fromCallable defers getTitle until subscription. A null title completes the Maybe empty
        // instead of emitting.
        return Maybe.fromCallable(TitleCallable.create(resource));
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public Single<Boolean> observeRegistered() {
        // An event id of -1 means not registered: id 42 maps to true and -1 to false. If no
        // current event is emitted at all, toSingle supplies false.
        return sessionSource.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .map(eventId -> eventId != -1L)
                .toSingle(false);
    }

    @Override
    public boolean isAvailable() {
        // Archived resources count as available offline; any other resource needs a connected
        // network at the moment of the call.
        return resource.isArchive() || (!resource.isArchive() && NetworkState.isConnected(context));
    }
}
