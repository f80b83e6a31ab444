/*
 * Displays favorite sessions in a RecyclerView and switches between the list and a placeholder
 * with fades. The presenter is attached when the view appears and detached when it disappears,
 * after the scroll position has been saved. The position is also saved whenever scrolling settles,
 * and the presenter applies it through scroll after new data arrives. While attached to the
 * window, the view rebinds all rows when the time format setting changes. The adapter is built
 * once in the constructor, and the day, group and day-selection callbacks do nothing here.
 */
package com.allenex.eventicious.ui.schedule.favorites;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ca.barrenechea.widget.recyclerview.decoration.DoubleHeaderDecoration;

import com.allenex.eventicious.i.ContentObservables;
import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.lifecycle.ViewLifecycle;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.common.decoration.OffsetDecoration;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.view.PlaceholderView;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.ui.schedule.ScheduleContract;
import com.allenex.eventicious.ui.schedule.adapter.DayAdapter;
import com.allenex.eventicious.ui.schedule.adapter.SessionEventAdapter;
import com.allenex.eventicious.ui.schedule.adapter.SessionReportAdapter;
import com.allenex.eventicious.ui.schedule.adapter.SessionsFavoriteAdapter;
import com.allenex.eventicious.ui.schedule.adapter.DayHeaderSpaceAdapter;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;
import com.allenex.eventicious.ui.schedule.adapter.item.SessionItem;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View for favorite sessions
 */
final class FavoritesView extends RelativeLayout implements ScreenProvider, ViewLifecycle.ViewLifecycleListener, ScheduleContract.ScheduleView {
    //UI
    private final RecyclerView favoritesView;
    private final PlaceholderView placeholderView;

    //Listeners
    private final io.reactivex.disposables.CompositeDisposable settingsUpdateDisposable = new io.reactivex.disposables.CompositeDisposable();

    //Dependencies
    private ScheduleContract.SchedulePresenter presenter;

    public FavoritesView(Context context) {
        this(context, null);
    }

    public FavoritesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoritesView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.v_schedule_favorites, this);

        // Saving only when scrolling goes idle reports one settled position instead of every
        // intermediate one.
        favoritesView = (RecyclerView) findViewById(R.id.favorites_list);
        favoritesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    saveScrollPosition();
                }
            }
        });

        placeholderView = (PlaceholderView) findViewById(R.id.session_placeholder);

        setupAdapter();
    }

    /**
     * Must be called before the view appears, because onViewAppeared and the scroll and click
     * handlers use presenter directly.
     */
    public void setPresenter(ScheduleContract.SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAppeared() {
        presenter.attachView(this);
    }

    @Override
    public void onViewDisappeared() {
        // The position is saved before detaching so the presenter still receives the final value.
        saveScrollPosition();
        presenter.detachView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A change to the time format setting triggers a full rebind of all rows. The subscription
        // is cleared in onDetachedFromWindow, so it lives only while the view is attached.
        settingsUpdateDisposable.add(ContentObservables.observeTimeFormat(getContext())
                .subscribe((Uri uri) -> ((SessionsFavoriteAdapter) favoritesView.getAdapter()).notifyDataSetChanged()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        settingsUpdateDisposable.clear();
    }

    @Override
    public void showData(@NonNull List<ScheduleItem> items) {
        // setDays runs first. If the adapter then still reports no items, this is treated as the
        // first load: after the swap the saved list state is restored and the list fades in over
        // the placeholder. Otherwise the items are simply swapped.
        final SessionsFavoriteAdapter adapter = (SessionsFavoriteAdapter) favoritesView.getAdapter();
        adapter.setDays(items);
        if (adapter.getItemCount() == 0) {
            adapter.swap(items, true);
            favoritesView.restoreStateIfNeeded();
            ViewAnimator2.fadeOut(placeholderView, ViewAnimator2.EMPTY_ACTION);
            ViewAnimator2.fadeIn(favoritesView, ViewAnimator2.EMPTY_ACTION);
        } else {
            adapter.swap(items, true);
        }
    }

    @Override
    public void setOnFavoriteCheckedListener(@NonNull ValueListener<Session> favoriteCheckedListener) {
        ((SessionsFavoriteAdapter) favoritesView.getAdapter()).setOnFavoriteCheckedListener(favoriteCheckedListener);
    }

    private void setupAdapter() {
        final int spacing = getResources().getDimensionPixelSize(R.dimen.list_divider_vertical);

        final SessionsFavoriteAdapter adapter = new SessionsFavoriteAdapter.Builder<>(favoritesView, new ArrayList<>()).build();
        // The report delegate's overridden a hands the session of the given SessionItem to the
        // presenter as a click.
        new SessionReportAdapter() {
            @Override
            public void a(@NonNull SessionItem t) {
                presenter.onSessionClicked(t.getSession());
            }
        }.a(adapter);
        new SessionEventAdapter().a(adapter);
        new DayHeaderSpaceAdapter().a(adapter);

        final DoubleHeaderDecoration decoration = new DoubleHeaderDecoration(adapter, true);
        // The day header margin is passed negated. Each item also gets vertical spacing of
        // list_divider_vertical through the second decoration.
        decoration.setBetweenHeadersMargin(-getResources().getDimensionPixelSize(R.dimen.schedule_day_header_margin));
        favoritesView.addItemDecoration(decoration);
        favoritesView.addItemDecoration(OffsetDecoration.vertical(spacing));
    }

    @Override
    public void scroll(Pair<Integer, Integer> scrollPosition) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) favoritesView.getLayoutManager();
        // first is the adapter position and second is the pixel offset of that item from the top
        // of the list.
        layoutManager.scrollToPositionWithOffset(scrollPosition.first, scrollPosition.second);
    }

    private void saveScrollPosition() {
        presenter.onScrollPositionChanged(favoritesView.getScrollPosition());
    }

    @Override
    public void showPlaceholder() {
        ViewAnimator2.fadeOut(favoritesView, null);
        ViewAnimator2.fadeIn(placeholderView, null);

        ((SessionsFavoriteAdapter) favoritesView.getAdapter()).clear();
    }

    @Override
    public void hideDaysView() {

    }

    @Override
    public void showDays(@NonNull List<DayAdapter.DayItem> days, @NonNull com.minyushov.android.adapter2recyclerx.a.b selection) {

    }

    @Override
    public void setDaySelected(@NonNull Date date) {

    }

    @Override
    public void showGroups(@NonNull List<? extends Entity> groups, int mode) {

    }

    @Override
    public void setGroupMode(@NonNull SessionGroupModeHandler.GroupMode mode) {
        ((SessionsFavoriteAdapter) favoritesView.getAdapter()).setGroupMode(mode);
    }

    /**
     * Hiding the groups view here only passes the mode to the adapter, the same as setGroupMode.
     */
    @Override
    public void hideGroupsView(@NonNull SessionGroupModeHandler.GroupMode mode) {
        ((SessionsFavoriteAdapter) favoritesView.getAdapter()).setGroupMode(mode);
    }

    @Override
    public String getScreenName() {
        return "Favorite events";
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }
}
