/*
 * A FrameLayout that renders search transitions and reports user input. Typed text, result clicks,
 * the clear button and taps on the no-connection banner are all pushed into one BehaviorSubject,
 * which changes() exposes. publish() first snaps every widget to the transition's "from" state
 * with resetSearchTo, then runs a sequential chain of Completables built by
 * searchTransitionAnimations. The chain is held in a CompositeDisposable that is cleared on every
 * publish and on detach, so only the latest transition keeps running. The view passes itself as
 * the ResultsView to the target state, and setPresenter must be called before the view is attached
 * to a window.
 */
package com.allenex.eventicious.ui.events;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.k.SimpleTextWatcher;
import com.allenex.eventicious.ui.common.decoration.OffsetDecoration;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.TextViewDrawableTint;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.TouchDelegateUtils;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.utils.ViewAnimations;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.ui.events.adapter.item.ClickedItem;
import com.allenex.eventicious.ui.events.adapter.item.ItemClickListener;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.a;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

final class SearchView extends FrameLayout implements SearchContract.SearchView2, SearchState.ResultsView {

    private static final String TAG = "SearchView";
    private final SearchInputBackground editViewBackground;
    private final LinearLayout hiddenHintContainer;

    private final ViewAnimator searchQueryActionView;

    private final RecyclerView searchResultsView;

    private final TextView searchViewPlaceholder;

    private final ModularAdapter<android.support.v7.widget.RecyclerView.ViewHolder, d> searchAdapter;

    private final TextView noConnectionView;

    private final View clearView;

    private final EditText eventsSearchInput;

    private SearchContract.SearchPresenter presenter;

    /**
     * Starts with EMPTY, so a new subscriber immediately receives either EMPTY or the most recent
     * change.
     */
    private final BehaviorSubject<SearchContract.SearchChange> viewChanges =
            BehaviorSubject.createDefault(SearchContract.SearchChange.EMPTY);

    /**
     * Holds the chain for the transition currently running; clearing it disposes pending delays
     * and actions, so they cannot run over a newer state.
     */
    private final CompositeDisposable searchTransitionSubscription = new CompositeDisposable();

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout has to be inflated before any of the findViewById lookups below.
        inflate(getContext(), R.layout.v_events_search, this);
        // The query view's background is cast to TransitionDrawable, so the layout must give that
        // view one.
        editViewBackground = new SearchInputBackground((TransitionDrawable) findViewById(R.id.events_search_query_view)
                .getBackground());
        hiddenHintContainer = (LinearLayout) findViewById(R.id.events_hidden_found_hint);
        searchQueryActionView = (ViewAnimator) findViewById(R.id.search_query_action);

        searchResultsView = (RecyclerView) findViewById(R.id.events_search_result);
        searchViewPlaceholder = (TextView) findViewById(R.id.events_search_placeholder);
        // The adapter starts with an empty list; items arrive later through swap in
        // showSearchResults.
        searchAdapter = new com.cuttingedge.adapter2recycler.Adapter.Builder<>(searchResultsView, new ArrayList<>()).build();
        searchResultsView.addItemDecoration(OffsetDecoration.vertical(
                getResources().getDimensionPixelOffset(R.dimen.space_6), 0));

        noConnectionView = (TextView) findViewById(R.id.events_no_connection);
        TextViewDrawableTint.setDrawableTint(noConnectionView, ContextCompat.getColor(context, R.color.white_40));

        clearView = findViewById(R.id.search_clear);
        clearView.setOnClickListener(v -> {
            clearSearchView(v);
        });

