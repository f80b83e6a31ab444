/*
 * Pager presenter that rebuilds the attendee tabs whenever the current event changes. On attach it
 * subscribes to the event source, keeps only changes of event key, turns each key into a two-tab
 * list and delivers it to the view on the main thread through TabsConsumer. detach disposes that
 * subscription.
 */
package com.allenex.eventicious.ui.attendees;

import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.attendees.all.AllAttendeesTab;
import com.allenex.eventicious.ui.attendees.favorites.FavoriteAttendeesTab;
import com.allenex.eventicious.ui.pager.PagerContract;
import com.allenex.eventicious.ui.pager.PagerPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

final class AttendeesPresenter extends PagerPresenterImpl {

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    AttendeesPresenter(final PagerContract.EventFilterSource filterSource, final PagerContract.PagerNavigator navigator) {
        super(filterSource, navigator);
    }

    @Override
    public void attach(final PagerContract.PagerTabsView view) {
        super.attach(view);

        // distinctUntilChanged means a repeated emission of the same event key does not rebuild
        // the tabs; both tabs are constructed with the event key as their argument.
        subscriptions.add(getEventSource().getEvents()
                .map(EventComponent::getKey)
                .distinctUntilChanged()
                .map(eventId -> {
                    final List tabs = new ArrayList<>(2);
                    tabs.add(new AllAttendeesTab(eventId));
                    tabs.add(new FavoriteAttendeesTab(eventId));
                    return tabs;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TabsConsumer.create(view)));
    }

    @Override
    public void detach() {
        super.detach();

        // clear disposes the tab subscription but leaves the composite usable, so a later attach
        // can add a new one.
        subscriptions.clear();
    }
}
