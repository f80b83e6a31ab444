/*
 * Connects the session screen to the interactor's data. attachView subscribes to loadSessionData
 * off the main thread and renders each emission on the main thread, keeping the latest SessionData
 * for later actions; detachView drops the view and cancels that subscription. Favorite toggles and
 * tab changes are ignored until the first emission arrives. After that they go to the interactor
 * and to the analytics tracker it exposes.
 */
package com.allenex.eventicious.ui.session;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.session.SessionContract.SessionRepository;
import com.allenex.eventicious.ui.session.SessionContract.SessionRepository.SessionData;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

final class SessionPresenter implements SessionContract.SessionPresenter {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final SessionRepository interactor;
    private final SessionContract.BackHandler navigator;
    private SessionContract.SessionScreen view;
    private SessionData data;
    private SessionTab.Type currentTab;

    SessionPresenter(SessionRepository interactor, SessionContract.BackHandler navigator) {
        this.interactor = interactor;
        this.navigator = navigator;
    }

    @Override
    public void attachView(SessionContract.SessionScreen screen) {
        view = screen;

        // The subscription is added to disposables so detachView can cancel it; load errors are
        // only logged and end the stream.
        disposables.add(interactor.loadSessionData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<SessionData>) this::render,
                        (Consumer<Throwable>) error -> Logger.error("SessionPresenter", "Unable to load event", error)));
    }

    private void render(SessionData sessionData) {
        // The data is kept even without a view, because the favorite and tab callbacks read it.
        data = sessionData;

        if (view == null) {
            return;
        }

        List<SessionTab> tabs = sessionData.tabs;
        // The Info tab is preselected: for tabs Surveys, Info, Questions, pos becomes 1; with no
        // Info tab, or with null tabs, it stays 0.
        int pos = 0;
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            if (tabs.get(i).type() == SessionTab.Type.INFO) {
                pos = i;
                break;
            }
        }

        view.showTabs(sessionData.tabs, pos);
        view.showSession(sessionData.session);
        view.setFavoriteButtonChecked(sessionData.favorite);
    }

    @Override
    public void detachView() {
        view = null;
        // clear, unlike dispose, leaves the composite usable for the next attachView.
        disposables.clear();
    }

    @Override
    public void onFavoriteToggled(boolean toFavorite) {
        if (data == null) {
            return;
        }

        // This subscription is not added to disposables, so detachView does not cancel it.
        interactor.setFavorite(data.session, toFavorite).subscribe();

        if (toFavorite) {
            interactor.getFavoriteStore().trackEventFavoriteAdded(data.session.getTitle(), "fromSession");
        } else {
            interactor.getFavoriteStore().trackEventFavoriteRemoved(data.session.getTitle(), "fromSession");
        }
    }

    @Override
    public void onTabChanged(SessionTab.Type tab) {
        if (data == null) {
            return;
        }

        trackTab(tab);
    }

    @Override
    public boolean onBackPressed() {
        return navigator.handleBackPress();
    }

    /**
     * Reports a screen view only when the tab differs from the last tracked one, so selecting
     * Questions twice on a session titled X tracks Event Questions: "X" once. currentTab starts
     * null, so the first call always tracks, and tab must be non-null. Info and any other type use
     * the Event Info label.
     */
    private void trackTab(SessionTab.Type tab) {
        String oldItemTitle = data != null ? data.session.getTitle() : null;
        String newItemTitle = data.session.getTitle();

        if (!Objects.equals(oldItemTitle, newItemTitle) || !tab.equals(currentTab)) {
            switch (tab) {
                case SURVEYS:
                    interactor.getFavoriteStore().trackScreen(String.format("Event Polls: \"%s\"", newItemTitle));
                    break;
                case QUESTIONS:
                    interactor.getFavoriteStore().trackScreen(String.format("Event Questions: \"%s\"", newItemTitle));
                    break;
                default:
                    interactor.getFavoriteStore().trackScreen(String.format("Event Info: \"%s\"", newItemTitle));
                    break;
            }

            currentTab = tab;
        }
    }
}
