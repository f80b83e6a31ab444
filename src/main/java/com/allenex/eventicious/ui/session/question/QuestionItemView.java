/*
 * A single row of the session questions list: author name and avatar, question text, like toggle
 * with count, time or pending status, and a delete button for own questions. The constructor reads
 * a theme and layout from the given style attribute, inflates that layout into itself and caches
 * the child views. setQuestion draws a whole row, while the package-private setters let the
 * delegate redraw single parts. Clicks on avatar, like and delete go to the QuestionListener; with
 * no listener set, avatar and delete clicks do nothing and a like click only changes what is
 * shown.
 */
package com.allenex.eventicious.ui.session.question;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.common.utils.TouchDelegateUtils;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.utils.TimeFormat;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class QuestionItemView extends ConstraintLayout {
    private final TimeFormat timeFormat;
    private final DateFormat dateFormat;

    private final TextView usernameView;
    private final ImageView avatarView;
    private final TextView questionView;
    private final TextView likeView;
    private final TextView timeView;
    private final TextView statusView;
    private final ImageView deleteView;
    private final FrameLayout avatarContainerView;

    /**
     * Null until setListener; each click handler checks it at click time, so clicks before it is
     * set reach no listener.
     */
    private QuestionListener listener;

    public QuestionItemView(Context context) {
        this(context, null);
    }

    public QuestionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 of the styleable gives the theme and index 1 the layout; when the attribute
        // supplies neither, the incoming theme and layout are used.
        TypedArray styledAttrs = context
                .obtainStyledAttributes(attrs, AppStyleables.InputViewStyleable.QuestionItemView, defStyleAttr, 0);

        int style = styledAttrs.getResourceId(0, R.style.Eventicious_Theme_Session_Details_Question_Incoming);
        int layout = styledAttrs.getResourceId(1, R.layout.i_session_question_incoming);

        styledAttrs.recycle();

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Context themeWrapper = new ContextThemeWrapper(context, style);
        inflate(themeWrapper, layout, this);

        timeFormat = new TimeFormat(context, R.string.dateformat_time_12h_am, R.string.dateformat_time_24h);
        dateFormat = new SimpleDateFormat(getContext().getString(R.string.dateformat_day_month), Locale.getDefault());

        usernameView = findViewById(R.id.question_username);
        avatarView = findViewById(R.id.question_user_image);
        questionView = findViewById(R.id.question_text);
        likeView = findViewById(R.id.question_like);
        timeView = findViewById(R.id.question_time);
        statusView = findViewById(R.id.question_status);
        deleteView = findViewById(R.id.question_delete);
        avatarContainerView = findViewById(R.id.question_image_container);
    }

    public void setListener(QuestionListener listener) {
        this.listener = listener;
    }

    public void setQuestion(QuestionRow row) {
        setAttendeeName(row.attendeeLabel);
        setText(row.question.getText());
        setLike(row);
        setLikesCount(row.answerCount);
        setRemovable(row);

        if (row.question.isAccepted()) {
            showTime(row.question.getTimestamp());

        } else {
            showStatus();
        }

        setAvatarImage(row.attendeeName);

        // The handler captures this bind's row, so it is replaced on each setQuestion to point at
        // the current row.
        avatarContainerView.setOnClickListener(v -> {
            if (listener != null) {
                // A null attendee id is passed on as -1.
                long eventId = row.question.getEventId();
                listener.onUserClicked(row.question.getAttendeeId() != null ? row.question.getAttendeeId() : -1L, eventId, row.attendeeLabel);
            }
        });
    }

    void setAttendeeName(String attendeeName) {
        usernameView.setText(attendeeName);
        usernameView.setVisibility(!TextUtils.isEmpty(attendeeName) ? View.VISIBLE : View.GONE);
    }

    void setAvatarImage(String avatar) {
        // Cancelling first keeps a load started for the row this view showed earlier from landing
        // after the new image or placeholder.
        Picasso.get().cancelRequest(avatarView);

        if (!TextUtils.isEmpty(avatar)) {
            // avatarView itself is passed as the Picasso transformation, so the widget transforms
            // the loaded bitmap before it is shown.
            Picasso
                    .get()
                    .load(avatar)
                    .placeholder(R.drawable.avatar_circle)
                    .error(R.drawable.avatar_circle)
                    .fit()
                    .centerCrop()
                    .transform((Transformation) avatarView)
                    .into((android.widget.ImageView) avatarView);

        } else {
            avatarView.setImageResource(R.drawable.avatar_circle);
        }
    }

    void setText(String question) {
        questionView.setText(question);
    }

    void setLikesCount(int count) {
        // Zero or a negative count shows an empty label rather than "0"; Locale.US keeps the
        // digits in ASCII.
        likeView.setText(count > 0 ? String.format(Locale.US, "%d", count) : "");
    }

    void setLike(QuestionRow row) {
        likeView.setSelected(row.answer != null);
        setLikeListener(row);
    }

    void setLikeListener(QuestionRow row) {
        likeView.setOnClickListener(v -> {
            // The click toggles from the row's bound state: with answerCount 3 and no answer it
            // selects and shows 4; with an answer it deselects and shows 2. The handler removes
            // itself, so further taps do nothing until setLike or setLikeListener runs again.
            boolean liked = row.answer == null;
            likeView.setOnClickListener(null);
            likeView.setSelected(liked);
            setLikesCount(row.answerCount + (liked ? 1 : -1));

            if (listener != null) {
                listener.onLikeClicked(row.question, row.answer);
            }
        });
    }

    /**
     * Views are reused, so any touch delegate left on the parent by an earlier own row is dropped
     * before deciding again.
     */
    void setRemovable(QuestionRow row) {
        ((View) deleteView.getParent()).setTouchDelegate(null);

        if (row.isOwn) {
            deleteView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteClicked(row.question);
                }
            });

            deleteView.setVisibility(View.VISIBLE);
            // The enlarged touch areas for the like and delete views are set up only for own
            // questions, using R.dimen.space_16 as the size.
            TouchDelegateUtils.expandTouchAreas((View) deleteView.getParent(), R.dimen.space_16, likeView, deleteView);

        } else {
            deleteView.setOnClickListener(null);
            deleteView.setVisibility(View.GONE);
        }
    }

    void showTime(Date time) {
        // A time from today shows just the clock time; any other day fills
        // session_question_duration_format with the day-month date and the clock time.
        String timeString = DateUtils.isToday(time.getTime())
                ? TextUtils2.normalize(timeFormat.format(time))
                : getResources().getString(
                R.string.session_question_duration_format,
                dateFormat.format(time),
                TextUtils2.normalize(timeFormat.format(time)));

        timeView.setText(timeString);
        statusView.setVisibility(INVISIBLE);
        ViewAnimator2.fadeIn(timeView);
    }

    void showStatus() {
        timeView.setVisibility(INVISIBLE);
        ViewAnimator2.fadeIn(statusView);
    }

    interface QuestionListener {
        void onUserClicked(long attendeeId, long eventId, String attendeeName);

        void onDeleteClicked(AttendeeSummary question);

        void onLikeClicked(AttendeeSummary question, QuestionLike2 answer);
    }
}
