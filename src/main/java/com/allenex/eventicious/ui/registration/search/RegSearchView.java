/*
 * Hosts the attendee search screen: a themed layout with a toolbar, the result list, a progress
 * bar and a sign-up area, each sending user actions to the presenter. Attaching to the window
 * calls presenter.attachView and detaching calls detach, so the presenter's subscriptions live
 * only while the view is on screen. The list adapter is passed to a HeaderDelegate at construction
 * and to an ItemAdapter once the presenter supplies its ItemPresenter.
 */
package com.allenex.eventicious.ui.registration.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.cuttingedge.adapter2recycler.Adapter;
import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.AuthToolbarView;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.ViewAnimations;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

final class RegSearchView extends FrameLayout implements ScreenProvider, BackPressListener, RegSearchContract.SearchView2 {

    private final View signUpView;
    private final ProgressBar progressView;
    private final Button signUpButton;
    private final RecyclerView attendeesView;
    private final AuthToolbarView toolbar;
    private final AttendeesTouchInterceptor attendeesTouchInterceptor;

    private final ModularAdapter<RecyclerView.ViewHolder, a_2> adapter;

    private RegSearchContract.SearchPresenter presenter;

    public RegSearchView(Context context) {
        this(context, null);
    }

    public RegSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context applies the registration search theme to everything inflated below.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Registration_Search), attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_reg_search, this);

        signUpView = findViewById(R.id.reg_search_sign_up);
        progressView = findViewById(R.id.reg_search_progress);
        signUpButton = findViewById(R.id.reg_search_button_signup);
        // The listener reads presenter at click time, so setPresenter must have run before the
        // first tap.
        signUpButton.setOnClickListener(v -> presenter.onSignUpClicked());
        toolbar = findViewById(R.id.reg_search_toolbar);
        toolbar.setOnMenuItemClickListener(this::onMenuClick);

        ProgressBarTint.setIndeterminateTint(progressView, ContextCompat.getColor(getContext(), R.color.lightish_blue));

        attendeesView = findViewById(R.id.reg_search_list);
        attendeesTouchInterceptor = new AttendeesTouchInterceptor();
        attendeesView.addOnItemTouchListener(attendeesTouchInterceptor);
        adapter = new Adapter.a<>(attendeesView, new ArrayList<>())
                .a();

        new HeaderDelegate().a(adapter);
    }

    /**
     * Must be called before the view is attached, because onAttachedToWindow and the click
     * handlers call the presenter without a null check.
     */
    void setPresenter(RegSearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    AuthContract.ToolbarContract.ToolbarView getToolbar() {
        return toolbar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detach();
    }

    @Override
    public void setItemPresenter(Contracts.ItemPresenter itemPresenter) {
        // Called by the presenter from attachView, so every attach passes the adapter to a new
        // ItemAdapter that wraps the given item presenter.
        new ItemAdapter(itemPresenter).a(adapter);
    }

    @Override
    public void showItems(List<a_2> items) {
        adapter.swap(items, true);
    }

    @Override
    public void setSignUpButtonVisible(boolean visible) {
        signUpView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showError(int resId) {
        new AlertDialog.Builder(getContext())
                .setMessage(resId)
                .setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener())
                .show();
    }

    @Override
    public void showPendingConfirmationInfo() {
        // Confirming the pending dialog calls presenter.submit, the same action as the toolbar's
        // skip item.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.auth_confirm_status_pending)
                .setPositiveButton(R.string.common_ok, (dialog, which) -> presenter.submit())
                .show();
    }

    @Override
    public void setTouchesEnabled(boolean enabled) {
        // The interceptor blocks while its flag is set, so the flag is the inverse of enabled:
        // passing false makes the list swallow taps and also disables the sign-up button.
        attendeesTouchInterceptor.enabled = !enabled;
        signUpButton.setEnabled(enabled);
    }

    @Override
    public void setProgressVisible(boolean visible) {

        // Any running animation is cancelled first, and concat starts the fade only after that, so
        // a quick show followed by a hide does not leave two fades competing. Both steps are
        // scheduled on the main thread, where view animations must run.
        List<Completable> actions = new ArrayList<>(3);
        actions.add(Completable.fromAction(() -> progressView.animate().cancel()));

        if (visible) {
            actions.add(ViewAnimations.fadeIn(progressView));
        } else {
            actions.add(ViewAnimations.fadeOut(progressView));
        }

        Completable.concat(actions)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public boolean onBackPressed() {
        // Whether back navigation is allowed is left to the presenter's canNavigateBack answer.
        return presenter.canNavigateBack();
    }

    /**
     * Only the skip item triggers submit; returning false reports the click as not handled.
     */
    private boolean onMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_skip) presenter.submit();
        return false;
    }

    @Override
    public String getScreenName() {
        // Fixed name reported through ScreenProvider for this screen.
        return "Auth: Users found";
    }

    // Blocks touches on the list while enabled is set
    private static class AttendeesTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
        /**
         * Read by onInterceptTouchEvent on each touch; when true, every gesture on the list is
         * intercepted, so no row can be tapped.
         */
        boolean enabled;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return enabled;
        }
    }
}
