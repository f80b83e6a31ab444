/*
 * Shared presenter logic for a contacts list. The constructor registers the presenter with the
 * Adapter as its contacts-change, click and check listener. attach stores the screen and gives it
 * the placeholder builder. The adapter is handed to the screen only in onViewAppeared, and detach
 * takes it back. Adapter callbacks switch the placeholder on or off, send clicks to the click
 * handler, and write favorite toggles to the repository. Subclasses extend onValueChanged with
 * analytics.
 */
package com.allenex.eventicious.ui.contacts;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.common.view.PlaceholderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

abstract class BaseContactsPresenter implements ContactsMvp.ContactsPresenter,
        ValueListener<AttendeeDao.AttendeeRecord>, Adapter.ItemClickListener<AttendeeDao.AttendeeRecord>,
        Adapter.ContactsChangeListener {
    private final Adapter adapter;

    private final ContactsMvp.ContactClickListener clickHandler;

    private final PlaceholderView.Builder placeholder;

    @SuppressWarnings("WeakerAccess")
    protected final ContactsMvp.ContactsModel repository;

    private ContactsMvp.ContactsScreen view;

    BaseContactsPresenter(final ContactsMvp.ContactsModel repository,
                          final ContactsMvp.ContactClickListener clickHandler,
                          final Adapter adapter,
                          final PlaceholderView.Builder placeholder) {
        this.repository = repository;
        this.clickHandler = clickHandler;
        this.adapter = adapter;
        this.placeholder = placeholder;

        // The listeners are registered at construction, so adapter events can arrive before attach
        // or after detach; onContactsChanged therefore checks the screen for null.
        adapter.setOnContactsChangeListener(this);

        adapter.setOnClickListener(this);
        adapter.setOnItemCheckListener(this);
    }

    @Override
    public void attach(final ContactsMvp.ContactsScreen view) {
        this.view = view;

        this.view.setPlaceholder(placeholder);
    }

    @Override
    public void detach() {
        // The screen's adapter is cleared before the reference is dropped, so the screen stops
        // holding this presenter's adapter.
        view.setAdapter(null);

        view = null;
    }

    @Override
    public void onViewAppeared() {
        // Nothing happens if the view appears while no screen is attached.
        if (view != null) {
            view.setAdapter(adapter);
        }
    }

    @Override
    public String getScreenName() {
        return repository.getTitle();
    }

    @Override
    public void onContactsChanged(boolean hasContacts) {
        // The field is copied into a local so the null check and the calls below use the same
        // screen.
        final ContactsMvp.ContactsScreen view = this.view;

        if (view != null) {
            if (hasContacts) {
                view.hidePlaceholder();
                // The scroll position is restored only when there are rows to scroll; an empty
                // list just shows the placeholder.
                view.restoreScrollState();
            } else {
                view.showPlaceholder();
            }
        }
    }

    @Override
    public void onItemClicked(AttendeeDao.AttendeeRecord attendee) {
        clickHandler.onContactClicked(attendee);
    }

    @Override
    public void onValueChanged(AttendeeDao.AttendeeRecord attendee, boolean isFavorite) {
        // The write runs on the io scheduler and its completion lands on the main thread. Both
        // callbacks are empty, so failures are swallowed. The returned disposable is not kept, so
        // detach does not cancel a pending write.
        repository
                .setFavorite(attendee, isFavorite)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
