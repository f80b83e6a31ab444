package com.allenex.eventicious.ui.contact;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * An implementation of {@link ContactContract.ContactPresenter}.
 */
final class ContactPresenterImpl implements ContactContract.ContactPresenter {
    private io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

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
        disposables.a(model.loadAttendee()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .g(ContactPresenterImpl::toContactHeaderData)
                .d(HeaderDataConsumer.create(screen)));

        disposables.a(model.observeName()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .c(TitleConsumer.create(screen)));

        disposables.a(model.observeCompany()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .c(ImageConsumer.create(screen)));

        // If initialTab is absent, for example CHAT when chat is disabled, index 0, the Info tab,
        // is used.
        disposables.a(model.loadTabs()
                .i()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .d(tabs -> {
                    int tabIndex = 0;
                    for (int i = 0; i < tabs.size(); i++) {
                        if (tabs.get(i).getType() == initialTab) {
                            tabIndex = i;
                            break;
                        }
                    }
                    screen.showTabs(tabs, tabIndex);
                }));

        disposables.a(model.favoriteChanges()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .d(isSelf -> {
                    // The self alert is shown only while the chat or networking tab is current.
                    // Otherwise it is dropped.
                    if (isSelf) {
                        if (screen.getCurrentTabType() == ContactTab.Type.CHAT) {
                            screen.showError(R.string.chat_alert_self);
                        } else if (screen.getCurrentTabType() == ContactTab.Type.NETWORKING) {
                            screen.showError(R.string.meetings_alert_self);
                        }
                    }
                }));

        disposables.a(favoriteStore.observeFavorite()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .d(FavoriteConsumer.create(screen)));
    }

    @Override
    public void detach() {
        disposables.a();
    }

    @Override
    public void toggleFavorite(boolean favorite) {
        // The result is not kept in disposables, so detach does not affect it.
        favoriteStore.setFavorite(favorite)
                .a(io.reactivex.internal.functions.Functions.c, io.reactivex.internal.functions.Functions.b());
    }

    @Override
    public boolean handleBack() {
        return backHandler.canGoBack();
    }

    @Override
    public void selectTab(ContactTab.Type tabType) {
        // Tracks the name taken from the attendee record, not the default name passed in with the
        // key.
        model.loadAttendee()
                .b(io.reactivex.f.a.b())
                .j()
                .e(ContactPresenterImpl::toContactHeaderData)
                .c(data ->
                        model.trackTabOpened(tabType, ContactNameFormatter.joinName(data.getFirstName(), data.getLastName()))
                );
    }

    /**
     * Argument order must match the AttendeeHeaderData constructor. The favorite flag comes from
     * the attendee.
     */
    private static AttendeeHeaderData toContactHeaderData(Attendee attendee) {
        return new AttendeeHeaderData(attendee.getFirstName(), attendee.getLastName(), attendee.getJobTitle(), attendee.getCompany(), attendee.getPhotoUrl(), attendee.isFavorite());
    }
}