        eventsSearchInput = (EditText) findViewById(R.id.events_search_input);
        // Scaling and fading of the banner is reapplied on every scroll, so it tracks the list
        // offset.
        searchResultsView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                updateNoConnectionView(recyclerView, noConnectionView);
            }
        });

        TouchDelegateUtils.expandTouchArea(this, findViewById(R.id.events_search_back), R.dimen.space_24);
        TouchDelegateUtils.expandTouchArea(this, clearView, R.dimen.space_24);

        final ProgressBar searchProgress = (ProgressBar) findViewById(R.id.search_progress);
        ProgressBarTint.setIndeterminateTint(searchProgress, ThemeAttributes.resolveAttributeColor(getContext(),
                com.facebook.stetho.R.attr.colorControlNormal));

        new ItemClickListener() {
            @Override
            public void onItemClick(ClickedItem item) {
                viewChanges.onNext(SearchContract.SearchChange.ofEvent(item.info));
            }
        }.attachTo(searchAdapter);

        eventsSearchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The emitted query is trimmed, so "  abc " becomes "abc". The clear-button check
                // below uses the untrimmed text, so whitespace-only input emits an empty query but
                // still counts as non-empty.
                viewChanges.onNext(SearchContract.SearchChange.ofQuery(s.toString().trim()));

                // The visibility checks make the button fade only when the text switches between
                // empty and non-empty, not on every keystroke.
                if (TextUtils.isEmpty(s) && clearView.getVisibility() == View.VISIBLE) {
                    ViewAnimator2.fadeOut(clearView, 0, 50, View.INVISIBLE, null);
                } else if (!TextUtils.isEmpty(s) && clearView.getVisibility() == View.INVISIBLE) {
                    ViewAnimator2.fadeIn(clearView, 0, 50, null);
                }

            }
        });

        // Only DONE is consumed here, and it just hides the keyboard; returning false lets other
        // editor actions fall through to their default handling.
        eventsSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                return true;
            }

            return false;
        });

        noConnectionView.setOnClickListener(v -> {
            retry();
        });

    }

    /**
     * Must be set before the view is attached, because onAttachedToWindow calls presenter.attach
     * with no null check.
     */
    public void setPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void publish(SearchContract.SearchViewState transition) {
        Logger.log(TAG, "Search state changed: %s -> %s", transition.first, transition.second);

        // Clearing first stops the previous chain. Resetting to the "from" state then lets the new
        // animations start from a known layout, wherever the old ones stopped.
        searchTransitionSubscription.clear();
        resetSearchTo(transition.first);
        searchTransitionSubscription.add(searchTransitionAnimations(transition).subscribe());
    }

    @Override
    public Observable<SearchContract.SearchChange> changes() {
        return viewChanges;
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the transition chain here keeps delayed actions from touching the view after it
        // has left the window.
        presenter.detach();
        searchTransitionSubscription.clear();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState savedState = new SavedState(super.onSaveInstanceState());
        // True only when the input field itself holds focus, not some other child.
        savedState.isEditing = (findFocus() == eventsSearchInput);
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState savedState = (SavedState) state;
        // Focus is requested before the superclass restores its own state.
        if (savedState.isEditing) {
            eventsSearchInput.requestFocus();
        }

        super.onRestoreInstanceState(savedState.getSuperState());
    }

    private void retry() {
        // Sends the raw, untrimmed text as a new SearchChange object, so subscribers get an
        // emission even when the text has not changed since the last query.
        viewChanges.onNext(SearchContract.SearchChange.ofQuery(eventsSearchInput.getText().toString()));
    }

    @Override
    public void showSearchResults(List<d> newItems, a.b diff) {
        Logger.log(TAG, "#showSearchResults(items: [%d], withDiff: %b)", newItems.size(), diff != null);

        // With a diff, the list is scrolled to the top after the swap and before the diff is
        // applied to the adapter; without one, the swap alone updates the adapter, with its flag
        // set to true.
        if (diff == null) {
            searchAdapter.swap(newItems, true);
        } else {
            searchAdapter.swap(newItems, false);
            searchResultsView.scrollToPosition(0);
            diff.a(searchAdapter);
        }
    }

    /**
     * If the placeholder is already visible, only its text changes. Otherwise mergeArray runs
     * three steps at the same time: setting the text, moving the placeholder in, and scaling the
     * results list out to INVISIBLE.
     */
    private Completable showSearchNotFoundPlaceholder(int stringRes) {
        if (searchViewPlaceholder.getVisibility() != View.VISIBLE) {
            return Completable.mergeArray(Completable.fromAction(() -> {
                        searchViewPlaceholder.setText(stringRes);
                    }),
                    ViewAnimations.translateTo(searchViewPlaceholder, 50, 100),
                    ViewAnimations.scaleTo(searchResultsView, 0, 100, View.INVISIBLE));
        } else {
            return Completable.fromAction(() -> {
                searchViewPlaceholder.setText(stringRes);
            });
        }
    }

    /**
     * Runs both steps in parallel: the results list moves back in while the placeholder scales out
     * to INVISIBLE.
     */
    private Completable hideSearchNotFoundPlaceholder() {
        return Completable.mergeArray(
                ViewAnimations.translateTo(searchResultsView, 50, 100),
                ViewAnimations.scaleTo(searchViewPlaceholder, 0, 100, View.INVISIBLE));
    }

    private Completable showHiddenEvent() {
        return Completable.mergeArray(
                ViewAnimations.rotateTo(hiddenHintContainer, 250, 250),
                ViewAnimations.translateTo(searchResultsView, 500, 100));
    }

    /**
     * Highlights the input background while the results list scales in and the hidden-event hint
     * moves in.
     */
    private Completable showHiddenHint() {
        return Completable.mergeArray(
                Completable.fromAction(editViewBackground::highlight),
                ViewAnimations.scaleTo(searchResultsView, 0, 100, View.VISIBLE),
                ViewAnimations.translateTo(hiddenHintContainer, 50, 100));
    }

    /**
     * Undoes showHiddenHint: removes the highlight, scales the hint out, and moves the results
     * list back.
     */
    private Completable hideHiddenEvent() {
        return Completable.mergeArray(
                Completable.fromAction(editViewBackground::unhighlight),
                ViewAnimations.scaleTo(hiddenHintContainer, 0, 100, View.INVISIBLE),
                ViewAnimations.translateTo(searchResultsView, 50, 100));
    }

    /**
     * Single.just reads the displayed child when the chain is built, not when it runs, so the
     * check sees the state left by resetSearchTo. If the progress child (1) is already showing,
     * the filter yields nothing and the Completable finishes at once; otherwise it waits 300 ms on
     * the main thread, then switches to child 1.
     */
    private Completable showSearchProgress() {
        return Single.just(searchQueryActionView.getDisplayedChild())
                .filter((Predicate<Integer>) ann -> ann != 1)
                .flatMapCompletable(totalTime -> Completable.complete()
                        .delay(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            setSearchActionViewItem(1);
                        })
                );
    }

    /**
     * Mirror of showSearchProgress: if child 0 is already shown it completes at once, otherwise it
     * switches back to child 0 after 300 ms.
     */
    private Completable hideSearchProgress() {
        return Single.just(searchQueryActionView.getDisplayedChild())
                .filter((Predicate<Integer>) view -> view != 0)
                .flatMapCompletable(totalTime -> Completable.complete()
                        .delay(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            setSearchActionViewItem(0);
                        })
                );
    }

    private void setSearchActionViewItem(int childId) {
        int current = searchQueryActionView.getDisplayedChild();
        // The guard skips the switch, and its log line, when the child is already displayed.
        if (childId != current) {
            Logger.log(TAG, "switch action view animated to %d child", childId);
            searchQueryActionView.setDisplayedChild(childId);
        }
    }

    /**
     * Snaps every widget to the layout of the given state without animation, cancelling any view
     * animations still running, so the next animation chain starts from a consistent layout.
     */
    private void resetSearchTo(SearchState previous) {

        for (View view : Arrays.asList(searchResultsView, hiddenHintContainer, searchViewPlaceholder)) {
            view.animate().cancel();
        }

        // hasResults is true for every state except notFound, including empty, searching and
        // error.
        final boolean hasResults = !previous.sameLabelAs(SearchState.notFound());
        final boolean hasError = previous.sameLabelAs(SearchState.error());

        hiddenHintContainer.animate().cancel();
        hiddenHintContainer.setScaleX(1.0f);
        hiddenHintContainer.setScaleY(1.0f);
        // Only foundHidden keeps the hint visible; every other state also removes the input
        // background highlight.
        if (previous.sameLabelAs(SearchState.foundHidden())) {
            hiddenHintContainer.setVisibility(View.VISIBLE);
        } else {
            editViewBackground.reset();
            hiddenHintContainer.setVisibility(View.INVISIBLE);
        }

        searchResultsView.setVisibility(hasResults ? View.VISIBLE : View.INVISIBLE);
        searchResultsView.setAlpha(1.0f);
        noConnectionView.setVisibility(hasError ? View.VISIBLE : View.INVISIBLE);
        updateNoConnectionView(searchResultsView, noConnectionView);
        // In the error state the list gets top padding equal to the banner height, so its first
        // item starts below the banner; otherwise the top padding is 0.
        searchResultsView.setPadding(searchResultsView.getPaddingLeft(), hasError ? noConnectionView.getHeight() : 0,
                searchResultsView.getPaddingRight(), searchResultsView.getPaddingBottom());

        // The progress child (1) is shown only when the previous state was searching; every other
        // state shows child 0.
        final int childToDisplayId = previous.sameLabelAs(SearchState.searching()) ? 1 : 0;
        setSearchActionViewItem(childToDisplayId);

        clearView.animate().cancel();
        clearView.setAlpha(1.0f);
        // The clear button is visible exactly when the input holds text.
        clearView.setVisibility(eventsSearchInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);

        searchViewPlaceholder.setAlpha(1.0f);

        // The placeholder is visible for notFound and empty, and GONE for all other states.
        if (previous.sameLabelAs(SearchState.notFound()) || previous.sameLabelAs(SearchState.empty())) {
            searchViewPlaceholder.setVisibility(View.VISIBLE);
        } else {
            searchViewPlaceholder.setVisibility(View.GONE);
        }
    }

    public void clearSearchView(View view) {
        // setText fires the text watcher, which emits its own query change; EMPTY is emitted after
        // that.
        eventsSearchInput.setText("");
        viewChanges.onNext(SearchContract.SearchChange.EMPTY);
        if (view.getVisibility() == View.VISIBLE) {
            ViewAnimator2.fadeOut(view, null);
        }
    }

    private Completable hideError() {
        return ViewAnimations.scaleTo(noConnectionView, 0, 100, View.GONE);
    }

    /**
     * The setup runs when the chain reaches this step. It makes the banner visible, applies the
     * scroll-based fade, records the alpha that produced, sets alpha to 0, then fades back to the
     * recorded value over 100 ms. For example, with the list scrolled half the banner's height,
     * the banner fades from 0 to 0.5; if the recorded alpha is 0, it stays hidden.
     */
    private Completable showError() {
        return Single.fromCallable(() -> {
            noConnectionView.setVisibility(View.VISIBLE);
            updateNoConnectionView(searchResultsView, noConnectionView);

            final float oldAlpha = noConnectionView.getAlpha();
            noConnectionView.setAlpha(0f);

            return oldAlpha;
        }).flatMapCompletable(alpha -> {
            if (alpha > 0.0f) {
                return ViewAnimations.fadeToAlpha(noConnectionView, alpha, 100);
            } else {
                return Completable.complete();
            }
        });
    }

    /**
     * Completable.concat runs the collected steps one after another, each starting when the
     * previous one completes. The order is: hide what is leaving, adjust padding, let the target
     * state render, then play the entering animations.
     */
    private Completable searchTransitionAnimations(SearchContract.SearchViewState transition) {
        final LinkedList<Completable> animations = new LinkedList<>();

        // Entering either found state first hides the placeholder and the progress indicator.
        if (transition.isEntering(SearchState.found())
                || transition.isEntering(SearchState.foundHidden())) {
            animations.add(hideSearchNotFoundPlaceholder());
            animations.add(hideSearchProgress());
        }

        if (transition.isLeaving(SearchState.foundHidden())) {
            animations.add(hideHiddenEvent());
        } else if (transition.isLeaving(SearchState.searching())) {
            animations.add(hideSearchProgress());
        } else if (transition.isLeaving(SearchState.error())) {
            animations.add(hideError());
        }

        if (transition.isEntering(SearchState.foundHidden())) {
            animations.add(showHiddenHint());
        }

        // Entering or staying in error reserves top padding for the banner. Only a fresh error
        // scrolls the list back to the top; any other state resets the padding to 0.
        if (transition.second.sameLabelAs(SearchState.error())) {
            animations.add(Completable.fromAction(() -> searchResultsView.setPadding(
                    searchResultsView.getPaddingLeft(), noConnectionView.getHeight(),
                    searchResultsView.getPaddingRight(), searchResultsView.getPaddingBottom())
            ));
            if (!transition.first.sameLabelAs(SearchState.error())) {
                animations.add(Completable.fromAction(() -> searchResultsView.smoothScrollToPosition(0)));
            }
        } else {
            animations.add(Completable.fromAction(() -> searchResultsView.setPadding(
                    searchResultsView.getPaddingLeft(), 0,
                    searchResultsView.getPaddingRight(), searchResultsView.getPaddingBottom())
            ));
        }

        // A repeated error briefly shows the progress indicator again
        if (transition.first.sameLabelAs(SearchState.error()) && transition.second.sameLabelAs(SearchState.error())) {
            // fromAction runs at once and delay holds back only its completion, so the progress
            // child stays up for about 500 ms before child 0 returns.
            animations.add(Completable.fromAction(() -> {
                setSearchActionViewItem(1);
            }).delay(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .andThen(Completable.fromAction(() -> setSearchActionViewItem(0))));
        }

        // The target state renders into this view, passed as the ResultsView, together with the
        // transition's AdapterItems.
        animations.add(transition.animate(this));

        // The entering animations run after the target state has rendered its content.
        if (transition.isEntering(SearchState.searching())) {
            animations.add(showSearchProgress());
        } else if (transition.isEntering(SearchState.foundHidden())) {
            animations.add(showHiddenEvent());
        } else if (transition.isEntering(SearchState.empty())) {
            animations.add(showSearchNotFoundPlaceholder(R.string.events_search_hint));
        } else if (transition.isEntering(SearchState.notFound())) {
            animations.add(showSearchNotFoundPlaceholder(R.string.events_search_not_found));
        } else if (transition.isEntering(SearchState.error())){
            // The placeholder is hidden before the banner fades in.
            animations.add(hideSearchNotFoundPlaceholder());
            animations.add(showError());
        }

        return Completable.concat(animations);
    }

    // Shrinks and fades the no-connection banner as the list scrolls beneath it
    private static void updateNoConnectionView(android.support.v7.widget.RecyclerView recyclerView, TextView noConnectionView) {
        if (noConnectionView.getVisibility() == View.VISIBLE) {
            final float maxOffset = noConnectionView.getHeight();
            final float offsetPx = recyclerView.computeVerticalScrollOffset();
            // Alpha drops linearly from 1 at offset 0 to 0 at the banner height. For example, with
            // height 120 and offset 30, alpha and scale become 0.75 and translationY becomes 120 *
            // (0.75 - 1) / 2 = -15, moving the banner up by half the height it lost.
            final float newAlpha = (maxOffset - offsetPx) / maxOffset;
            if (newAlpha > 0.0f) {
                noConnectionView.setScaleX(newAlpha);
                noConnectionView.setScaleY(newAlpha);
                noConnectionView.setAlpha(newAlpha);
                noConnectionView.setTranslationY(maxOffset * (newAlpha - 1.0f) / 2.0f);
            } else {
                noConnectionView.setAlpha(0.0f);
            }
        }
    }

    /**
     * Persists only whether the search input was focused, written as the int 1 or 0.
     */
    private static final class SavedState extends BaseSavedState {

        static public final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        boolean isEditing;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            // The superclass state is read first, then the flag, in the same order writeToParcel
            // writes them.
            super(in);
            isEditing = (in.readInt() == 1);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(isEditing ? 1 : 0);
        }
    }
}
