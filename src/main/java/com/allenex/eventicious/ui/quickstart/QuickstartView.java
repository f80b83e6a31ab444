/*
 * Shows the quickstart card and animates between its states. The presenter calls setState, and
 * pushState matches the old and new state against StateTransition. Each match goes through
 * transitionRelay to a chain that fades or toggles the progress bar, error view, content and
 * sign-in spinners. Taps go straight to the presenter, which must be set before attachment because
 * onAttachedToWindow calls attach on it. Error dialogs pass their code back when confirmed.
 */
package com.allenex.eventicious.ui.quickstart;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.AuthToolbarView;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimations;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.common.widget.ProgressButton;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

final class QuickstartView extends FrameLayout implements ScreenProvider, BackPressListener, Quickstart.View {

    private static final String TAG = "QuickstartView";

    private final CompositeDisposable disposable = new CompositeDisposable();
    private final Picasso picasso;

    private final TextView nameView;
    private final ImageView photoView;
    private final TextView companyView;
    private final TextView positionView;
    private final ProgressButton enterButton;
    private final ViewGroup contentLayout;
    private final ProgressBar progressBar;
    private final ViewGroup errorView;
    private final ProgressBar signInProgress;
    private final ImageButton editButton;
    private final AuthToolbarView toolbar;

    private final Relay<Pair<State, StateTransition>> transitionRelay = PublishRelay.create();
    /**
     * Null until the first state arrives; it is updated even when no transition matches.
     */
    private State lastState;
    private Quickstart.Presenter presenter;

    /**
     * The state changes the view animates. Any other change is logged and not animated. A sign-in
     * may be retried after SIGN_IN_ERROR; no entry goes from CONTENT back to LOADING.
     */
    private enum StateTransition {

        /**
         * Collections.singleton(null) lets findTransition match the first push, from a null
         * lastState to LOADING.
         */
        LOADING(null, State.LOADING),

        LOADED(State.LOADING, State.CONTENT),

        NETWORK_ERROR(State.LOADING, State.NETWORK_ERROR),

        RETRY(State.NETWORK_ERROR, State.LOADING),

        /**
         * One entry covers both sign-in paths. The animation chain reads the new state to tell the
         * sign-in button (SIGNING_IN_1) from the edit button (SIGNING_IN_2).
         */
        SIGNING_IN(new HashSet<>(Arrays.asList(State.CONTENT, State.SIGN_IN_ERROR)),
            new HashSet<>(Arrays.asList(State.SIGNING_IN_1, State.SIGNING_IN_2))),

        SIGN_IN_ERROR(new HashSet<>(Arrays.asList(State.SIGNING_IN_1, State.SIGNING_IN_2)),
            Collections.singleton(State.SIGN_IN_ERROR)),

        ;

        private final Set<State> from;
        private final Set<State> to;

        StateTransition(final State from, final State to) {
            this(Collections.singleton(from), Collections.singleton(to));
        }

        StateTransition(final Set<State> from, final Set<State> to) {
            this.from = from;
            this.to = to;
        }

        /**
         * Returns the first constant, in declaration order, whose from-set holds the old state and
         * whose to-set holds the new one, or null. For example, LOADING to CONTENT returns LOADED,
         * while CONTENT to LOADING returns null.
         */
        static StateTransition findTransition(final State oldState, final State newState) {
            for (final StateTransition transition : values()) {
                if (transition.from.contains(oldState) && transition.to.contains(newState)) {
                    return transition;
                }
            }

            return null;
        }

        @Override
        public String toString() {
            // Prints the two sets, as in [[LOADING] -> [CONTENT]], for the log line of an
            // unhandled transition.
            return String.format("[%s -> %s]", from, to);
        }
    }

    public QuickstartView(final Context context) {
        this(context, null);
    }

    public QuickstartView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickstartView(final Context context, final AttributeSet attrs, final int defStyle) {
        // Wrapping the context applies the profile card theme to every view inflated below;
        // getContext() afterwards returns the wrapper.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Profile_Card), attrs, defStyle);

        inflate(getContext(), R.layout.v_quickstart, this);

        picasso = Picasso.get();
        nameView = findViewById(R.id.quickstart_card_name);
        photoView = findViewById(R.id.quickstart_card_photo);
        companyView = findViewById(R.id.quickstart_card_company);
        positionView = findViewById(R.id.quickstart_card_position);
        enterButton = findViewById(R.id.quickstart_card_login);
        final Button changeUserButton = findViewById(R.id.quickstart_change_user);
        contentLayout = findViewById(R.id.quickstart_card_content);
        progressBar = findViewById(R.id.quickstart_progress);
        errorView = findViewById(R.id.quickstart_error_view);
        signInProgress = findViewById(R.id.quickstart_signin_progress);
        editButton = findViewById(R.id.quickstart_card_edit);
        toolbar = findViewById(R.id.quickstart_card_toolbar);

        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        // The presenter maps action 1 to SIGNING_IN_1 and action 2 to SIGNING_IN_2.
        enterButton.setOnClickListener(v ->
            presenter.onActionClicked(1));
        // Lets the button show the spinner that ShowProgressAction and HideProgressAction toggle.
        enterButton.setHasProgress(true);
        enterButton.setTitle(R.string.quickstart_signin);
        final ColorStateList textColor = ContextCompat.getColorStateList(getContext(), R.color.text_color_button);
        if (textColor != null) {
            enterButton.setTintColor(textColor);
        }
        editButton.setOnClickListener(v ->
            presenter.onActionClicked(2));
        changeUserButton.setOnClickListener(v ->
            presenter.onChangeUserClicked());
        // Tapping the error view reloads the card; the presenter's move from NETWORK_ERROR to
        // LOADING matches RETRY.
        errorView.setOnClickListener(v ->
            presenter.retry());
        ProgressBarTint.setIndeterminateTint(progressBar, ThemeAttributes.resolveAttributeColor(
                getContext(), com.facebook.stetho.R.attr.colorControlNormal));
        // The sign-in spinner is tinted white, while the loading spinner uses the theme's
        // colorControlNormal.
        ProgressBarTint.setIndeterminateTint(signInProgress, ContextCompat.getColor(getContext(), R.color.white));
    }

