/*
 * Turns a content key into a LoadRequest. It loads the event content info for the key, then loads
 * updates for the content path that info returns, and turns the update version into a notification
 * entity. It then packs the key, the returned path and locale, and that entity together. The path
 * and locale in the result come from the server's content info, not from the key, and each
 * subscription reruns both requests.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.converters.EntityFactory;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

final class ContentLoader extends Single<LoadRequest> {
    private final Single<LoadRequest> source;

    private ContentLoader(final ApiContract.EventService eventsService,
                          final ContentKey request) {
        source = eventsService.loadEventContent(request.eventId, request.contentPath, request.locale).flatMap(contentInfo ->
                eventsService.loadEventUpdates(contentInfo.getContentPath()).map(eventUpdatesInfo ->
                        EntityFactory.createNotification(request.eventId, contentInfo.getContentLocale(), eventUpdatesInfo.getVersion())).map(pinEntity ->
                        new LoadRequest(request, contentInfo.getContentPath(), contentInfo.getContentLocale(), pinEntity)));
    }

    @Override
    protected void subscribeActual(SingleObserver<? super LoadRequest> observer) {
        source.subscribe(observer);
    }

    static ContentLoader create(final ApiContract.EventService eventsService, final ContentKey request) {
        return new ContentLoader(eventsService, request);
    }
}
