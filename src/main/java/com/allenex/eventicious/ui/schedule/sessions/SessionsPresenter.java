package com.allenex.eventicious.ui.schedule.sessions;

import android.support.v4.util.Pair;
import android.text.format.DateUtils;

import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.h.HandlerUtils;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.ui.schedule.BaseSchedulePresenter;
import com.allenex.eventicious.ui.schedule.ScheduleContract;
import com.allenex.eventicious.ui.schedule.ScheduleDay;
import com.allenex.eventicious.ui.schedule.adapter.DayAdapter;
import com.allenex.eventicious.ui.schedule.adapter.DayAdapter.DayItem;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the sessions schedule. It keeps its own copy of the day items last applied,
 * chooses the selected day (stored, else today, else first) and the selected group, and filters
 * the sessions shown for them.
 */
final class SessionsPresenter extends BaseSchedulePresenter implements ScheduleContract.SchedulePresenter {
    private final List<DayItem> days = new ArrayList<>();
    /**
     * Only loadSessions uses this scheduler. It is built on the looper of a handler from
     * HandlerUtils.newHandler().
     */
    private Scheduler scheduler = AndroidSchedulers.from(HandlerUtils.newHandler().getLooper());

    private ScheduleDay selectedDay;

    SessionsPresenter(ScheduleContract.ScheduleDataSource dataSource, ScheduleContract.ScheduleNavigator navigator) {
        this.dataSource = dataSource;
        this.navigator = navigator;
    }

    /**
     * Each emission of days is turned into DayItems and diffed against a copy of the current days
     * list. The copy keeps the diff stable while setDays clears and refills the field.
     */
    @Override
    public void attachView(ScheduleContract.ScheduleView view) {
        super.attachView(view);

        // Observe the schedule days
        disposables.add(dataSource.observeDays()
                // Transform to the DayItems - suitable for adapter
                .map(days1 -> {
                    // Presized to the incoming day count. An empty emission yields an empty list,
                    // and setDays treats that as "no schedule".
                    List<DayItem> daysItems = new ArrayList<>(days1.size());
                    for (ScheduleDay day : days1) {
                        daysItems.add(new DayItem(day));
                    }

                    return daysItems;
                })
                // Calculate the diff against the current days and wrap both into a pair
                .map(days1 -> new Pair<>(days1, com.minyushov.android.adapter2recyclerx.a.a(new DayAdapter.DayDiffCallback(new ArrayList<>(days), days1))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Pair<List<DayItem>, com.minyushov.android.adapter2recyclerx.a.b>>) result -> setDays(result.first, result.second),
                        throwable -> Logger.error("SessionsPresenter", "Unable to get schedule days", throwable)));

        // App state errors are only logged as warnings; nothing else reacts to them.
        disposables.add(dataSource.observeAppState()
                .subscribe(this::onAppStateChanged,
                        throwable -> Logger.warn(getLogTag(), throwable)));
    }

    /**
     * Does nothing while no view is attached. The days field then keeps its old contents, so the
     * next diff is computed against those.
     */
    private void setDays(List<DayItem> days, com.minyushov.android.adapter2recyclerx.a.b diffResult) {
        if (view == null) {
            return;
        }

        if (!days.isEmpty()) {
            Logger.debug(getLogTag(), "Set days data, days count %d", this.days.size());
            this.days.clear();
            this.days.addAll(days);
            // The day strip is shown only with two or more days. A single day hides it, but that
            // day is still selected below.
            if (days.size() > 1) {
                view.showDays(this.days, diffResult);
            } else {
                view.hideDaysView();
            }

            // Select day which in the dataStore, or today or first
            final ScheduleDay targetDay = dataSource.getSelectedDay() != null ? findSelectedDay() : null;

            // The stored day wins if it is still among the days. Otherwise today is used, else the
            // first day. findSelectedDay returns null, and logs, when the stored date is no longer
            // present.
            onDayChanged((targetDay != null) ? targetDay : findTodayDay());
        } else {
            Logger.debug(getLogTag(), "Set days data, schedule days is empty");
            // No schedule
            this.days.clear();
            // With no selected day, refresh() becomes a no-op until days arrive again.
            this.selectedDay = null;
            view.hideDaysView();
            view.hideGroupsView(resolveGroupMode());
            view.showPlaceholder();
            view.showData(Collections.emptyList());
        }
    }

