/*
 * Drives the session questions screen: it turns view actions into model calls, delivers results on
 * the Android main thread and renders each question list from the model. onStart sets the attached
 * flag, marks questions read and subscribes to the relay that carries votes and unvotes. onStop
 * clears the flag and disposes every subscription held in the composite, so loadQuestions must be
 * called again after each onStart. The view is held between attachView and detachView;
 * sendQuestion captures it once at the start.
 */
package com.allenex.eventicious.ui.session.question;

import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.session.question.QuestionsContract.QuestionsModel;
import com.allenex.eventicious.ui.session.question.QuestionsContract.QuestionsModel.QuestionsResult;
import com.allenex.eventicious.ui.session.question.QuestionsContract.QuestionsPresenter;
import com.allenex.eventicious.ui.session.question.QuestionsContract.QuestionsView;
import com.allenex.eventicious.ui.session.question.QuestionsContract.ReplyListener;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

final class QuestionsPresenterImpl implements QuestionsPresenter {

    private final QuestionsModel presenterSource;
    private final ReplyListener replyListener;
    private final AuthContract.StartupSource authStatus;

    /**
     * Holds the subscriptions tied to the started screen and is cleared in onStop; the sendPending
     * subscriptions are not added to it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Vote requests pass through here, and only the subscription made in onStart acts on them; a
     * PublishRelay with no subscriber drops what it receives, so requests made while stopped are
     * lost.
     */
    private final com.jakewharton.rxrelay2.Relay<PendingQuestion> pendingQuestions = PublishRelay.create();

    private QuestionsView view;
    /**
     * True between onStart and onStop; decides whether a list with unread questions is marked read
     * instead of rendered.
     */
    private boolean attached;

    QuestionsPresenterImpl(QuestionsInteractorImpl questions, ReplyListener replyListener,
                           AuthContract.StartupSource authStatus) {
        this.presenterSource = questions;
        this.replyListener = replyListener;
        this.authStatus = authStatus;
    }

    @Override
    public void attachView(QuestionsView view) {
        this.view = view;

        view.setSendButtonEnabled(true);
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * While started, a list with any unread question is not rendered; the questions are marked
     * read instead, and a later list with no unread question is shown. For example, rows of
     * spacer, read, unread give isPending true and only sendPending runs; the spacer is skipped
     * because it is not a QuestionRow. When stopped, every list is rendered.
     */
    private void showQuestionsIfChanged(QuestionsResult result) {
        var isPending = false;

        for (var item : result.getItems()) {
            if (item instanceof QuestionRow && !((QuestionRow) item).question.isRead()) {
                isPending = true;
                break;
            }
        }

        if (attached && isPending) {
            presenterSource.sendPending()
                    .subscribe();
        } else {
            renderQuestions(result);
        }
    }

    /**
     * An empty list shows the empty view instead; with no view attached the result is dropped.
     */
    private void renderQuestions(QuestionsResult result) {
        if (view != null) {
            if (!result.getItems().isEmpty()) {
                view.showQuestions(result.getItems(), result.getDiffResult());
            } else {
                view.showEmptyView();
            }
        }
    }

    @Override
    public void sendQuestion(String text) {
        // Trimmed first, so input made only of spaces sends nothing.
        final var question = text.trim();
        // Captured once, so the callbacks below keep using the view seen at send time even after
        // detachView.
        final var view = this.view;

        if (!TextUtils.isEmpty(question) && view != null) {
            // Disabled while the send is in progress; the callbacks below enable it again.
            view.setSendButtonEnabled(false);
            view.hideKeyboard();

            disposables.add(presenterSource.isLoggedIn()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(loggedIn -> {
                        if (loggedIn) {
                            view.setSendButtonEnabled(true);
                            view.showLogInRequirementDialog();
                        } else {
                            // The input is cleared before the post starts, not after it succeeds.
                            view.clearInput();

                            disposables.add(presenterSource.postQuestion(question)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe((Consumer<AttendeeSummary>) posted -> {
                                        view.setSendButtonEnabled(true);

                                        // A question held for moderation is not accepted yet, so
                                        // the user gets a message instead of a scroll to it.
                                        if (!posted.isAccepted()) {
                                            view.showMessage(R.string.question_alert_premoderation);
                                        } else {
                                            view.scrollToBottom(true);
                                        }
                                    }, (Consumer<Throwable>) error -> {
                                        view.setSendButtonEnabled(true);
                                        Logger.error("SessionQuestionsPresenter", error);
                                    }));
                        }
                    }));
        }
    }

    @Override
    public void loadQuestions() {
        // Model work runs on the io scheduler and rendering on the main thread; the subscription
        // ends at onStop.
        disposables.add(presenterSource.observeQuestions()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<QuestionsResult>) this::showQuestionsIfChanged,
                        error -> Logger.error("SessionQuestionsPresenter", error)));
    }

    @Override
    public void confirmDeleteQuestion(AttendeeSummary question) {
        if (view != null) {
            view.showDeleteQuestionConfirmation(question);
        }
    }

    @Override
    public void deleteQuestion(AttendeeSummary question) {
        // Deletes by local id; errors are logged here, though the model already turns them into
        // completion.
        disposables.add(presenterSource.deleteQuestion(question.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Functions.EMPTY_ACTION, error -> Logger.error("SessionQuestionsPresenter", error)));
    }

    @Override
    public void routeToReply(long questionId, long answerId, String text) {
        // An answerId of -1 marks a missing answer and is ignored.
        if (answerId != -1) {
            replyListener.onReply(questionId, answerId, text);
        }
    }

    @Override
    public void onStop() {
        attached = false;
        disposables.clear();
    }

    @Override
    public void observeLogin() {
        // Subscribes to the startup action so that it runs; its result is not used, and the
        // subscription ends at onStop.
        disposables.add(authStatus.getStartupAction()
                .subscribe());
    }

    @Override
    public void onStart() {
        attached = true;

        if (view != null) {
            view.scrollToBottom(false);
        }

        // Marks the session's questions read on every start; this subscription is not kept in
        // disposables.
        presenterSource.sendPending()
                .subscribe();

        // A request with no like becomes a vote and one with a like becomes an unvote of that
        // like; errors are logged and completed per request, so one failure does not end the relay
        // subscription.
        disposables.add(pendingQuestions
                .flatMapCompletable(q -> (q.answer == null
                        ? presenterSource.voteQuestion(q.question)
                        : presenterSource.unvoteQuestion(q.answer))
                        .doOnError(error -> Logger.error("SessionQuestionsPresenter", error))
                        .onErrorComplete())
                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    @Override
    public void voteQuestion(AttendeeSummary question, QuestionLike2 answer) {
        // Removing an existing like skips the login check.
        if (answer != null) {
            pendingQuestions.accept(new PendingQuestion(question, answer));
        } else {
            // Before a like is added, the login state is checked; one outcome shows the login
            // dialog and invalidates the list, and the other queues the vote.
            disposables.add(presenterSource.isLoggedIn()
                    .subscribe(loggedIn -> {
                        if (loggedIn) {
                            if (view != null) {
                                view.showLogInRequirementDialog();
                                view.invalidateQuestions();
                            }
                        } else {
                            pendingQuestions.accept(new PendingQuestion(question, null));
                        }
                    }));
        }
    }

    /**
     * One vote request: the question, plus the like to remove, or null to add one.
     */
    private static class PendingQuestion {
        final AttendeeSummary question;
        final QuestionLike2 answer;

        PendingQuestion(AttendeeSummary question, QuestionLike2 answer) {
            this.question = question;
            this.answer = answer;
        }
    }
}
