/*
 * Shows the schedule screen: a vertical list of sessions and adverts, a horizontal strip of days
 * and a row of group tabs, all driven by a SchedulePresenter. setPresenter must run before the
 * view appears, because appearing attaches the presenter and disappearing reports the scroll
 * position and then detaches it. The constructor builds the adapters once and routes item clicks
 * back to the presenter. While the view is attached to a window, a time-format change rebinds the
 * session list, and posts still pending on the main-thread handler are removed on detach.
 */
package com.allenex.eventicious.ui.schedule.sessions;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Track;
import com.allenex.eventicious.i.ContentObservables;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.navigation.TransitionStep.ViewLifecycleListener;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.common.behaviour.QuickReturnFooterBehavior;
import com.allenex.eventicious.ui.common.decoration.OffsetDecoration;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.ui.common.widget.adapter.TabSelectionAdapter;
import com.allenex.eventicious.ui.common.widget.layout.SpannedLinearLayoutManager;
import com.allenex.eventicious.ui.schedule.ScheduleContract.SchedulePresenter;
import com.allenex.eventicious.ui.schedule.ScheduleContract.ScheduleView;
import com.allenex.eventicious.ui.schedule.adapter.DaysAdapter;
import com.allenex.eventicious.ui.schedule.adapter.DayAdapter;
import com.allenex.eventicious.ui.schedule.adapter.DayAdapter.DayItem;
import com.allenex.eventicious.ui.schedule.adapter.SessionAdvertAdapter;
import com.allenex.eventicious.ui.schedule.adapter.SessionAdvertWithLogoOrTitleAdapter;
import com.allenex.eventicious.ui.schedule.adapter.SessionEventAdapter;
import com.allenex.eventicious.ui.schedule.adapter.SessionFillerAdapter;
import com.allenex.eventicious.ui.schedule.adapter.SessionReportAdapter;
import com.allenex.eventicious.ui.schedule.adapter.SessionsAdapter;
import com.allenex.eventicious.ui.schedule.adapter.item.BasicAdvertItem;
import com.allenex.eventicious.ui.schedule.adapter.item.ExtendedAdvertItem;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;
import com.allenex.eventicious.ui.schedule.adapter.item.SessionItem;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.a.b;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.allenex.eventicious.ui.common.utils.ViewAnimator2.EMPTY_ACTION;
import static com.allenex.eventicious.ui.common.utils.ViewAnimator2.fadeIn;
import static com.allenex.eventicious.ui.common.utils.ViewAnimator2.fadeIn2;
import static com.allenex.eventicious.ui.common.utils.ViewAnimator2.fadeOut;
import static com.allenex.eventicious.ui.common.utils.ViewAnimator2.fadeOut2;
import static com.allenex.eventicious.ui.common.utils.ViewAnimator2.slideOut;
import static com.allenex.eventicious.ui.common.utils.ViewAnimator2.slideIn;

