/*
 * Public entry for the search screen that builds a DefaultSearchPresenter around a contacts
 * adapter and forwards each SearchPresenter call to it unchanged. Toggling a favorite checkbox in
 * the list first saves through the interactor, then on success records the change on the main
 * thread.
 */
package com.allenex.eventicious.ui.search;

import android.support.v7.widget.RecyclerView;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao.AttendeeRecord;
import com.allenex.eventicious.ui.contacts.ContactsSearchAdapter;
import com.allenex.eventicious.ui.search.Search.ItemSelector;
import com.allenex.eventicious.ui.search.Search.SearchInteractor;
import com.allenex.eventicious.ui.search.Search.SearchPresenter;
import com.allenex.eventicious.ui.search.Search.SearchScreen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

/**
 * Search presenter.
 */
public final class SearchController implements SearchPresenter {

    private final SearchPresenter delegate;

    public SearchController(SearchInteractor searchSource, ItemSelector backHandler, int placeholderTextId) {
        // The same interactor feeds both the adapter and the presenter.
        this(new DefaultSearchPresenter(searchSource, backHandler, createAdapter(searchSource), placeholderTextId));
    }

    private SearchController(SearchPresenter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void attachView(SearchScreen view) {
        delegate.attachView(view);
    }

    @Override
    public void detachView() {
        delegate.detachView();
    }

    @Override
    public boolean onBackPressed() {
        return delegate.onBackPressed();
    }

    @Override
    public void clearQuery() {
        delegate.clearQuery();
    }

    @Override
    public void onQueryChanged(String query) {
        delegate.onQueryChanged(query);
    }

    @Override
    public void start() {
        delegate.start();
    }

    /**
     * setFavorite runs only after the saveFavorite Completable succeeds; errors go to an empty
     * consumer, so a failed save records no analytics and reports nothing.
     */
    private static SearchAdapter<AttendeeRecord, ? extends RecyclerView.ViewHolder> createAdapter(SearchInteractor source) {
        ContactsSearchAdapter adapter = new ContactsSearchAdapter(source);

        adapter.setOnItemCheckListener((item, checked) ->
            source.saveFavorite(item, checked)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () -> source.setFavorite(item, checked),
                    Functions.emptyConsumer()));

        return adapter;
    }
}
