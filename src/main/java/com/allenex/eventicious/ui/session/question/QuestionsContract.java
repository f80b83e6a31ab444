/*
 * Declares the three roles of the session questions screen. The view renders rows and prompts, the
 * presenter turns user actions into model calls, and the model exposes questions, posting, voting
 * and deletion as RxJava streams. ReplyListener passes a chosen reply out of the screen.
 */
package com.allenex.eventicious.ui.session.question;

import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.minyushov.android.adapter2recyclerx.d;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

interface QuestionsContract {

    interface QuestionsPresenter {
        void onStart();
        void onStop();

        void loadQuestions();

        void observeLogin();

        void sendQuestion(String text);

        void deleteQuestion(AttendeeSummary question);

        /**
         * An answerId of -1 means there is no answer; the implementation forwards only other
         * values.
         */
        void routeToReply(long questionId, long answerId, String answer);

        void voteQuestion(AttendeeSummary question, QuestionLike2 votedQuestion);

        void confirmDeleteQuestion(AttendeeSummary question);

        void attachView(QuestionsView view);

        void detachView();
    }

    interface QuestionsView {
        void invalidateQuestions();

        /**
         * Receives the full row list together with the diff from the previous list; the diff is
         * null for the first list.
         */
        void showQuestions(List<d> items, com.minyushov.android.adapter2recyclerx.a.b diffResult);
        void showEmptyView();

        void showMessage(int messageId);

        void scrollToBottom(boolean smooth);

        void hideKeyboard();

        void clearInput();

        void setSendButtonEnabled(boolean enabled);

        void showLogInRequirementDialog();

        void showDeleteQuestionConfirmation(AttendeeSummary question);
    }

    interface QuestionsModel {
        /**
         * One emission of observeQuestions: the rows plus the diff against the emission before it.
         */
        interface QuestionsResult {
            List<d> getItems();
            com.minyushov.android.adapter2recyclerx.a.b getDiffResult();
        }

        io.reactivex.Completable deleteQuestion(long id);

        Observable<QuestionsResult> observeQuestions();

        Single<AttendeeSummary> postQuestion(String text);

        Single<Boolean> isLoggedIn();

        /**
         * In the implementation this marks the current session's questions as read.
         */
        io.reactivex.Completable sendPending();

        io.reactivex.Completable voteQuestion(AttendeeSummary question);

        io.reactivex.Completable unvoteQuestion(QuestionLike2 answer);
    }

    interface ReplyListener {
        void onReply(long sessionId, long questionId, String text);
    }
}
