/*
 * Contract for the chat messages screen, made of three parts. The view is what the presenter
 * drives, the presenter receives the calls the view makes, and the interactor loads, sends and
 * observes messages. The presenter forwards view events to the interactor and pushes each
 * ChatMessagesState the interactor emits back into the view. A state carries the list items, the
 * unread separator, the oldest and newest dates used for paging, and the room's invitation status.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.support.annotation.StringRes;

import com.allenex.eventicious.db.entities.ChatRoom;
import com.minyushov.android.adapter2recyclerx.d;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface ChatMessagesContract {

    interface ChatMessagesView2 {
        void showChat(List<d> items, com.minyushov.android.adapter2recyclerx.a.b unreadSeparatorItem);

        /**
         * ChatMessagesPresenter passes whether the item list is empty.
         */
        void showInput(boolean isClosable);

        void clearInput();

        void hideInput();

        void setSendButtonEnabled(boolean enabled);

        void showInvitation();

        void hideInvitation();

        void showError(@StringRes int errorResId);

        void showLogInAlert();

        /**
         * Both scroll calls take adapter positions; ChatMessagesPresenter uses position 0 as the
         * end it keeps in view after sending and on new state.
         */
        void smoothScrollToItem(int position);

        void scrollToItem(int position);

        void setTint(int unreadCount);

        void setOnMessageActionListener(ChatMessageAdapterItem.MessageActionListener actionListener);
    }

    interface ChatMessagesPresenterContract {

        void attachView(ChatMessagesView2 view);

        void startObserving();

        void stopObserving();

        void observeInvitation();

        void refreshInvitation();

        void updateSendButton(String message);

        void sendMessage(String message);

        void onMessagesScrolled(int firstVisible, int lastVisible);

        void detachView();
    }

    interface ChatMessagesInteractor {
        Completable sendMessageText(String message);

        Completable loadMessagesBefore(Date date);

        Observable<ChatMessagesState> observeItems();

        Completable markAsRead();

        Completable acceptInvitation(String chatUserId);

        Single<Boolean> observeLoginState();

        void sendReply(String message);

        Observable<Integer> observeUnreadCount();

        interface ChatMessagesState {

            List<d> getItems();

            com.minyushov.android.adapter2recyclerx.a.b getUnreadSeparatorAdapterItem();

            /**
             * May be null; the presenter then skips paging older messages.
             */
            Date getOldestDate();

            Date getNewestDate();

            ChatRoom.InvitationStatus getInvitationStatus();
        }
    }
}
