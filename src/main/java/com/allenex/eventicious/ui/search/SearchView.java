/*
 * Hosts the search screen. It inflates a themed layout with the header, result list and
 * placeholder, forwards typing, clear and back presses to a Search.SearchPresenter, and implements
 * Search.SearchScreen so that presenter can push text, adapters and placeholder state back.
 * setPresenter has to be called before any text change or window attach, because the text watcher
 * and the attach hook call the presenter without a null check. Attaching starts the presenter and
 * a keyboard-hiding subscription; detaching reverses both, hides the keyboard and drops the
 * adapter.
 */
package com.allenex.eventicious.ui.search;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.k.SimpleTextWatcher;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.common.backpress.BackPressListener;
import com.allenex.eventicious.ui.common.navigation.NavigationService;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.utils.ViewUtils;
import com.allenex.eventicious.ui.common.view.PlaceholderView;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;

public final class SearchView extends ConstraintLayout implements BackPressListener, Search.SearchScreen {
    private final SearchHeaderView headerView;
    private final ViewGroup contentView;
    private final View shadowView;
    private final RecyclerView recyclerView;
    private final PlaceholderView placeholderView;

    /**
     * Holds subscriptions tied to window attachment; it is cleared rather than disposed on detach,
     * so it can accept new ones after a later attach.
     */
    private final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();

    private Search.SearchPresenter presenter;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.searchTheme)),
                attrs, defStyle);

        inflate(getContext(), R.layout.v_search, this);

        setFitsSystemWindows(true);

        headerView = SearchHeaderView.class.cast(findViewById(R.id.search_header));
        contentView = ViewGroup.class.cast(findViewById(R.id.search_content));
        shadowView = findViewById(R.id.search_shadow);
        recyclerView = RecyclerView.class.cast(findViewById(R.id.search_list));
        placeholderView = PlaceholderView.class.cast(findViewById(R.id.search_placeholder));

        headerView.setOnClearClickListener(v -> onClearPressed(v));
        headerView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including text set through setText, reaches the presenter as the
                // full current query string.
                presenter.onQueryChanged(editable.toString());
            }
        });

        NavigationService navigationService = UiServices.from(getContext()).getNavigationService();
        // The back arrow is routed to the navigation service's back handling rather than straight
        // to the presenter.
        headerView.setOnBackClickListener(v -> navigationService.onBackPressed());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
    }

    public void setPresenter(Search.SearchPresenter presenter) {
        this.presenter = presenter;
        // Pushes the header's current text right away, so the presenter starts from whatever the
        // field already holds.
        presenter.onQueryChanged(headerView.getSearchText());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The keyboard subscription is registered before the presenter attaches;
        // onDetachedFromWindow undoes both.
        disposable.add(ViewUtils.observeKeyboardHidden(recyclerView));
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        disposable.clear();
        presenter.detachView();
        KeyboardUtils.hideKeyboard(findFocus());

        // Detaches the adapter from the list; because setAdapter ignores adapters while off
        // window, no adapter stays set after detach.
        recyclerView.setAdapter(null);
    }

    public void showAnimated(@Nullable Runnable onEndAction) {
        // The shadow stays hidden during the animation and appears only in the end callback, which
        // also focuses the header and opens the keyboard before running the caller's optional
        // action.
        shadowView.setVisibility(INVISIBLE);

        SearchAnimations.show(headerView, contentView, () -> {
            shadowView.setVisibility(VISIBLE);
            headerView.requestFocus();
            KeyboardUtils.showKeyboard(headerView.findFocus());

            if (onEndAction != null) {
                onEndAction.run();
            }
        });
    }

    public void hideAnimated(@Nullable Runnable endAction) {
        // The presenter is told to clear the query before the keyboard is hidden and the hide
        // animation starts.
        presenter.clearQuery();

        shadowView.setVisibility(INVISIBLE);
        KeyboardUtils.hideKeyboard(headerView.findFocus());

        SearchAnimations.hide(headerView, contentView, endAction);
    }

    @Override
    public void setText(String text) {
        headerView.setText(text);
    }

    @Override
    public void setClearVisible(boolean isVisible) {
        headerView.setClearButtonVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setAdapter(android.support.v7.widget.RecyclerView.Adapter<?> adapter) {
        // Adapters passed while the view is detached are dropped, not stored for later.
        if (isAttachedToWindow()) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setPlaceholderText(@StringRes int textRes) {
        placeholderView.setDescription(textRes);
    }

    @Override
    public void setPlaceholderVisibility(boolean isVisible) {
        if (isVisible) {
            // Visibility changes fade in or out rather than switching at once.
            ViewAnimator2.fadeIn(placeholderView, null);
        } else {
            ViewAnimator2.fadeOut(placeholderView, null);
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(headerView.findFocus());
    }

    private void onClearPressed(View view) {
        presenter.clearQuery();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

        // After a state restore, waits for the next layout pass and removes itself so it runs only
        // once. It reopens the keyboard only if the view is visible at that moment.
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);

                if (v.getVisibility() == View.VISIBLE) {
                    headerView.requestFocus();
                    KeyboardUtils.showKeyboard(headerView.findFocus());
                }
            }
        });
    }
}