    private boolean onMenuItemClicked(MenuItem item) {
        // Stays true for skip and exit; any other item is reported as not consumed.
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.menu_skip:
                presenter.submit();
                break;
            case R.id.menu_exit:
                presenter.skip();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    void setPresenter(final Quickstart.Presenter presenter) {
        this.presenter = presenter;
    }

    AuthContract.ToolbarContract.ToolbarView getToolbar() {
        return toolbar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        disposable.add(
            transitionRelay.switchMap(stateTransition -> {
                final State newState = stateTransition.first;
                final StateTransition transition = stateTransition.second;
                final List<Completable> actions = new LinkedList<>();

                // The edit button fades out only when the edit button started the sign-in. A
                // sign-in from the main button leaves it as it is, and every other transition
                // fades it back in.
                if (transition == StateTransition.SIGNING_IN) {
                    if (newState == State.SIGNING_IN_2) {
                        actions.add(ViewAnimations.setImageAlphaAnimated(editButton, 0f));
                    }
                } else {
                    actions.add(ViewAnimations.setImageAlphaAnimated(editButton, 1f));
                }

                switch (transition) {
                    case LOADING:
                        actions.add(ViewAnimations.fadeIn(progressBar));
                        break;
                    case NETWORK_ERROR:
                        actions.add(ViewAnimations.fadeOut(progressBar));
                        actions.add(ViewAnimations.fadeIn(errorView));
                        break;
                    case RETRY:
                        actions.add(ViewAnimations.fadeOut(errorView));
                        actions.add(ViewAnimations.fadeIn(progressBar));
                        break;
                    case LOADED:
                        actions.add(ViewAnimations.fadeOut(progressBar));
                        actions.add(ViewAnimations.fadeIn(contentLayout));
                        break;
                    case SIGNING_IN:
                        if (newState == State.SIGNING_IN_2) {
                            actions.add(Completable.fromAction(() -> signInProgress.setVisibility(VISIBLE)));
                        } else if (newState == State.SIGNING_IN_1) {
                            // SIGNING_IN_1 shows progress inside the sign-in button, while
                            // SIGNING_IN_2 shows the separate overlay spinner.
                            actions.add(Completable.fromAction(ShowProgressAction.create(enterButton)));
                        }
                        break;
                    case SIGN_IN_ERROR:
                        // The new state is SIGN_IN_ERROR whichever sign-in failed, so both
                        // spinners are stopped.
                        actions.add(Completable.fromAction(() -> signInProgress.setVisibility(GONE)));
                        actions.add(Completable.fromAction(HideProgressAction.create(enterButton)));
                        break;
                    default:
                        Logger.e(TAG, "Unknown transition, failed to process: %s", transition);
                        break;
                }

                // Completable.concat runs the actions one after another; for NETWORK_ERROR, the
                // progress bar fades out before the error view fades in.
                return Completable.concat(actions).toObservable();
            }).subscribe()
        );

        // Attach runs after the relay subscription, so the presenter's first LOADING state already
        // has an animation chain to reach.
        presenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The presenter is detached first, ending state updates, and then the animation chain is
        // disposed.
        presenter.detach();
        disposable.clear();
    }

    @Override
    public void setName(final String name) {
        nameView.setText(name);
    }

    @Override
    public void setImage(final String imageUrl) {
        // Cancels any load still targeting the photo so an older URL cannot replace the new image.
        // The avatar is used as placeholder, on failure and for an empty URL.
        picasso.cancelRequest(photoView);

        if (!TextUtils.isEmpty(imageUrl)) {
            picasso
                .load(imageUrl)
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .centerCrop()
                .fit()
                .into((android.widget.ImageView) photoView);
        } else {
            photoView.setImageResource(R.drawable.avatar);
        }
    }

    @Override
    public void setCompany(final String company, final String position) {
        setOptionalText(companyView, company);
        setOptionalText(positionView, position);
    }

    @Override
    public void setState(final State newState) {
        pushState(newState);
    }

    @Override
    public void showError(final int errorCode, final int messageRes) {
        new AlertDialog.Builder(getContext())
            .setMessage(messageRes)
            .setCancelable(true)
            .setPositiveButton(R.string.common_ok, (dialog, which) -> presenter.onErrorConfirmed(errorCode))
            .show();
    }

    private static void setOptionalText(final TextView textView, final String text) {
        // Null or empty text hides the row, so a missing company or position takes no space.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides, and its canNavigateBack also records the not-now tap.
        return presenter.canNavigateBack();
    }

    private void pushState(final State newState) {
        // Unmatched changes are logged and skipped, yet lastState still moves on, so the next
        // change is matched from the new state. For example, NETWORK_ERROR arriving after CONTENT
        // is only logged, and a later LOADING then matches RETRY.
        final StateTransition transition = StateTransition.findTransition(lastState, newState);

        if (transition == null) {
            Logger.e(TAG, "State transition didn't match: %s -> %s", lastState, newState);
        }

        lastState = newState;

        if (transition != null) {
            transitionRelay.accept(Pair.create(newState, transition));
        }
    }

    @Override
    public String getScreenName() {
        // Fixed name reported to analytics through ScreenProvider.
        return "Auth: Sign in as";
    }

}
