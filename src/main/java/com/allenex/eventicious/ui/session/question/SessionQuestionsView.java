/*
 * Session questions screen: a reversed recycler list of questions with a placeholder for the empty
 * case, and an input with a send button. User actions from the input, the rows and the dialogs go
 * to the QuestionsPresenter, which calls back into this view to show rows, messages and dialogs.
 * The presenter must be set before the view is attached. Questions are first requested only after
 * setAppBar has fully collapsed the host app bar, and lifecycle callbacks start and stop the
 * presenter and a time-format subscription.
 */
package com.allenex.eventicious.ui.session.question;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.allenex.eventicious.i.ContentObservables;
import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.k.SimpleTextWatcher;
import com.allenex.eventicious.ui.common.behaviour.AppBarConfigurable;
import com.allenex.eventicious.ui.common.behaviour.AppBarLayoutBehavior;
import com.allenex.eventicious.ui.common.lifecycle.ViewLifecycle;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.AppBarListener;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.f;

import java.util.Collections;
import java.util.List;

public class SessionQuestionsView extends RelativeLayout implements ViewLifecycle.ViewLifecycleListener, AppBarConfigurable,
        QuestionsContract.QuestionsView {
    private final AppBarListener appBarListener;
    private final RecyclerView questionsView;
    private final View placeholderView;
    private final EditText inputView;
    private final ImageView sendQuestionView;
    private final SessionQuestionsAdapter adapter;
    /**
     * Holds the time-format subscription; it is cleared rather than disposed on disappear, so it
     * can be filled again on the next appear.
     */
    private final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();

    private QuestionsContract.QuestionsPresenter presenter;
    private AppBarLayout appBarLayout;

    public SessionQuestionsView(Context context) {
        this(context, null);
    }

    public SessionQuestionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionQuestionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.v_session_questions, this);

        questionsView = findViewById(R.id.session_questions);
        // reverseLayout is true, so adapter position 0 sits at the bottom, which is what
        // scrollToBottom relies on.
        questionsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));

        placeholderView = findViewById(R.id.session_placeholder_parent);

        inputView = findViewById(R.id.question_input);
        sendQuestionView = findViewById(R.id.question_send);
        View inputShadow = findViewById(R.id.question_input_shadow);

        // On the first focus only, a relayout of the input is posted 200 ms later, and the
        // listener then removes itself.
        inputView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                inputView.postDelayed(inputView::requestLayout, 200);
                inputView.setOnFocusChangeListener(null);
            }
        });

        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The button is marked selected only for text that is non-empty after trimming;
                // the click handler below still passes the untrimmed text.
                String questionText = s.toString().trim();
                sendQuestionView.setSelected(!TextUtils.isEmpty(questionText));
            }
        });

        sendQuestionView.setOnClickListener(v -> {
            String questionText = inputView.getText().toString();
            presenter.sendQuestion(questionText);
        });

        // Row callbacks are forwarded unchanged; the presenter field is read at click time, so it
        // may be set after construction.
        QuestionItemView.QuestionListener questionListener = new QuestionItemView.QuestionListener() {
            @Override
            public void onLikeClicked(AttendeeSummary question, QuestionLike2 answer) {
                presenter.voteQuestion(question, answer);
            }

            @Override
            public void onDeleteClicked(AttendeeSummary question) {
                presenter.confirmDeleteQuestion(question);
            }

            @Override
            public void onUserClicked(long attendeeId, long eventId, String attendeeName) {
                presenter.routeToReply(attendeeId, eventId, attendeeName);
            }
        };
        adapter = new SessionQuestionsAdapter(questionsView, questionListener);

        // The app bar listener is created here but only added in setAppBar and removed in
        // onViewDisappeared.
        appBarListener = new AppBarListener(this, inputShadow, inputView, sendQuestionView);
    }

    void setPresenter(QuestionsContract.QuestionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showQuestions(List<com.minyushov.android.adapter2recyclerx.d> rows,
            com.minyushov.android.adapter2recyclerx.a.b callback) {
        // The empty check and the first visible row are taken before the swap, because both must
        // describe the list as it was.
        boolean isEmpty = adapter.getItemCount() == 0;
        boolean needScrollDown = false;

        LinearLayoutManager llm = (LinearLayoutManager) questionsView.getLayoutManager();
        int firstVisibleItem = llm.findFirstVisibleItemPosition();

        // A jump to the bottom is planned only when a row is visible, the row count changes and
        // the first visible row is an f.
        if (firstVisibleItem != RecyclerView.NO_POSITION
                && rows.size() != adapter.getItemCount()
                && adapter.getList().get(firstVisibleItem) instanceof f) {

            needScrollDown = true;
        }

        // The second argument is true only when no callback is given; with a callback, that
        // callback then receives the adapter.
        adapter.swap(rows, callback == null);

        if (callback != null) {
            callback.a(adapter);
        }

        // When the list held no rows before this call, the placeholder fades out and the list
        // fades in, even if rows is empty.
        if (isEmpty) {
            ViewAnimator2.fadeOut(placeholderView, ViewAnimator2.EMPTY_ACTION);
            ViewAnimator2.fadeIn(questionsView, ViewAnimator2.EMPTY_ACTION);
        }

        if (needScrollDown) {
            scrollToBottom(false);
        }
    }

    @Override
    public void showEmptyView() {
        // An alpha below 1 means the list is hidden or still fading, so a repeated empty call does
        // nothing.
        if (questionsView.getAlpha() < 1) return;

        adapter.swap(Collections.emptyList());

        ViewAnimator2.fadeIn(placeholderView, ViewAnimator2.EMPTY_ACTION);
        ViewAnimator2.fadeOut(questionsView, ViewAnimator2.EMPTY_ACTION);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attachView is called on the presenter field directly, so attaching before setPresenter
        // throws a NullPointerException.
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    @Override
    public void onViewAppeared() {
        presenter.onStart();

        // Each emission rebinds every row, so visible times are formatted again.
        disposable.add(ContentObservables.observeTimeFormat(getContext())
            .subscribe(uri -> adapter.notifyDataSetChanged())
        );
    }

    @Override
    public void onViewDisappeared() {
        disposable.clear();
        presenter.onStop();

        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(appBarListener);
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void showMessage(int message){
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDeleteQuestionConfirmation(AttendeeSummary question) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setMessage(R.string.question_alert_delete);
        alertBuilder.setPositiveButton(R.string.common_delete, (dialog, which) -> {
            // The question is deleted only from the positive button; cancel uses an empty
            // listener.
            presenter.deleteQuestion(question);
        });
        alertBuilder.setNegativeButton(R.string.common_cancel, DialogListeners.getEmptyListener());
        alertBuilder.show();
    }

    @Override
    public void scrollToBottom(boolean smooth) {
        if (smooth) {
            questionsView.smoothScrollToPosition(0);

        } else {
            questionsView.scrollToPosition(0);
        }
    }

    @Override
    public void setSendButtonEnabled(boolean enabled) {
        sendQuestionView.setEnabled(enabled);
    }

    @Override
    public void showLogInRequirementDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setMessage(R.string.question_alert_auth);
        // Choosing log in hands control to presenter.observeLogin; cancel does nothing.
        alertBuilder.setPositiveButton(R.string.common_log_in, (dialog, which) -> presenter.observeLogin());
        alertBuilder.setNegativeButton(R.string.common_cancel, DialogListeners.getEmptyListener());
        alertBuilder.show();
    }

    @Override
    public void invalidateQuestions() {
        questionsView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void clearInput() {
        inputView.setText(null);
    }

    @Override
    public void setAppBar(AppBarLayout appBarLayout, boolean animate) {
        this.appBarLayout = appBarLayout;
        this.appBarLayout.addOnOffsetChangedListener(appBarListener);

        // This one-shot listener loads questions once the bar is fully collapsed, for example at
        // offset -168 with a scroll range of 168, and then removes itself.
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                if (appBar.getTotalScrollRange() == -verticalOffset) {
                    appBar.removeOnOffsetChangedListener(this);
                    presenter.loadQuestions();
                }
            }
        });

        // Collapsing the bar here is what leads to that load, and the AppBarLayoutBehavior is then
        // switched off for this bar.
        this.appBarLayout.setExpanded(false, animate);
        AppBarLayoutBehavior.setEnabled(appBarLayout, false);
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }
}
