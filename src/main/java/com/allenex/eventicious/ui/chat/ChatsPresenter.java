/*
 * Joins the item stream of the source with a filter relay and keeps only the ChatListItem rows
 * that match. It then pushes each visible list to the attached view, along with the result of
 * comparing it with the list shown before. Search opening, closing and back handling go through
 * the search state of the view; closing the search resets the filter so all chats show again.
 * attachView starts the flow, and detach stops it and drops the view.
 */
package com.allenex.eventicious.ui.chat;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.minyushov.android.adapter2recyclerx.d;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the chats of the source that pass the filter, and opens the contact of a tapped chat.
 */
final class ChatsPresenter implements ChatContract.ChatPresenter {

    private final ChatContract.ChatItemsSource source;
    private final ChatContract.Navigator navigator;
    /**
     * Starts with a blank filter, so combineLatest emits as soon as the first item list arrives,
     * without waiting for a search.
     */
    private final BehaviorRelay<ChatListItem> filter = BehaviorRelay.createDefault(ChatListItem.filter(""));
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ChatContract.ChatView view;
    private List<d> shown = Collections.emptyList();

    ChatsPresenter(ChatContract.ChatItemsSource source, ChatContract.Navigator navigator) {
        this.source = source;
        this.navigator = navigator;
    }

    @Override
    public void attachView(ChatContract.ChatView view) {
        this.view = view;
        // Filtering runs on io. Each emission from either side rebuilds the visible list from
        // scratch; for example, typing a letter filters the last item list again without a new
        // query to the source.
        disposables.add(Observable.combineLatest(source.items(), filter, (items, itemFilter) -> {
                    final List<d> visible = new ArrayList<>(items.a.size());
                    for (d item : items.a) {
                        if (item instanceof ChatListItem && ((ChatListItem) item).matches(itemFilter)) {
                            visible.add(item);
                        }
                    }
                    return visible;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show));
    }

    private void show(List<d> visible) {
        // The comparison is made against the list last shown, not the list of the source, since
        // filtering changes which rows are on screen.
        final com.minyushov.android.adapter2recyclerx.a.b update = com.minyushov.android.adapter2recyclerx.a.a(
                new com.minyushov.android.adapter2recyclerx.b(shown, visible), true);
        // shown is updated even without a view, so later comparisons stay in step with the last
        // computed list.
        shown = visible;
        if (view == null) {
            return;
        }
        if (visible.isEmpty()) {
            // The placeholder is shown, and showChats still receives the empty list and its
            // update.
            view.showEmptyPlaceholder();
        }
        view.showChats(visible, update);
    }

    @Override
    public void detach() {
        // clear rather than dispose, so a later attachView can add a new subscription.
        disposables.clear();
        view = null;
    }

    @Override
    public void setFilter(ChatListItem filter) {
        this.filter.accept(filter);
    }

    @Override
    public void openSearch() {
        if (view != null && !view.isSearchVisible()) {
            view.showSearch();
        }
    }

    @Override
    public void toggleSearch() {
        // Ignored while the view animates, so a second tap during the transition does not flip the
        // state midway.
        if (view == null || view.isAnimationInProcess()) {
            return;
        }
        if (view.isSearchVisible()) {
            view.hideSearch();
            // Resetting the filter on close brings all chats back.
            filter.accept(ChatListItem.filter(""));
        } else {
            view.showSearch();
        }
    }

    @Override
    public boolean isSearchOpen() {
        return view != null && view.isSearchVisible();
    }

    void openChat(ChatListItem item) {
        navigator.openContact(item.getEventId(), item.getAttendeeId(), item.getName());
    }

    boolean goBack() {
        // Back closes an open search first and reports the event as handled; only otherwise does
        // the navigator go back.
        if (isSearchOpen()) {
            toggleSearch();
            return true;
        }
        return navigator.goBack();
    }

    void openMenu() {
        navigator.openMenu();
    }
}
