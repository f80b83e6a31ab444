/*
 * Presents an attendee search screen: each query from onQueryChanged goes into a BehaviorSubject.
 * That subject drives both the clear-button visibility and, after trimming and a 100 ms debounce,
 * the adapter's search terms. attachView must come before query changes reach the view, because
 * both subscriptions and the adapter listeners are registered there and all of them write to the
 * view field. detachView clears the subscriptions and listeners and drops the view. Item clicks
 * hide the keyboard and hand the record to the ItemSelector.
 */
package com.allenex.eventicious.ui.search;

import android.support.v7.widget.RecyclerView;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao.AttendeeRecord;
import com.allenex.eventicious.ui.search.Search.ItemSelector;
import com.allenex.eventicious.ui.search.Search.SearchInteractor;
import com.allenex.eventicious.ui.search.Search.SearchPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Search view presenter.
 */
public final class DefaultSearchPresenter
    implements SearchPresenter {

    /**
     * BehaviorSubject replays the latest query to each new subscriber, so a query typed before a
     * detach is reapplied when attachView subscribes again.
     */
    private final io.reactivex.subjects.BehaviorSubject<String> querySubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final SearchInteractor searchSource;
    private final ItemSelector backHandler;
    private final int placeholderTextId;
    private final SearchAdapter.ItemsCountListener itemsCountListener = new SearchAdapter.ItemsCountListener() {
        @Override
        public void onItemsCountChanged(int previousCount, int count) {
            // Shows the placeholder exactly when the adapter reports zero items; it reads the view
            // field, which detachView nulls only after unregistering this listener.
            view.setPlaceholderVisibility(count == 0);
        }
    };

    private SearchAdapter<AttendeeRecord, ? extends RecyclerView.ViewHolder> adapter;
    private Search.SearchScreen view;

    DefaultSearchPresenter(SearchInteractor searchSource, ItemSelector backHandler, SearchAdapter<AttendeeRecord, ? extends RecyclerView.ViewHolder> adapter, int placeholderTextId) {
        this.searchSource = searchSource;
        this.backHandler = backHandler;
        this.adapter = adapter;
        this.placeholderTextId = placeholderTextId;
    }

    @Override
    public void attachView(Search.SearchScreen view) {
        this.view = view;
        this.view.setAdapter(adapter);

        // Emits only when emptiness changes, e.g. typing "a" then "ab" toggles the clear button
        // once; the untrimmed length is used, so a query of only spaces still shows the button.
        disposables
            .add(querySubject
                .map(query -> query.length() == 0)
                .distinctUntilChanged()
                .subscribe(isEmpty -> this.view.setClearVisible(!isEmpty)));

        // Trimming happens before the debounce, so edits that only add trailing spaces still
        // produce a new value; results are moved back to the main thread before the adapter is
        // touched.
        disposables
            .add(querySubject
                .map(String::trim)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> adapter.updateSearch(parseQuery(query))));

        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.setItemsCountChangeListener(itemsCountListener);

        this.view.setPlaceholderText(placeholderTextId);
    }

    private void onItemClicked(AttendeeRecord item) {
        view.hideKeyboard();
        backHandler.onItemSelected(item);
    }

    @Override
    public void detachView() {
        // clear rather than dispose keeps the CompositeDisposable usable for the next attachView.
        disposables.clear();

        adapter.setOnItemClickListener(null);
        adapter.setItemsCountChangeListener(null);

        view.setAdapter(null);

        view = null;
    }

    @Override
    public boolean onBackPressed() {
        // Delegates entirely to the selector; with SearchBackHandler this performs the Flow back
        // navigation and reports whether it happened.
        return backHandler.isSelectionMode();
    }

    @Override
    public void clearQuery() {
        // Only changes the view's text; the subject changes solely through onQueryChanged.
        view.setText("");
    }

    @Override
    public void onQueryChanged(String query) {
        querySubject.onNext(query);
    }

    @Override
    public void start() {
        // Calls the interactor's dispose, which in SearchSource records a search analytics event
        // for the role.
        searchSource.dispose();
    }

    private static Collection<String> parseQuery(String query) {
        // Trims again and splits on single spaces; a blank query yields an empty list, e.g. " ann
        // lee " gives [ann, lee] while "ann  lee" gives [ann, "", lee].
        return ((query = query.trim()).length() > 0) ? Arrays.asList(query.split(" ")) : Collections.emptyList();
    }
}