    /**
     * A null day is ignored. Otherwise the selection is stored, groups or sessions are shown, and
     * the day is remembered for refresh().
     */
    @Override
    public void onDayChanged(ScheduleDay day) {
        if (day == null) {
            return;
        }

        Logger.debug(getLogTag(), "Select day %s", day.getDate().toString());

        // Always update list related to the selected day, but app state - for switches between the days
        boolean switching = !Objects.equals(day.getDate(), dataSource.getSelectedDay());
        // The scroll position is reset to (0, 0) only when the date differs from the stored one.
        // Re-selecting the same day, as refresh() does, keeps the stored scroll.
        if (switching) {
            dataSource.setSelectedDay(day.getDate());
            // Reset scroll after manual changing of the day
            dataSource.saveScrollPosition(new Pair<>(0, 0));
        }

        // Show groups and select stored group
        if (!showGroups2(day)) {
            // Show all sessions!
            loadSessions(day, indexOfGroup(day, dataSource.getSelectedDayId()));
        }

        // When showGroups2 shows the group pager, no sessions are loaded in this method.
        selectedDay = day;
    }

    /**
     * Replays the whole selection for the current day. Nothing happens before the first day has
     * been chosen.
     */
    @Override
    public void refresh() {
        if (selectedDay != null) {
            onDayChanged(selectedDay);
        }
    }

