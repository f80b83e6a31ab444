/*
 * Connects the search view to the search model. Changes from the view split into event clicks,
 * which navigate at once on the main thread, and query edits, which cancel the running search,
 * wait for 500 ms of quiet and start a new search on the io scheduler. Model states are debounced,
 * turned into SearchState values, paired with the state before them, filtered for repeats and
 * published to the view on the main thread. detach hides the keyboard, drops the view and cancels
 * every subscription.
 */
package com.allenex.eventicious.ui.events;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.allenex.eventicious.db.entities.EventInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class SearchViewPresenter implements SearchContract.SearchPresenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SearchContract.Interactor searchModel;
    private final SearchContract.EventSelectionListener navigator;
    private final AdapterItems itemsHolder = new AdapterItems();
    private SearchContract.SearchView2 view;

    SearchViewPresenter(
            final SearchContract.Interactor searchModel,
            final SearchContract.EventSelectionListener navigator) {
        this.searchModel = searchModel;
        this.navigator = navigator;
    }

    @Override
    public void attach(final SearchContract.SearchView2 view) {
        this.view = view;
        disposables.add(view.changes()
                .filter(change -> change.event != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleChange));
        // Calling retry on every edit, before the debounce, cancels the previous search as soon as
        // the user types again.
        disposables.add(view.changes()
                .filter(change -> change.event == null)
                .doOnNext(change -> searchModel.retry())
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::handleChange));
        // Pairs each state with the previous one; repeated error states are not skipped
        disposables.add(searchModel.states()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .map(SearchViewPresenter::toViewState)
                .scan(Pair.create(SearchState.empty(), SearchState.empty()), (pair, state) -> Pair.create(pair.second, state))
                .distinctUntilChanged((previous, current) -> (!previous.first.sameLabelAs(SearchState.error()) ||
                        !current.first.sameLabelAs(SearchState.error()) ||
                        !previous.second.sameLabelAs(SearchState.error()) ||
                        !current.second.sameLabelAs(SearchState.error())) && previous.equals(current))
                .map(pair -> new SearchContract.SearchViewState(pair, itemsHolder))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::publish2));
    }

    private void publish2(SearchContract.SearchViewState transition) {
        // The view is null after detach, so a transition that still arrives then is dropped.
        if (view != null) {
            view.publish(transition.withNewState());
        }
    }

    private void handleChange(SearchContract.SearchChange change) {
        if (change.event != null) {
            view.hideKeyboard();
            navigator.onEventClick(change.event);
        } else if (change.query != null) {
            searchModel.search(new SearchContract.Query(change.query));
        }
    }

    @Override
    public void detach() {
        view.hideKeyboard();
        view = null;
        disposables.clear();
    }

    /**
     * Checks run in order: flagged gives searching, and hasDiff gives an error-labelled state that
     * still carries its events. An empty list gives not_found when the query has text and empty
     * otherwise, and any other list gives found_hidden or found.
     */
    private static SearchState toViewState(SearchContract.State s) {
        if (s.flagged) {
            return SearchState.searching();
        }
        if (s.hasDiff) {
            return SearchState.withEvents(SearchState.error(), toEvents(s.items));
        }
        if (s.items.isEmpty()) {
            if (s.query != null &&
                    !TextUtils.isEmpty(s.query.text)) {
                return SearchState.withEvents(SearchState.notFound(), Collections.emptyList());
            } else {
                return SearchState.withEvents(SearchState.empty(), Collections.emptyList());
            }
        }
        if (containsHidden(s.items)) {
            return SearchState.withEvents(SearchState.foundHidden(), toEvents(s.items));
        } else {
            return SearchState.withEvents(SearchState.found(), toEvents(s.items));
        }
    }

    private static List<EventInfo> toEvents(final List<IndexedEvent> searchResults) {
        final List<EventInfo> events = new ArrayList<>(searchResults.size());
        for (final IndexedEvent searchResult : searchResults) {
            events.add(searchResult.event);
        }
        return events;
    }

    private static boolean containsHidden(final List<IndexedEvent> items) {
        for (final IndexedEvent item : items) {
            // Only events tagged 1, which mergeResults gives to online results, count here. A
            // hidden event known only locally therefore does not switch the state to found_hidden.
            if (item.index == 1 && item.event.getVisibility() == EventInfo.Visibility.HIDDEN) {
                return true;
            }
        }
        return false;
    }
}