final class SessionsView extends CoordinatorLayout implements ScreenProvider,
        ViewLifecycleListener, ScheduleView {

    /**
     * Fractional page width for the days strip when there are more days than fit, which leaves a
     * partly visible cell.
     */
    private static final float MAX_DAYS_PER_PAGE_OFFSCREEN = 4.5f;

    private final RecyclerView sessionsView;
    private final RecyclerView daysView;
    private final TabLayout groupsTabLayout;
    /**
     * Holds the time-format subscription. clear() disposes it but keeps the container usable, so a
     * later attach can add a new one.
     */
    private final CompositeDisposable settingsChangeDisposable = new CompositeDisposable();
    /**
     * Main-thread handler used to defer tab selection in showGroups. Its callbacks are removed on
     * detach.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SchedulePresenter presenter;

    public SessionsView(final Context context) {
        this(context, null);
    }

    public SessionsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionsView(final Context context, final AttributeSet attrs, final int defStyle) {
        // The context is wrapped in the schedule sessions theme before inflation, so the inflated
        // children pick up that style.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Schedule_Sessions), attrs,
                defStyle);

        inflate(getContext(), R.layout.v_schedule_sessions, this);

        sessionsView = findViewById(R.id.sessions_list);
        sessionsView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final android.support.v7.widget.RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The position is saved only once scrolling settles, not on every intermediate
                // offset.
                if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    saveScrollPosition();
                }
            }

        });
        daysView = findViewById(R.id.sessions_days_list);
        groupsTabLayout = findViewById(R.id.sessions_group_tab_layout);

        // The items-per-page value of this layout manager is reset in each showDays call to fit
        // the number of days.
        daysView.setLayoutManager(new SpannedLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, 1));
        daysView.setHasFixedSize(true);

        // Runs last because setupAdapters needs both sessionsView and daysView to be assigned.
        setupAdapters();
    }

    public void setPresenter(final SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAppeared() {
        presenter.attachView(this);
    }

    @Override
    public void onViewDisappeared() {
        // The scroll position is reported before detachView is called.
        saveScrollPosition();
        presenter.detachView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Any time-format change triggers a full rebind of the session list, so displayed times
        // follow the new setting.
        settingsChangeDisposable.add(
                ContentObservables.observeTimeFormat(getContext())
                        .subscribe((Consumer<Uri>) uri -> ((SessionsAdapter) sessionsView.getAdapter()).notifyDataSetChanged()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        settingsChangeDisposable.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showData(final List<ScheduleItem> data) {
        SessionsAdapter adapter = (SessionsAdapter) sessionsView.getAdapter();

        // An empty adapter means first load. hasSavedState is read before restoreStateIfNeeded
        // runs, then fadeIn2 is used without saved state and fadeIn with it.
        if (adapter.getItemCount() == 0) {
            adapter.swap(data, true);
            final boolean hasSavedState = hasSavedState();
            sessionsView.restoreStateIfNeeded();
            if (!hasSavedState) {
                fadeIn2(sessionsView, EMPTY_ACTION);
            } else {
                fadeIn(sessionsView, EMPTY_ACTION);
            }
        } else {
            adapter.swap(data, true);

            // If the new data leaves the list unable to scroll, the days strip's footer behaviour
            // is reset, because no scroll gesture would bring it back.
            if (!sessionsView.isScrollable()) {
                showDaysView();
            }
        }
    }

    private void showDaysView() {
        final QuickReturnFooterBehavior behavior =
                (QuickReturnFooterBehavior) ((LayoutParams) daysView.getLayoutParams()).getBehavior();

        // The behaviour is null when the strip's layout params declare none, and then nothing is
        // reset.
        if (behavior != null) {
            behavior.reset(daysView);
        }
    }

    private void saveScrollPosition() {
        presenter.onScrollPositionChanged(sessionsView.getScrollPosition());
    }

    @Override
    public void hideDaysView() {
        fadeOut(daysView, EMPTY_ACTION);
        final DaysAdapter adapter = (DaysAdapter) daysView.getAdapter();
        // The backing list is emptied in place, so the next showDays sees zero items and takes the
        // first-load path with its fade-in.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showDays(final List<DayItem> data, final b listener) {
        final DaysAdapter adapter = (DaysAdapter) daysView.getAdapter();
        final SpannedLinearLayoutManager layoutManager =
                (SpannedLinearLayoutManager) daysView.getLayoutManager();
        // Up to 5 days (the 4.5 cast to 4, plus 1), every day fits on the page exactly. For
        // example, 3 days give 3 per page, while 7 days give 4.5 per page.
        layoutManager.setItemsPerPage(
                data.size() <= (int) MAX_DAYS_PER_PAGE_OFFSCREEN + 1 ?
                        data.size() : MAX_DAYS_PER_PAGE_OFFSCREEN
        );

        // On first load, saved list state is restored and the strip fades in. Later calls swap
        // with false and pass the adapter to the given listener.
        if (adapter.getItemCount() == 0) {
            adapter.swap(data, true);
            daysView.restoreStateIfNeeded();
            fadeIn2(daysView, EMPTY_ACTION);
        } else {
            adapter.swap(data, false);
            listener.a(adapter);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setDaySelected(final Date date) {
        final DaysAdapter adapter = (DaysAdapter) daysView.getAdapter();

        adapter.setSelectedDay(date);

        final List<DayItem> dataSet = adapter.getList();
        // Scrolls to the first day whose date equals the given one. Date.equals compares
        // milliseconds, so the given date must match the stored day value exactly.
        for (DayItem item : dataSet) {
            if (item.getDay().getDate().equals(date)) {
                daysView.smoothScrollToPosition(dataSet.indexOf(item));
                break;
            }
        }
    }

    @Override
    public void setGroupMode(final SessionGroupModeHandler.GroupMode groupMode) {
        ((SessionsAdapter) sessionsView.getAdapter()).setGroupMode(groupMode);
    }

    @Override
    public void showGroups(final List<? extends Entity> groups, int position) {
        // Read before removeAllTabs. Only a call that finds no tabs registers the selection
        // listener and plays the entrance animation.
        final boolean isFirstCall = groupsTabLayout.getTabCount() == 0;

        groupsTabLayout.removeAllTabs();
        for (int i = 0; i < groups.size(); i++) {
            final Entity group = groups.get(i);
            final String title;
            // Location groups use their name and tracks their title. Any other entity gets an
            // empty title.
            if (group instanceof SessionLocation) {
                title = ((SessionLocation) group).getName();
            } else if (group instanceof Track) {
                title = ((Track) group).getTitle();
            } else {
                title = "";
            }

            final int maxTitleLength =
                    getContext().getResources().getInteger(R.integer.group_tab_title_max_length);
            // With a maximum of 10, a 14-character title keeps its first 10 characters inside the
            // ellipsized format string. Titles of 10 or fewer characters stay unchanged.
            final String tabTitle =
                    title.length() > maxTitleLength ?
                            getContext().getString(
                                    R.string.format_ellipsized_text, title.substring(0, maxTitleLength)) :
                            title;

            TabLayout.Tab tab = groupsTabLayout.newTab().setCustomView(R.layout.i_schedule_tab).setText(tabTitle);
            // Tabs are added unselected. The custom view's selected state marks the position, and
            // the real selection is deferred below.
            groupsTabLayout.addTab(tab, false);

            tab.getCustomView().setSelected(i == position);
            // Returning false lets the tab still handle the touch. The listener only records the
            // tap for analytics.
            tab.getCustomView().setOnTouchListener((v, event) -> {
                App.from(getContext()).getComponent().getMedia().trackStreamTapped();
                return false;
            });
        }

        // Adds space at the beginning
        View view = groupsTabLayout.getTabAt(0).getCustomView().findViewById(R.id.space);
        // The leading space of the first tab is set to the schedule content inset through its
        // layout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = getContext().getResources()
                .getDimensionPixelSize(R.dimen.schedule_content_inset);

        if (isFirstCall) {
            groupsTabLayout.addOnTabSelectedListener(new TabSelectionAdapter() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    final int duration = getResources().getInteger(R.integer.animation_duration);
                    // Each selection reports the tab position to the presenter along with the
                    // configured animation duration.
                    presenter.onPageScrolled(tab.getPosition(), duration);
                }
            });

            // Without saved list state the tabs slide in next to the sessions list. With saved
            // state they only fade in.
            if (!hasSavedState()) {
                slideIn(groupsTabLayout, sessionsView, EMPTY_ACTION);
            } else {
                fadeIn(groupsTabLayout, EMPTY_ACTION);
            }
        }

        // Selection is posted to the main looper instead of being done inline. If the position has
        // no tab, getTabAt returns null and nothing is selected.
        handler.post(() -> {
            TabLayout.Tab newTab = groupsTabLayout.getTabAt(position);
            if (newTab != null) {
                newTab.select();
            }
        });
    }

    private boolean hasSavedState() {
        return sessionsView.hasSavedState();
    }

    @Override
    public void hideGroupsView(SessionGroupModeHandler.GroupMode groupMode) {
        // With no tabs the row is simply hidden. Otherwise it slides out with a TabsClearer as the
        // action argument, and once the tabs are removed the next showGroups repeats its
        // first-call setup.
        if (groupsTabLayout.getTabCount() == 0) {
            groupsTabLayout.setVisibility(GONE);
        } else {
            slideOut(groupsTabLayout,
                    sessionsView, TabsClearer.createClearTabsTask(groupsTabLayout));
        }

        // Once the listeners are removed, tab selection no longer reaches the presenter until
        // showGroups adds a listener again.
        groupsTabLayout.clearOnTabSelectedListeners();
        ((SessionsAdapter) sessionsView.getAdapter()).setGroupMode(groupMode);
    }

    @Override
    public void scroll(Pair<Integer, Integer> position) {
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) sessionsView.getLayoutManager();

        // position.first is the adapter position, and position.second is the pixel offset of that
        // item from the top of the list.
        layoutManager.scrollToPositionWithOffset(position.first, position.second);
    }

    @Override
    public String getScreenName() {
        return "Schedule";
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public void showPlaceholder() {
        ((SessionsAdapter) sessionsView.getAdapter()).clear();
    }

    @Override
    public void setOnFavoriteCheckedListener(final ValueListener<Session> listener) {
        ((SessionsAdapter) sessionsView.getAdapter()).setOnFavoriteCheckedListener(listener);
    }

    /**
     * Each sub-adapter is passed to the sessions adapter through a(adapter), so one list holds
     * report, filler, event and both kinds of advert items.
     */
    private void setupAdapters() {
        final SessionsAdapter adapter =
                new SessionsAdapter.Builder<ScheduleItem>(sessionsView, new ArrayList<>()).build();

        new SessionReportAdapter() {
            @Override
            public void onItemClick(final SessionItem item) {
                presenter.onSessionClicked(item.getSession());
            }
        }.a(adapter);

        new SessionFillerAdapter().a(adapter);

        new SessionEventAdapter().a(adapter);

        new SessionAdvertAdapter() {
            @Override
            public void onItemClick(final BasicAdvertItem item) {
                presenter.onAdvertisementClicked(getContext(), item.getAdvertisement());
            }
        }.a(adapter);

        new SessionAdvertWithLogoOrTitleAdapter() {
            @Override
            public void onItemClick(final ExtendedAdvertItem item) {
                presenter.onAdvertisementClicked(getContext(), item.getAdvertisement());
            }
        }.a(adapter);

        sessionsView.addItemDecoration(
                OffsetDecoration.vertical(
                        getResources().getDimensionPixelSize(R.dimen.list_divider_vertical)));
        // The sticky header decoration is built from the same sessions adapter that the
        // sub-adapters were passed to.
        sessionsView.addItemDecoration(new StickyHeaderDecoration(adapter, true));


        final DaysAdapter daysAdapter =
                new DaysAdapter.Builder<DayItem>(daysView, new ArrayList<>()).build();

        new DayAdapter() {
            @Override
            public void onItemClick(final DayItem item) {
                // A day tap first notifies the presenter of the new day and then records the tap
                // for analytics.
                presenter.onDayChanged(item.getDay());
                App.from(getContext()).getComponent().getMedia().trackDateTapped();
            }
        }.a(daysAdapter);
    }

}
