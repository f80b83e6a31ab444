/*
 * Presenter for the chat messages screen that ties view events to the interactor with RxJava. Work
 * runs on the io scheduler and view updates on the main thread. attachView must come first so the
 * message menu reaches replyToMessage and copyMessage. startObserving and observeInvitation open
 * subscriptions that stopObserving clears, and detachView drops the view. Every callback checks
 * the view for null because results can arrive after detach, and the latest ChatMessagesState is
 * cached so scroll events can page older messages.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.support.annotation.Nullable;

import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.services.chats.ChatConnectionException;
import com.allenex.eventicious.services.chats.ChatException;
import com.allenex.eventicious.ui.auth.AuthContract;
import android.text.TextUtils;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public final class ChatMessagesPresenter implements ChatMessagesContract.ChatMessagesPresenterContract {

    /**
     * Null before attachView and after detachView.
     */
    @Nullable private ChatMessagesContract.ChatMessagesView2 view;

    private final ChatMessagesContract.ChatMessagesInteractor chatInteractor;
    private final AuthContract.StartupSource userSession;
    /**
     * Cleared, not disposed, in stopObserving, so the presenter can start observing again; the
     * send, reply and mark-as-read calls are not added here and run on regardless.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Last first-visible position from onMessagesScrolled; it starts at 0, so the first state
     * emission scrolls to position 0.
     */
    private int firstVisiblePosition;

    @Nullable
    private ChatMessagesContract.ChatMessagesInteractor.ChatMessagesState invitation;

    /**
     * Newest message date seen while the list sat at position 0; it only moves forward.
     */
    @Nullable private Date lastMessageDate;

    public ChatMessagesPresenter(
            ChatMessagesContract.ChatMessagesInteractor chatInteractor,
            AuthContract.StartupSource userSession
    ) {
        this.chatInteractor = chatInteractor;
        this.userSession = userSession;
    }

    @Override
    public void attachView(ChatMessagesContract.ChatMessagesView2 view) {
        this.view = view;

        // Routes the row menu callbacks into this presenter; the listener holds this presenter
        // until detachView clears it.
        this.view.setOnMessageActionListener(new ChatMessageAdapterItem.MessageActionListener() {
            @Override
            public void onReply(String invitationId) {
                replyToMessage(invitationId);
            }

            @Override
            public void onCopy(String message) {
                copyMessage(message);
            }
        });
    }

    @Override
    public void detachView() {
        if (view != null) {
            view.setOnMessageActionListener(null);
            view = null;
        }
    }

    @Override
    public void startObserving() {
        // Marks the chat read on entry and again in stopObserving; the result is not kept and any
        // error is dropped.
        chatInteractor.markAsRead()
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());

        subscriptions.add(
                chatInteractor.observeUnreadCount()
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(unreadCount -> {
                            if (view != null) {
                                view.setTint(unreadCount);
                            }
                        })
        );
    }

    @Override
    public void stopObserving() {
        // Clears first so no more state or count updates reach the view after the screen stops.
        subscriptions.clear();

        chatInteractor.markAsRead()
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void observeInvitation() {
        subscriptions.add(
                chatInteractor.observeItems()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(state -> {
                            // Cached even with no view attached, so paging still has the latest
                            // dates.
                            invitation = state;

                            if (view != null) {
                                final ChatRoom.InvitationStatus status = state.getInvitationStatus();
                                // A pending invitation replaces the input with the invitation
                                // prompt, a blocked room shows neither, and any other status shows
                                // the input.
                                if (status == ChatRoom.InvitationStatus.PENDING) {
                                    view.hideInput();
                                    view.showInvitation();
                                } else if (status == ChatRoom.InvitationStatus.BLOCKED) {
                                    view.hideInput();
                                    view.hideInvitation();
                                } else {
                                    view.showInput(state.getItems().isEmpty());
                                    view.hideInvitation();
                                }

                                view.showChat(state.getItems(), state.getUnreadSeparatorAdapterItem());

                                // Keeps the list at position 0 only when the user is already
                                // there, so reading older messages is not interrupted.
                                if (firstVisiblePosition == 0) {
                                    view.scrollToItem(0);
                                }
                            }
                        })
        );
    }

    @Override
    public void refreshInvitation() {
        // Subscribes to the startup action with no handlers; it is cleared with the other
        // subscriptions.
        subscriptions.add(userSession.getStartupAction().subscribe());
    }

    @Override
    public void updateSendButton(String message) {
        if (view != null) {
            // Whitespace-only text counts as empty, so "  " disables the button.
            view.setSendButtonEnabled(!message.trim().isEmpty());
        }
    }

    @Override
    public void sendMessage(String message) {
        // Blank text is ignored, and the text sent is trimmed.
        if (!message.trim().isEmpty()) {
            chatInteractor.observeLoginState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(isLoggedIn -> {
                        if (isLoggedIn) {
                            if (view != null) {
                                view.clearInput();
                                view.smoothScrollToItem(0);
                            }
                        } else {
                            if (view != null) {
                                view.showLogInAlert();
                            }
                        }
                    })
                    .flatMapCompletable(isLoggedIn -> isLoggedIn
                            ? chatInteractor
                            .sendMessageText(message.trim())
                            .subscribeOn(Schedulers.io())
                            : Completable.complete())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.EMPTY_ACTION, this::showError);
        }
    }

    /**
     * Runs acceptInvitation with the given id only when the user is logged in and the id is not
     * empty; a logged-out user gets the log-in alert and nothing else happens.
     */
    public void replyToMessage(String invitationId) {
        chatInteractor.observeLoginState()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(isLoggedIn -> {
                    if (!isLoggedIn) {
                        if (view != null) {
                            view.showLogInAlert();
                        }
                    }
                })
                .flatMapCompletable(isLoggedIn -> isLoggedIn && !TextUtils.isEmpty(invitationId)
                        ? chatInteractor
                        .acceptInvitation(invitationId)
                        .subscribeOn(Schedulers.io())
                        : Completable.complete())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.EMPTY_ACTION, this::showError);
    }

    /**
     * Null or empty text is not passed to sendReply.
     */
    public void copyMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            chatInteractor.sendReply(message);
        }
    }

    @Override
    public void onMessagesScrolled(int firstVisiblePosition, int lastVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;

        // Pages older messages when fewer than 10 items lie past the last visible one: with 50
        // items and lastVisible 42, 8 remain and loadMessagesBefore runs with the oldest date.
        // Every scroll event that meets this starts another load.
        if (invitation != null
                && invitation.getOldestDate() != null
                && (invitation.getItems().size() - lastVisiblePosition) < 10) {

            subscriptions.add(
                    chatInteractor.loadMessagesBefore(invitation.getOldestDate())
                            .subscribeOn(Schedulers.io())
                            .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer())
            );
        }

        // Keeps the later of the stored date and the state's newest date, but only while the list
        // is at position 0.
        if (invitation != null
                && invitation.getNewestDate() != null
                && firstVisiblePosition == 0
                && (lastMessageDate == null || invitation.getNewestDate().compareTo(lastMessageDate) > 0)) {

            lastMessageDate = invitation.getNewestDate();
        }
    }

    /**
     * A ChatException shows the API error and a ChatConnectionException the network error; any
     * other throwable shows nothing.
     */
    private void showError(Throwable throwable) {
        if (throwable instanceof ChatException) {
            if (view != null) {
                view.showError(R.string.error_api);
            }
        }

        if (throwable instanceof ChatConnectionException) {
            if (view != null) {
                view.showError(R.string.error_network);
            }
        }
    }
}
