/*
 * Presenter for the speakers pager. On attach it follows the current event source, maps each event
 * to its key, and for every new key builds two tabs, all speakers and favourite speakers. It hands
 * them to the view on the main thread. detach disposes the subscription, so a later attach starts
 * a fresh one.
 */
package com.allenex.eventicious.ui.speakers;

import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.pager.PagerContract;
import com.allenex.eventicious.ui.pager.PagerPresenterImpl;
import com.allenex.eventicious.ui.speakers.all.SpeakersTab;
import com.allenex.eventicious.ui.speakers.favorites.FavoriteSpeakersTab;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

final class SpeakersPresenter extends PagerPresenterImpl {
    private final CompositeDisposable disposables = new CompositeDisposable();

    SpeakersPresenter(PagerContract.EventFilterSource source, PagerContract.PagerNavigator navigator) {
        super(source, navigator);
    }

    @Override
    public void attach(PagerContract.PagerTabsView view) {
        super.attach(view);
        disposables.add(getEventSource().getEvents()
                .map(EventComponent::getKey)
                .distinctUntilChanged()
                .map(eventId -> {
                    List tabs = new ArrayList<>(2);
                    tabs.add(new SpeakersTab(eventId));
                    tabs.add(new FavoriteSpeakersTab(eventId));
                    return tabs;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TabsConsumer.create(view))
        );
    }

    @Override
    public void detach() {
        super.detach();
        // clear disposes the subscriptions but leaves the composite usable, unlike dispose, so the
        // next attach can add to it again.
        disposables.clear();
    }
}