    /**
     * The pixel offset is both the emitted value and a millisecond amount. For example, an offset
     * of 120 gives 120 ms, and an offset of 0 gives none.
     */
    @Override
    public void onPageScrolled(int position, int positionOffsetPixels) {
        Logger.debug(getLogTag(), "Select group %d", position);

        // Defer start of adapter changes
        disposables.add(Single.just(positionOffsetPixels)
                .delay(positionOffsetPixels, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((offset) -> {
                    // The view may have been detached during the wait.
                    if (view == null) {
                        return;
                    }

                    // Get only selected day
                    final ScheduleDay day = findSelectedDay();

                    // The day is null when the stored date is missing from the days list; the page
                    // change is then dropped.
                    if (day != null) {
                        long groupId = getGroupId(day, position);
                        // The scroll is reset only for a different group id. The id is stored in
                        // either case.
                        boolean changed = groupId != dataSource.getSelectedDayId();
                        if (changed) {
                            // Reset scroll after manual changing of the group
                            dataSource.saveScrollPosition(new Pair<>(0, 0));
                        }
                        // Anyway save group state: try to show this group if it's possible
                        dataSource.setSelectedDayId(groupId);

                        // Reset list data
                        loadSessions(day, position);
                    }
                }));
    }

    // Get group id by position of the current visible page/tab (into the schedule groups)
    private long getGroupId(ScheduleDay day, int position) {
        // A position past the end of the groups gives -1, the same "no group" value that
        // indexOfGroup maps back to page 0.
        List<? extends Entity> groups = getGroups(day, false);
        return (position >= groups.size()) ? -1 : groups.get(position).getServerId();
    }

    // Get visible page/tab position (into the schedule groups) by group id
    private int indexOfGroup(ScheduleDay day, long groupId) {
        // The saved last group is equal to none groups (-1), select first page/tab
        if (groupId == -1) {
            // A stored id of -1 means no group was saved, so the first page is used.
            return 0;
        }

        // Otherwise look for any page/tab with appropriate id
        final List<? extends Entity> groups = getGroups(day, false);
        for (Entity item : groups) {
            if (item.getServerId() == groupId) {
                return groups.indexOf(item);
            }
        }

        // An id that is not among this day's groups also falls back to the first page.
        return 0;
    }

    /**
     * Returns true only when the group pager is shown. On false, the caller must load the sessions
     * itself.
     */
    private boolean showGroups2(ScheduleDay day) {
        if (view == null) {
            return false;
        }

        final List<? extends Entity> groups = getGroups(day, false);
        Logger.debug(getLogTag(), "Set group data for day %s groups %d", day.getDate().toString(), groups.size());
        // Even a day with groups shows a plain list when no day in the schedule has more than one
        // group.
        if (groups.isEmpty() || hasData()) {
            // Show only data!
            view.hideGroupsView(resolveGroupMode());
            return false;
        }

        // Always set the group mode for space view (just in case)
        view.setGroupMode(resolveGroupMode());

        // Show accepted groups
        view.showGroups(groups, indexOfGroup(day, dataSource.getSelectedDayId()));
        return true;
    }

    @Override
    protected boolean hasData() {
        // True when no day has more than one group
        for (DayItem dayItem : days) {
            // forceAll is true so that SINGLE mode also counts groups here. An empty days list
            // makes this return true.
            if (getGroups(dayItem.getDay(), true).size() > 1) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected SessionGroupModeHandler.GroupMode resolveGroupMode() {
        // NONE whenever no day has more than one group; otherwise the data source's mode is used.
        return hasData() ? SessionGroupModeHandler.GroupMode.NONE : dataSource.getGroupMode();
    }

    // Used for search groups of the sessions
    // Note: the same group may be repeated across the sessions of a day, so duplicates are skipped
    private List<? extends Entity> getGroups(ScheduleDay scheduleDay, boolean forceAll) {
        List<ScheduleItem> sessions = scheduleDay.getSessions();
        List<Entity> groups = new ArrayList<>();
        // HALLS and TRACKS collect groups from every session. SINGLE collects them only when
        // forceAll is set. Any other mode gives an empty list.
        switch (dataSource.getGroupMode()) {
            case HALLS:
            case TRACKS: {
                for (ScheduleItem scheduleItem : sessions) {
                    for (Entity item : scheduleItem.getItems(dataSource.getGroupMode())) {
                        if (!groups.contains(item)) {
                            groups.add(item);
                        }
                    }
                }
                break;
            }
            case SINGLE: {
                // Set force all for single mode
                if (forceAll) {
                    for (ScheduleItem scheduleItem : sessions) {
                        for (Entity item : scheduleItem.getItems(dataSource.getGroupMode())) {
                            if (!groups.contains(item)) {
                                groups.add(item);
                            }
                        }
                    }
                }
                break;
            }
        }

        // Ascending by sort order. With two or more groups, every group entity must be a
        // SessionLocation or the cast throws ClassCastException.
        Collections.sort(groups, (o1, o2) -> (int) (((SessionLocation) o1).getPosition() - ((SessionLocation) o2).getPosition()));
        return groups;
    }

    // Filter by day and group
    private void loadSessions(final ScheduleDay day, final int groupPosition) {
        // Filtering runs on the presenter's scheduler and the result is applied on the main
        // thread.
        Single.just(day)
                .subscribeOn(scheduler)
                .flatMap(identity -> filterDaysByGroup(day, groupPosition))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                            if (view == null) {
                                return;
                            }

                            Logger.debug(getLogTag(), "Set list data (count %d), day %s group position %d",
                                    items.size(), day.getDate().toString(), groupPosition);
                            // An empty result leaves the list's previous contents in place. It
                            // hides the group pager and shows the placeholder.
                            if (!items.isEmpty()) {
                                view.setDaySelected(day.getDate());
                                view.showData(items);
                                // The stored scroll is restored only when there are items to
                                // scroll.
                                view.scroll(dataSource.getScrollPosition());
                            } else {
                                // No data (for this date and group) and/or any data (for all group in this date)
                                view.hideGroupsView(resolveGroupMode());
                                view.showPlaceholder();
                            }
                        }, throwable -> Logger.error("SessionsPresenter", throwable)
                );
    }

    // Filter sessions for the day by group selection
    private Single<List<ScheduleItem>> filterDaysByGroup(final ScheduleDay day,
                                                    final int groupPosition) {
        // In HALLS and TRACKS mode, groupPosition must be a valid index into the day's groups
        // (forceAll false).
        return Single.just(day)
                .map(ScheduleDay::getSessions)
                .flatMap(items -> {
                    final List<? extends Entity> groups = getGroups(day, false);
                    final List<ScheduleItem> filteredItems = new ArrayList<>(items.size());
                    switch (dataSource.getGroupMode()) {
                        case HALLS:
                        case TRACKS: {
                            if (groups.isEmpty()) {
                                filteredItems.addAll(items);
                                break;
                            }
                            for (ScheduleItem item : items) {
                                // Filter
                                if (item.getItems(dataSource.getGroupMode()).contains(groups.get(groupPosition))) {
                                    filteredItems.add(item);
                                }
                            }
                            break;
                        }
                        // SINGLE and any other mode keep every session of the day.
                        case SINGLE:
                        default:
                            filteredItems.addAll(items);
                            break;
                    }

                    return Single.just((List<ScheduleItem>) filteredItems);
                });
    }

    /**
     * Handle state changes to recalculate day selection if needed.
     *
     * @param newAppState new app state
     */
    private void onAppStateChanged(AppState newAppState) {
        // Listen foreground state
        if (newAppState == AppState.FOREGROUND) {

            // Get current day
            final Date date = dataSource.getSelectedDay();

            // Reacts only to FOREGROUND. This picks up a date change while the app was in the
            // background.
            for (DayItem item : days) {
                // Search for the day which should be today
                final Date newDate = item.getDay().getDate();
                if (DateUtils.isToday(newDate.getTime())) {
                    // And check is it necessary to change current day
                    // or it's selected already
                    if (Objects.equals(date, newDate)) {
                        // It's selected, so nothing to do
                        continue;
                    }

                    // Runs whenever today is in the list but not stored as selected, even if
                    // another stored day stays selected.
                    dataSource.restoreScroll();
                    Logger.debug(getLogTag(), "App state changed, selecting new (to)day");
                    // Otherwise, choose current day if there is no selected day
                    if (dataSource.getSelectedDay() == null) {
                        // The day switches to today only when no day is stored at all.
                        onDayChanged(item.getDay());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Falls back to the first day when today is absent, and to null when there are no days.
     */
    private ScheduleDay findTodayDay() {
        for (DayItem item : days) {
            if (DateUtils.isToday(item.getDay().getDate().getTime())) {
                return item.getDay();
            }
        }

        return !days.isEmpty() ? days.get(0).getDay() : null;
    }

    /**
     * Matches on equals with the stored date. It returns null when the stored date is null or no
     * longer present.
     */
    private ScheduleDay findSelectedDay() {
        for (DayItem dayItem : days) {
            if (dayItem.getDay().getDate().equals(dataSource.getSelectedDay())) {
                return dayItem.getDay();
            }
        }

        Logger.wtf("SessionsPresenter", "findScheduleDay: day not found!");
        return null;
    }

    /**
     * Besides the base behaviour, the change is recorded in the session store with the session's
     * hall and the "fromSchedule" tag.
     */
    @Override
    public void onValueChanged(Session session, boolean favorite) {
        super.onValueChanged(session, favorite);
        if (favorite) {
            dataSource.getSessionStore().trackEventFavoriteAdded(session.getHall(), "fromSchedule");
        } else {
            dataSource.getSessionStore().trackEventFavoriteRemoved(session.getHall(), "fromSchedule");
        }
    }

    @Override
    public String getLogTag() {
        return "SessionsPresenter";
    }
}
