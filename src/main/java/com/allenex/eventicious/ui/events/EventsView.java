/*
 * Shows the events list screen with its search overlay and its progress, empty and error states.
 * The constructor inflates the layout under a dedicated theme, tints views, and sets up the
 * adapter with click handling and a sticky header decoration linked to the shadow view's behavior.
 * The presenter passed to setPresenter drives the view through the contract methods. setPresenter
 * must run before the view is attached, because onAttachedToWindow and the click listeners
 * dereference the presenter. Search and content visibility survive instance-state saving, and
 * pendingTransition blocks event clicks while search fades in or out.
 */
package com.allenex.eventicious.ui.events;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.allenex.eventicious.util.resources.DrawableResolver;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.decoration.OffsetDecoration;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.TextViewDrawableTint;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.utils.ViewAnimations;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.ui.events.adapter.EventsAdapter;
import com.allenex.eventicious.ui.events.adapter.item.ClickedItem;
import com.allenex.eventicious.ui.events.adapter.item.ItemClickListener;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.g;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class EventsView extends ConstraintLayout implements BackPressListener, EventsContract.EventsView {

    private final TextView emptyView;
    private final View contentView;
    private final RecyclerView eventsView;
    private final ProgressBar progressView;
    private final View errorView;
    private final SearchView searchView;

    private EventsContract.Presenter presenter;

    private boolean pendingTransition;

    public EventsView(Context context) {
        this(context, null);
    }

    public EventsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventsView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context applies the events theme to everything inflated below, including
        // the attribute colors resolved for tints.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Events), attrs, defStyleAttr);

        setFitsSystemWindows(true);
        inflate(getContext(), R.layout.v_events, this);

        emptyView = findViewById(R.id.events_empty_view);
        // The empty view's compound drawables take the theme's secondary text color.
        TextViewDrawableTint.setDrawableTintFromAttr(emptyView, android.R.attr.textColorSecondary);

        contentView = findViewById(R.id.content_view);
        eventsView = findViewById(R.id.events_view);
        searchView = findViewById(R.id.events_search);

        final View searchBackButton = findViewById(R.id.events_search_back);

        progressView = findViewById(R.id.events_progress);
        errorView = findViewById(R.id.events_error_view);
        final View shadowView = findViewById(R.id.events_shadow);


        // A zero change duration makes item changes swap immediately instead of animating.
        eventsView.getItemAnimator().setChangeDuration(0);

        final int eventsSpacing = getResources().getDimensionPixelOffset(R.dimen.space_6);
        eventsView.addItemDecoration(OffsetDecoration.vertical(eventsSpacing, 0));

        // The logo is looked up by resource name, and only a positive id is applied; otherwise the
        // layout's image stays.
        final int logoId = DrawableResolver.getDrawableId(getContext(), "events_logo");
        if (logoId > 0) {
            final ImageView logoView = findViewById(R.id.events_header_image);
            logoView.setImageResource(logoId);
        }

        final TextView searchButton = findViewById(R.id.events_search_placeholder);
        TextViewDrawableTint.setDrawableTintFromAttr(searchButton, android.R.attr.textColorSecondary);

        errorView.setOnClickListener($ -> presenter.stop());
        findViewById(R.id.events_search_button).setOnClickListener($ -> presenter.refresh());
        searchBackButton.setOnClickListener($ -> presenter.onSearchClicked());

        ProgressBarTint.setIndeterminateTint(
            progressView,
            ThemeAttributes.resolveAttributeColor(getContext(), com.facebook.stetho.R.attr.colorControlNormal));

        final EventsAdapter adapter = new EventsAdapter(eventsView);
        new g().a(adapter);
        // Clicks go through onItemClicked so they can be ignored during a search transition.
        new ItemClickListener() {
            @Override
            public void onItemClick(ClickedItem clickedItem) {
                EventsView.this.onItemClicked(clickedItem);
            }
        }.attachTo(adapter);

        final StickyHeaderDecoration headersDecoration = new StickyHeaderDecoration(adapter, false);

        final CoordinatorLayout.LayoutParams shadowViewLayoutParams =
            (CoordinatorLayout.LayoutParams)shadowView.getLayoutParams();
        final CoordinatorLayout.Behavior<? extends View> stickyHeaderBehaviour = shadowViewLayoutParams.getBehavior();
        // Only a behavior of the type the decoration accepts as a position listener is registered,
        // which lets the shadow follow where the sticky header is.
        if (stickyHeaderBehaviour instanceof ca.barrenechea.widget.recyclerview.decoration.b.a) {
            headersDecoration.setPositionListener(
                ca.barrenechea.widget.recyclerview.decoration.b.a.class.cast(stickyHeaderBehaviour));
        }
        eventsView.addItemDecoration(headersDecoration);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.start();
    }

    /**
     * The search presenter goes straight to the search view; this view keeps only the events
     * presenter.
     */
    public void setPresenter(EventsContract.Presenter p, SearchContract.SearchPresenter searchPresenter) {
        presenter = p;
        searchView.setPresenter(searchPresenter);
    }

    @Override
    public void setColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE keeps the progress bar's space in the layout.
        progressView.setVisibility(INVISIBLE);
    }

    @Override
    public void showEvents(List<com.minyushov.android.adapter2recyclerx.d> events,
            com.minyushov.android.adapter2recyclerx.a.b callback) {
        final EventsAdapter adapter = (EventsAdapter) eventsView.getAdapter();

        // A first load swaps in the data with the flag true, restores any saved scroll state and
        // fades the list in if it is hidden. Later loads with a callback swap with the flag false
        // and pass the adapter to the callback. Later loads without a callback swap like the first
        // load.
        if (adapter.getItemCount() == 0) {
            adapter.swap(events, true);
            eventsView.restoreStateIfNeeded();
            if (eventsView.getVisibility() != VISIBLE) {
                ViewAnimator2.fadeIn(eventsView, 200, ViewAnimator2.EMPTY_ACTION);
            }
        } else if (callback != null) {
            adapter.swap(events, false);
            callback.a(adapter);
        } else {
            adapter.swap(events, true);
        }
    }

    @Override
    public void hideEvents() {
        ((EventsAdapter) eventsView.getAdapter()).swap(Collections.emptyList(), true);
        ViewAnimator2.fadeOut(eventsView, ViewAnimator2.EMPTY_ACTION);
    }

    @Override
    public void showEmptyView() {
        ViewAnimator2.fadeIn(emptyView, ViewAnimator2.EMPTY_ACTION);
    }

    @Override
    public void hideEmptyView() {
        ViewAnimator2.fadeOut(emptyView, ViewAnimator2.EMPTY_ACTION);
    }

    @Override
    public void showError(int messageId) {
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the search overlay and is consumed only while the overlay is visible;
        // otherwise the caller handles it.
        if (searchView.getVisibility() == VISIBLE) {
            presenter.onSearchClicked();
            return true;
        }
        return false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is wrapped so the ConstraintLayout's own state is restored first in
        // onRestoreInstanceState.
        final SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.searchVisibility = searchView.getVisibility();
        ss.contentVisibility = contentView.getVisibility();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        searchView.setVisibility(ss.searchVisibility);
        contentView.setVisibility(ss.contentVisibility);

        eventsView.setVisibility(VISIBLE);

        if (ss.searchVisibility == VISIBLE) {
            // Focus and the keyboard are requested after the next layout, once the restored search
            // view is laid out; the listener removes itself so it runs once.
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    searchView.requestFocus();
                    KeyboardUtils.showKeyboard(searchView.findFocus());
                }
            });
        }
    }

    @Override
    public Completable showSearchView() {
        // Both fades run together, and nothing happens until the Completable is subscribed.
        // pendingTransition is set on subscribe and cleared on completion. Focus and the keyboard
        // follow only after the search view has faded in.
        return Completable.mergeArray(
            ViewAnimations.fadeOut(contentView),
            ViewAnimations.fadeIn(searchView).doOnComplete(() -> {
                searchView.requestFocus();
                KeyboardUtils.showKeyboard(searchView.findFocus());
            })
        ).doOnSubscribe((Consumer<Disposable>) $ -> pendingTransition = true)
            .doOnComplete(() -> pendingTransition = false);
    }

    @Override
    public Completable hideSearchView() {
        // Hiding the keyboard is one of the merged sources, so it happens on subscription
        // alongside the two fades.
        return Completable.mergeArray(
            Completable.fromAction(() -> KeyboardUtils.hideKeyboard(searchView.findFocus())),
            ViewAnimations.fadeOut(searchView),
            ViewAnimations.fadeIn(contentView)
        ).doOnSubscribe((Consumer<Disposable>) $ -> pendingTransition = true)
            .doOnComplete(() -> pendingTransition = false);
    }

    private void onItemClicked(ClickedItem clickedItem) {
        // Clicks during a search fade are dropped, so an event does not open mid-transition.
        if (!pendingTransition) {
            presenter.onEventClicked(clickedItem.info);
        }
    }

    /**
     * Stores the two visibility ints after the superclass state; the parcel constructor reads them
     * in the same order they are written.
     */
    private static class SavedState extends BaseSavedState {

        int searchVisibility;
        int contentVisibility;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            searchVisibility = in.readInt();
            contentVisibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(searchVisibility);
            out.writeInt(contentVisibility);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
