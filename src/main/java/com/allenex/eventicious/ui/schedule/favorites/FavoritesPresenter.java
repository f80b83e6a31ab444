/*
 * Presents favorite sessions. On attach it subscribes to the data source's day stream on an io
 * thread. Each emission is flattened into one list with a spacing item before and after each day's
 * sessions. The list then passes through a background looper scheduler before reaching the view on
 * the main thread, which shows it or a placeholder. Group mode comes from the number of groups the
 * data source reports, and favorite toggles go to the base class and are recorded as tracking
 * events.
 */
package com.allenex.eventicious.ui.schedule.favorites;

import android.support.annotation.NonNull;

import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.h.HandlerUtils;
import com.allenex.eventicious.ui.schedule.BaseSchedulePresenter;
import com.allenex.eventicious.ui.schedule.ScheduleContract;
import com.allenex.eventicious.ui.schedule.ScheduleDay;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItemFactory;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FavoritesPresenter extends BaseSchedulePresenter implements ScheduleContract.SchedulePresenter {
    /**
     * Scheduler on the shared background handler's looper, used by updateView.
     */
    private Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.from(HandlerUtils.getBackgroundHandler().getLooper());

    FavoritesPresenter(@NonNull ScheduleContract.ScheduleDataSource dataSource, @NonNull ScheduleContract.ScheduleNavigator navigator) {
        this.dataSource = dataSource;
        this.navigator = navigator;
    }

    @Override
    public void attachView(@NonNull ScheduleContract.ScheduleView view) {
        super.attachView(view);

        // defer waits until subscription to call observeDays, so the stream is built on the io
        // scheduler. The subscription is kept in the inherited disposables.
        disposables.add(io.reactivex.Observable.defer(() -> dataSource.observeDays())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::prepareItems, this::showLoadError));
    }

    @Override
    public void refresh() {
    }

    private void prepareItems(final List<ScheduleDay> days) {
        // For example, two days with 3 and 1 sessions give 3+2 and 1+2 items, 8 in all. The
        // spacing items are built from each day's first and last session. Every ScheduleDay from
        // FavoritesDataProvider holds at least one session, so get(0) and the last index are
        // valid.
        Single.just(days)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map((List<ScheduleDay> scheduleDays) -> {
                    final List<ScheduleItem> items = new ArrayList<>();
                    for (ScheduleDay scheduleDay : days) {
                        items.add(ScheduleItemFactory.createSpacingItem(scheduleDay.getSessions().get(0)));
                        items.addAll(scheduleDay.getSessions());
                        items.add(ScheduleItemFactory.createSpacingItem(scheduleDay.getSessions().get(scheduleDay.getSessions().size() - 1)));
                    }
                    return items;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((List<ScheduleItem> items) -> {
                    // The view may have been detached while the list was being built; in that case
                    // the result is dropped.
                    if (view != null) {
                        updateView(items);
                    }
                }, (Throwable e) -> Logger.e("FavoritesPresenter", "Diff error", e));
    }

    private void updateView(final List<ScheduleItem> items) {
        // An empty list shows the placeholder. Otherwise the group mode is set before the data so
        // rows bind with it, the groups strip is emptied, and the saved scroll position is applied
        // once the items are in place.
        Single.just(items)
                .subscribeOn(scheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((List<ScheduleItem> scheduleItems) -> {
                    if (view != null) {
                        if (!scheduleItems.isEmpty()) {
                            view.setGroupMode(resolveGroupMode());
                            view.showGroups(Collections.<Entity>emptyList(), 0);
                            view.showData(scheduleItems);
                            view.scroll(dataSource.getScrollPosition());
                        } else {
                            view.showPlaceholder();
                        }
                    }
                }, (Throwable e) -> Logger.e(getLogTag(), e));
    }

    @Override
    protected boolean hasData() {
        // True when settings report at most one group. For example, zero or one track gives true
        // and resolveGroupMode picks NONE; two or more tracks give SINGLE.
        return getSessions(true).size() <= 1;
    }

    @Override
    protected SessionGroupModeHandler.GroupMode resolveGroupMode() {
        return hasData() ? SessionGroupModeHandler.GroupMode.NONE : SessionGroupModeHandler.GroupMode.SINGLE;
    }

    @NonNull
    private List<Entity> getSessions(boolean fromSettings) {
        return dataSource.getGroups(fromSettings);
    }

    /**
     * After the base handling, records an add or remove event with the session title and the
     * source tag fromFavorites.
     */
    @Override
    public void onValueChanged(Session session, boolean favorite) {
        super.onValueChanged(session, favorite);

        if (favorite) {
            dataSource.getSessionStore().trackEventFavoriteAdded(session.getTitle(), "fromFavorites");
        } else {
            dataSource.getSessionStore().trackEventFavoriteRemoved(session.getTitle(), "fromFavorites");
        }
    }

    @Override
    public String getLogTag() {
        return "FavoritesPresenter";
    }
}
