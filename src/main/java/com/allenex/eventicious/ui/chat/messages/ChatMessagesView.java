package com.allenex.eventicious.ui.chat.messages;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.allenex.eventicious.i.ContentObservables;
import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.k.SimpleTextWatcher;
import com.allenex.eventicious.ui.common.behaviour.AppBarConfigurable;
import com.allenex.eventicious.ui.common.behaviour.AppBarLayoutBehavior;
import com.allenex.eventicious.ui.common.lifecycle.ViewLifecycle;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.AppBarListener;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.d;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Chat screen made of a message list, an input row and an invitation panel. The presenter must be
 * set before attach, scrolling or typing.
 */
public final class ChatMessagesView extends ConstraintLayout implements ChatMessagesContract.ChatMessagesView2,
        ViewLifecycle.ViewLifecycleListener, AppBarConfigurable {
    /**
     * ColorStateList uses the first state set that matches. Enabled is listed first, and the empty
     * set matches anything else, so a disabled button gets the second color.
     */
    private static final int[][] SEND_BUTTON_STATES = new int[][] {
            new int[] { android.R.attr.state_enabled },
            new int[] { }
    };

    private final RecyclerView recyclerView;

    private final Group input;
    private final EditText inputView;
    private ImageView sendButton;
    private final ChatInvitationView invitationView;

    private final AppBarListener appBarListener;

    private ChatMessagesAdapter adapter;
    private AppBarLayout appBarLayout;

    private final CompositeDisposable settingsUpdateDisposable = new CompositeDisposable();

    private ChatMessagesContract.ChatMessagesPresenterContract presenter;

    public ChatMessagesView(Context context) {
        this(context, null);
    }

    public ChatMessagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Chat), attrs, defStyleAttr);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.v_chat_messages, this);

        recyclerView = findViewById(R.id.chat_messages_recycler);
        // reverseLayout is true, so adapter position 0 is laid out at the bottom. The positions
        // reported on scroll follow that order.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                presenter.onMessagesScrolled(layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition());
            }
        });

        input = findViewById(R.id.chat_messages_input_group);

        inputView = findViewById(R.id.chat_messages_input);
        // The keyboard's Send action and the send button both send the current text. Only the Send
        // action is consumed; other IME actions fall through.
        inputView.setOnEditorActionListener((view, actionCode, event) -> {
            boolean result = false;
            if (actionCode == EditorInfo.IME_ACTION_SEND) {
                presenter.sendMessage(inputView.getText().toString());
                result = true;
            }
            return result;
        });

        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change asks the presenter to re-evaluate whether sending is allowed.
                presenter.updateSendButton(s.toString());
            }
        });

        sendButton = findViewById(R.id.chat_messages_send);
        // Starts disabled, so the send button is off until the presenter enables it.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(view -> presenter.sendMessage(inputView.getText().toString()));

        invitationView = findViewById(R.id.chat_invitation_view);

        final View separator = findViewById(R.id.chat_messages_input_shadow);
        appBarListener = new AppBarListener(this, inputView, sendButton, separator);

        adapter = new ChatMessagesAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public void setPresenter(@NonNull ChatMessagesContract.ChatMessagesPresenterContract presenter) {
        this.presenter = presenter;
    }

    public void setInvitationPresenter(InvitationContract.InvitationPresenter invitationPresenter) {
        // When the invitation presenter requests input, the input row is shown and the keyboard
        // opened.
        invitationPresenter.setInputRequestCallback(() -> showInput(true));
        invitationView.setPresenter(invitationPresenter);
    }

    public void subscribeToMessages() {
        presenter.observeInvitation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);

        // notifyDataSetChanged rebinds every row, so times shown in messages are reformatted when
        // a time-format change is reported.
        settingsUpdateDisposable.add(ContentObservables.observeTimeFormat(getContext()).subscribe(uri -> {
            adapter.notifyDataSetChanged();
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
        settingsUpdateDisposable.clear();
    }

    @Override
    public void onViewAppeared() {
        presenter.startObserving();
    }

    @Override
    public void onViewDisappeared() {
        // The app bar listener added in setAppBar is removed here; setAppBar must run again to add
        // it back.
        presenter.stopObserving();

        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(appBarListener);
        }
    }

    @Override
    public void showChat(List<d> items, com.minyushov.android.adapter2recyclerx.a.b swapCallback) {
        // The boolean passed to swap is true exactly when no callback is given. Otherwise the
        // callback runs on the adapter after the swap.
        adapter.swap(items, swapCallback == null);
        if (swapCallback != null) {
            swapCallback.a(adapter);
        }
    }

    @Override
    public void showError(@StringRes int messageId) {
        new AlertDialog.Builder(getContext())
                .setMessage(messageId)
                .setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener())
                .show();
    }

    @Override
    public void setTint(int color) {
        // The send button takes the given color when enabled and blue_grey when disabled, matching
        // SEND_BUTTON_STATES order.
        @ColorInt final int disabledColor = ContextCompat.getColor(getContext(), R.color.blue_grey);
        final int[] colors = new int[] { color, disabledColor };
        final ColorStateList sendButtonTint = new ColorStateList(SEND_BUTTON_STATES, colors);
        ImageViewCompat.setImageTintList(sendButton, sendButtonTint);

        invitationView.setBackgroundColor(color);
    }

    @Override
    public void showInput(boolean withKeyboard) {
        input.setVisibility(VISIBLE);
        if (withKeyboard) {
            KeyboardUtils.focusAndShowKeyboard(inputView);
        }
    }

    @Override
    public void hideInput() {
        // Focus is cleared before the group is hidden, so the hidden field does not keep focus.
        inputView.clearFocus();
        input.setVisibility(GONE);
        KeyboardUtils.hideKeyboard(inputView);
    }

    @Override
    public void clearInput() {
        inputView.setText("");
    }

    @Override
    public void showInvitation() {
        invitationView.setVisibility(VISIBLE);
    }

    @Override
    public void hideInvitation() {
        invitationView.setVisibility(GONE);
    }

    @Override
    public void setSendButtonEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    @Override
    public void scrollToItem(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToItem(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void showLogInAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.chat_alert_authorize);
        // Choosing log in asks the presenter to refresh the invitation; cancel does nothing.
        builder.setPositiveButton(R.string.common_log_in, (dialogInterface, i) -> presenter.refreshInvitation());
        builder.setNegativeButton(R.string.common_cancel, DialogListeners.getEmptyListener());
        builder.show();
    }

    @Override
    public void setAppBar(AppBarLayout appBarLayout, boolean skipChat) {
        this.appBarLayout = appBarLayout;
        this.appBarLayout.addOnOffsetChangedListener(appBarListener);
        // Fires when the offset equals minus the total scroll range. For example, with a range of
        // 200 it fires at offset -200. It then removes itself, so observeInvitation runs once per
        // setAppBar call.
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Runs once, when the app bar has fully collapsed
                if (appBarLayout.getTotalScrollRange() == -offset) {
                    appBarLayout.removeOnOffsetChangedListener(this);
                    presenter.observeInvitation();
                }
            }
        });
        // skipChat is passed as the animate flag of setExpanded. After collapsing, the bar's
        // behavior is disabled.
        this.appBarLayout.setExpanded(false, skipChat);
        AppBarLayoutBehavior.setEnabled(appBarLayout, false);
    }

    @Override
    public void setOnMessageActionListener(ChatMessageAdapterItem.MessageActionListener listener) {
        adapter.setOnResendMessageListener(listener);
    }

    @Override
    public void onViewDestroyed() {
        // Unregisters this view from ViewLifecycleUtil when the view is destroyed.
        ViewLifecycleUtil.unregister(this);
    }
}
