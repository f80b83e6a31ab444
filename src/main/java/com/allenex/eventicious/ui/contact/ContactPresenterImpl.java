/*
 * Connects a contact screen to its data source, favorite store and back handler. attach subscribes
 * to six streams, each read on the io scheduler and delivered on the main thread. All six are kept
 * in one composite that detach clears, so attach and detach are expected to alternate. Tab
 * selection and favorite toggles start one-off subscriptions that are not kept in that composite.
 */
package com.allenex.eventicious.ui.contact;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * An implementation of {@link ContactContract.ContactPresenter}.
 */
final class ContactPresenterImpl implements ContactContract.ContactPresenter {
    /**
     * detach uses clear rather than dispose, which keeps this composite usable, so the presenter
     * can be attached again.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final ContactContract.ContactDataSource model;
    private final ContactContract.BackHandler backHandler;
    private final ContactContract.FavoriteStore favoriteStore;
    private final ContactTab.Type initialTab;

    ContactPresenterImpl(ContactContract.ContactDataSource model, ContactContract.BackHandler backHandler, ContactContract.FavoriteStore favoriteStore, ContactTab.Type initialTab) {
        this.model = model;
        this.backHandler = backHandler;
        this.favoriteStore = favoriteStore;
        this.initialTab = initialTab;
    }

    @Override
    public void attach(ContactContract.ContactScreen screen) {
        disposables.add(model.loadAttendee()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(ContactPresenterImpl::toContactHeaderData)
                .subscribe(HeaderDataConsumer.create(screen)));

        disposables.add(model.observeName()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TitleConsumer.create(screen)));

        disposables.add(model.observeCompany()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ImageConsumer.create(screen)));

        // distinctUntilChanged compares lists with List.equals, which uses ContactTab.equals on
        // class and type, so an unchanged tab set is not shown again.
        disposables.add(model.loadTabs()
                .distinctUntilChanged()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(tabs -> {
                    // Preselects the first tab whose type matches initialTab; if none matches,
                    // e.g. CHAT requested while chat is disabled, index 0 is used.
                    int tabIndex = 0;
                    for (int i = 0; i < tabs.size(); i++) {
                        if (tabs.get(i).getType() == initialTab) {
                            tabIndex = i;
                            break;
                        }
                    }
                    screen.showTabs(tabs, tabIndex);
                }));

        disposables.add(model.favoriteChanges()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(isSelf -> {
                    // A true value produces a dialog only while the chat or networking tab is
                    // showing; on the info tab it is ignored.
                    if (isSelf) {
                        if (screen.getCurrentTabType() == ContactTab.Type.CHAT) {
                            screen.showError(R.string.chat_alert_self);
                        } else if (screen.getCurrentTabType() == ContactTab.Type.NETWORKING) {
                            screen.showError(R.string.meetings_alert_self);
                        }
                    }
                }));

        disposables.add(favoriteStore.observeFavorite()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FavoriteConsumer.create(screen)));
    }

    @Override
    public void detach() {
        disposables.clear();
    }

    @Override
    public void toggleFavorite(boolean favorite) {
        // The result is neither kept nor disposed on detach, and any error is swallowed by the
        // empty consumer.
        favoriteStore.setFavorite(favorite)
                .subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    @Override
    public boolean handleBack() {
        return backHandler.canGoBack();
    }

    @Override
    public void selectTab(ContactTab.Type tabType) {
        // Takes only the first attendee emission so each selection is tracked once; there is no
        // observeOn, so trackTabOpened is not moved to the main thread. If the stream completes
        // empty, nothing is tracked.
        model.loadAttendee()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .firstElement()
                .map(ContactPresenterImpl::toContactHeaderData)
                .subscribe(data ->
                        model.trackTabOpened(tabType, ContactNameFormatter.joinName(data.getFirstName(), data.getLastName()))
                );
    }

    /**
     * Copies attendee fields into the header data used both for the screen header and for the
     * tracked name.
     */
    private static AttendeeHeaderData toContactHeaderData(Attendee attendee) {
        return new AttendeeHeaderData(attendee.getFirstName(), attendee.getLastName(), attendee.getJobTitle(), attendee.getCompany(), attendee.getPhotoUrl(), attendee.isFavorite());
    }
}
