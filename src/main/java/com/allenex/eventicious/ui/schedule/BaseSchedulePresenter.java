/*
 * Common presenter for schedule pages. Attaching a view registers the presenter as its favorite
 * listener and subscribes to the data source's user components. Each component fixes the group
 * mode, HALLS unless the component is a ScheduleKeyFactory, and then triggers the subclass
 * refresh. Session and ad clicks go to the navigator, and favorite toggles and scroll positions go
 * to the data source.
 */
package com.allenex.eventicious.ui.schedule;

import android.content.Context;
import android.support.v4.util.Pair;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.services.events.ScheduleKeyFactory;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public abstract class BaseSchedulePresenter implements ScheduleContract.SchedulePresenter, ValueListener<Session> {
    protected ScheduleContract.ScheduleView view;
    /**
     * No code here assigns navigator or dataSource; subclasses must set them before attachView or
     * any click.
     */
    protected ScheduleContract.ScheduleNavigator navigator;
    protected ScheduleContract.ScheduleDataSource dataSource;
    protected final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void attachView(ScheduleContract.ScheduleView view) {
        this.view = view;
        // The presenter registers itself as the listener, so checkbox changes arrive in
        // onValueChanged.
        this.view.setOnFavoriteCheckedListener(this);

        disposables.add(dataSource.observeUserEvents()
                .subscribe((Consumer<EventComponent>) component -> {
                    applyEventState(component);
                }, (Consumer<Throwable>) e -> {
                    // Errors are only logged; by Rx rules the stream then ends and no further
                    // components are applied.
                    Logger.reportError(getLogTag(), e);
                })
        );
    }

    private void applyEventState(EventComponent component) {
        SessionGroupModeHandler.GroupMode groupMode = SessionGroupModeHandler.GroupMode.HALLS;
        if (component instanceof ScheduleKeyFactory) {
            groupMode = ((ScheduleKeyFactory) component).getGroupMode();
        }

        // The view is told only when the mode actually changes, and it receives resolveGroupMode()
        // rather than the raw mode. refresh runs for every component either way.
        if (dataSource.getGroupMode() != groupMode) {
            dataSource.setGroupMode2(groupMode);
            // Null after detachView, when a component may still be handled.
            if (view != null) {
                view.setGroupMode(resolveGroupMode());
            }
        }
        
        refresh();
    }

    public abstract void refresh();

    protected abstract String getLogTag();

    @Override
    public void detachView() {
        view = null;
        disposables.clear();
    }

    @Override
    public void onDayChanged(ScheduleDay day) {
    }

    @Override
    public void onSessionClicked(Session session) {
        navigator.openSession(session);
    }

    @Override
    public void onAdvertisementClicked(Context context, Advertisement ad) {
        // Only OPEN_URL ads lead anywhere; every other action is ignored.
        switch (ad.getActionOnTap()) {
            case OPEN_URL:
                navigator.openAdvertisement(ad);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int x, int y) {
    }

    @Override
    public void onValueChanged(Session data, boolean isChecked) {
        // The change runs on the io scheduler, and the empty handlers discard both completion and
        // errors. The subscription is not added to disposables, so detachView does not cancel a
        // pending change.
        dataSource.setFavorite(data, isChecked)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onScrollPositionChanged(Pair<Integer, Integer> scrollPosition) {
        dataSource.saveScrollPosition(scrollPosition);
    }

    protected abstract SessionGroupModeHandler.GroupMode resolveGroupMode();

    protected abstract boolean hasData();

    /**
     * Logs the failure under the subclass tag and shows nothing to the user.
     */
    protected void showLoadError(Throwable e) {
        Logger.error(getLogTag(), "Unable to load", e);
    }
}
