package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.ProgressBar;

import com.facebook.stetho.R;
import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;

/**
 * Accept/decline panel for a chat invitation. Button taps go to the presenter, and both buttons
 * are dimmed and disabled while a request is in progress.
 */
final class ChatInvitationView extends ConstraintLayout implements InvitationContract.InvitationView {
    private final Button acceptButton;
    private final Button declineButton;
    private final ProgressBar progressView;

    private InvitationContract.InvitationPresenter presenter;

    public ChatInvitationView(Context context) {
        this(context, null);
    }

    public ChatInvitationView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonBarStyle);
    }

    public ChatInvitationView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The panel theme is resolved from the caller's context and wrapped around it before super
        // runs, so getContext() and the inflated children use that theme.
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context,
                com.allenex.powernestle.mercurydevelios.R.attr.chatInvitationPanelTheme)),
                attrs, defStyleAttr);
        inflate(getContext(), com.allenex.powernestle.mercurydevelios.R.layout.v_chat_invitation, this);

        acceptButton = findViewById(com.allenex.powernestle.mercurydevelios.R.id.chat_invitation_accept);
        // The listeners read the presenter field at click time, so setPresenter must be called
        // before the buttons can be tapped; a null presenter would throw here.
        acceptButton.setOnClickListener(view -> presenter.acceptInvitation());

        declineButton = findViewById(com.allenex.powernestle.mercurydevelios.R.id.chat_invitation_decline);
        declineButton.setOnClickListener(view -> presenter.declineInvitation());

        progressView = findViewById(com.allenex.powernestle.mercurydevelios.R.id.chat_invitation_progress);
        ProgressBarTint.setIndeterminateTint(progressView,
                ContextCompat.getColor(getContext(), com.allenex.powernestle.mercurydevelios.R.color.white));
    }

    /**
     * The accept button's text always takes the same color as the panel background.
     * ChatMessagesView.setTint uses this to recolor both at once.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
        acceptButton.setTextColor(color);
    }

    /**
     * Call this before the view is attached to a window, because onAttachedToWindow calls the
     * presenter without a null check.
     */
    void setPresenter(@NonNull InvitationContract.InvitationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    /**
     * Disabling the buttons prevents a second accept or decline while one is pending. Any fade
     * still running is cancelled before the new one starts.
     */
    @Override
    public void showProgress() {
        ViewAnimator2.fadeIn(progressView);

        acceptButton.setEnabled(false);
        acceptButton.animate().cancel();
        acceptButton.animate().alpha(0.2f);

        declineButton.setEnabled(false);
        declineButton.animate().cancel();
        declineButton.animate().alpha(0.2f);
    }

    @Override
    public void hideProgress() {
        ViewAnimator2.fadeOut(progressView);

        acceptButton.setEnabled(true);
        acceptButton.animate().cancel();
        acceptButton.animate().alpha(1f);

        declineButton.setEnabled(true);
        declineButton.animate().cancel();
        declineButton.animate().alpha(1f);
    }

    @Override
    public void showError(@StringRes int messageId) {
        // The OK button only closes the dialog; the panel's state stays as it is.
        new AlertDialog.Builder(getContext())
            .setMessage(messageId)
            .setPositiveButton(com.allenex.powernestle.mercurydevelios.R.string.common_ok,
                    DialogListeners.getEmptyListener())
            .show();
    }
}
