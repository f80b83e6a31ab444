/*
 * Reads and writes a session's questions and likes in the local database and turns them into list
 * rows for the questions screen. Every operation starts from sessionSettingsStream. It combines
 * the current event, the event and session premoderation settings and the stored attendee into one
 * SessionContext. observeQuestions rebuilds the whole row list on each store or context change and
 * attaches a diff against the previous list. postQuestion and deleteQuestion write once and then
 * ask the QuestionsUpdater to sync the session, while voting inserts or removes a like record.
 */
package com.allenex.eventicious.ui.session.question;

import android.content.Context;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionEntity;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.allenex.eventicious.db.entities.QuestionLikeEntity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.services.events.QuestionsUpdater;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.utils.EventUtils;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.f;

import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

final class QuestionsInteractorImpl implements QuestionsContract.QuestionsModel {

    /**
     * Store for questions and their likes.
     */
    private final EventDataStore.ThreadDao questions;
    /**
     * Looked up by event id to get the current user's attendee record, an Advertisement2, for
     * SessionContext.
     */
    private final EventDataStore.AdvertisementDao settings;
    /**
     * Resolves a question's author from its attendee id.
     */
    private final EventDataStore.AttendeeDao attendees;
    /**
     * Supplies the session's advanced settings, which can switch on premoderation for this session
     * alone.
     */
    private final EventDataStore.SessionFavoriteDao sessions;

    /**
     * Database scheduler that the inserts, deletes and read marks are subscribed on.
     */
    private final Scheduler scheduler;
    private final EventServiceApi.CurrentEventService eventSettings;
    /**
     * Asked to sync a session after a local post or delete.
     */
    private final QuestionsUpdater eventBus;

    private final AuthApi.UserStore authStatus;
    /**
     * Stored as the device id on new questions and likes, and compared with a question's device id
     * to recognise own questions that have no attendee id.
     */
    private final String userName;
    private final long sessionId;

    /**
     * All stores and services come from the app component; the user name is read once here, so
     * this instance never sees a later change to it.
     */
    QuestionsInteractorImpl(Context context, long sessionId) {
        final var app = App.from(context).getComponent();

        this.userName = EventUtils.getUserName(context);
        this.sessionId = sessionId;

        questions = app.getDatabase().getThreadDao();
        settings = app.getDatabase().getAdvertisementDao();
        attendees = app.getDatabase().getAttendeeDao();
        sessions = app.getDatabase().getSessionFavoriteDao();

        scheduler = app.getDatabase().getScheduler();
        eventSettings = app.getEventServices().getCurrentEventService();

        eventBus = app.getEventServices().getQuestionsUpdater();
        authStatus = app.getAuth().getUserStore();
    }

    @Override
    public Observable<QuestionsResult> observeQuestions() {
        // Each new SessionContext replaces the previous database query through switchMap, so rows
        // are built for the latest event and attendee.
        return sessionSettingsStream()
                .switchMap(session -> questions
                        .observeQuestions(session.eventId, session.sessionId)
                        .map(qs -> {
                            // The capacity is one more than the question count, to leave room for
                            // the leading spacer.
                            final List<d> items = new ArrayList<>(qs.size() + 1);

                            // The space_40 spacer goes first only when there are questions, so an
                            // empty store gives an empty list and the presenter shows the empty
                            // view.
                            if (!qs.isEmpty()) {
                                items.add(new f(R.dimen.space_40));
                            }

                            for (var question : qs) {
                                // Copies the question's values into an object with value equality,
                                // so this list keeps the values it was built with for later
                                // comparisons.
                                final var q = new QuestionCopy(question);
                                // The like count, the user's own like and the author are each read
                                // synchronously with blockingGet. Building the list therefore
                                // costs up to three queries per question on the thread running
                                // this map.
                                final var likes = questions.getLikeCount(session.eventId, session.sessionId,
                                                q.getId(), q.getServerId())
                                        .blockingGet();
                                // Passes both the local and the server question id, the user name,
                                // and the stored attendee's id, or null when no attendee is
                                // stored.
                                final var element = questions.findLike(session.eventId, session.sessionId,
                                                q.getId(), q.getServerId(), session.userName,
                                                session.attendee != null
                                                        ? Long.valueOf(session.attendee.getId())
                                                        : null)
                                        .blockingGet();

                                // Questions without an attendee id have no author; an empty
                                // findById result also ends as null, since blockingGet on an empty
                                // Maybe returns null.
                                final var attendee = q.getAttendeeId() == null
                                        ? null
                                        : attendees.findById(q.getAttendeeId())
                                        .blockingGet();

                                final var name = attendee == null ? null : attendee.getName();
                                final var label = ContactNameFormatter.formatName(attendee);
                                // A question with an attendee id is own when that id equals the
                                // stored attendee's id; one without is own when its device id
                                // equals this user's name. For example, a question with attendee
                                // id 7 is own only if the stored attendee has id 7, whatever its
                                // device id.
                                final var owned = (q.getAttendeeId() != null && session.attendee != null
                                        && Objects.equals(q.getAttendeeId(), session.attendee.getId()))
                                        || (q.getAttendeeId() == null && Objects.equals(q.getDeviceId(), session.userName));

                                if (owned) {
                                    items.add(new QuestionRow.OwnQuestionItem(q, name, label, element, likes));
                                } else {
                                    items.add(new QuestionRow.OtherQuestionItem(q, name, label, element, likes));
                                }
                            }

                            // The diff is left null here and filled in by scan from the previous
                            // list; the first list passes through scan with its null diff, and
                            // distinctUntilChanged drops a list equal to the one before.
                            return new QuestionsDataImpl(items, null);
                        }))
                .distinctUntilChanged()
                // Each list carries the diff against the previous one.
                .scan((io.reactivex.functions.BiFunction<QuestionsDataImpl, QuestionsDataImpl, QuestionsDataImpl>) (o, n) ->
                        new QuestionsDataImpl(n.items, com.minyushov.android.adapter2recyclerx.a.a(
                                new com.minyushov.android.adapter2recyclerx.b(o.items, n.items), true)))
                .map(Functions.identity());
    }

    @Override
    public Single<Boolean> isLoggedIn() {
        // Checks the current event against the user store through EmptyCheckMapper and yields one
        // Boolean.
        return eventSettings.observeCurrentEvent()
                .to(ProfileCardOperators.EmptyCheckMapper.create(authStatus));
    }

    @Override
    public Single<AttendeeSummary> postQuestion(String text) {
        // Uses only the first SessionContext. The new date is one millisecond after the latest
        // question's, so a latest timestamp of 5000 ms gives 5001. The entity is inserted on the
        // database scheduler, and only a successful insert triggers the sync for the new
        // question's event and session.
        return sessionSettingsStream()
                .firstElement()
                .flatMapSingle(session -> questions
                        .findLastQuestion(session.eventId, session.sessionId)
                        // Dated just after the latest question, or now when there is none.
                        .map(t -> new Date(t.getTimestamp().getTime() + 1))
                        .toSingle(new Date())
                        .map(date -> {
                            // The question starts unsynced and read; it counts as accepted at once
                            // only when neither the event nor the session premoderates questions.
                            final var question = new QuestionEntity();
                            question.setEventId(session.eventId);
                            question.setSessionId(session.sessionId);
                            question.setDeviceId(session.userName);
                            question.setAccepted(!session.moderated);
                            question.setSynced(false);
                            question.setText(text);
                            question.setDate(date);
                            question.setRead(true);

                            // Without a stored attendee the question carries only the device id,
                            // and observeQuestions later matches it as own by that id.
                            if (session.attendee != null) {
                                question.setAttendeeId(Long.valueOf(session.attendee.getId()));
                            }

                            return question;
                        })
                        .flatMap((Function<QuestionEntity, SingleSource<AttendeeSummary>>) e -> questions
                                .insertQuestion(e)
                                .subscribeOn(scheduler))
                        .doOnSuccess(q -> eventBus.sync(new QuestionsUpdater.QuestionsSyncParams(q.getEventId(), q.getSessionId())))
                        .map(Functions.identity()));
    }

    @Override
    public io.reactivex.Completable voteQuestion(AttendeeSummary question) {
        // Builds a like from the first SessionContext, using the question's local and server ids.
        // If the context stream ends without an item, nothing is inserted. onErrorComplete turns
        // any failure into plain completion.
        final Maybe<QuestionLikeEntity> pendingLike = sessionSettingsStream()
                .firstElement()
                .map(session -> {
                    final QuestionLikeEntity likedQuestion = new QuestionLikeEntity();
                    likedQuestion.setEventId(session.eventId);
                    likedQuestion.setSessionId(session.sessionId);
                    likedQuestion.setDeviceId(session.userName);
                    likedQuestion.setQuestionId(Long.valueOf(question.getId()));
                    likedQuestion.setQuestionServerId(question.getServerId());
                    // The attendee id is set only when an attendee record is stored for the event.
                    if (session.attendee != null) {
                        likedQuestion.setAttendeeId(Long.valueOf(session.attendee.getId()));
                    }
                    return likedQuestion;
                });
        return pendingLike
                .flatMapSingle(QuestionToDbMapper.create(questions))
                .ignoreElement()
                .onErrorComplete();
    }

    @Override
    public io.reactivex.Completable unvoteQuestion(QuestionLike2 answer) {
        // Deletes by the like's local id; unlike the other writes here, it is not moved to the
        // database scheduler and is not followed by a sync.
        return questions.deleteLike(answer.getId());
    }

    @Override
    public io.reactivex.Completable deleteQuestion(long questionId) {
        // Deletes on the database scheduler and syncs the session after success; onErrorComplete
        // turns any error, including a failed delete, into completion.
        return sessionSettingsStream()
                .firstElement()
                .flatMapCompletable(session -> questions
                        .deleteQuestion(questionId)
                        .subscribeOn(scheduler)
                        .doOnComplete(() -> eventBus.sync(new QuestionsUpdater.QuestionsSyncParams(session.eventId, session.sessionId))))
                .onErrorComplete();
    }

    @Override
    public io.reactivex.Completable sendPending() {
        // Runs markAsRead for this session with each event id that the current-event stream emits.
        return eventSettings.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .flatMapCompletable(id -> questions
                        .markAsRead(id, sessionId)
                        .subscribeOn(scheduler));
    }

    private Observable<SessionContext> sessionSettingsStream() {
        // Moderation is the OR of the event-level premoderation setting and the session's
        // PREMODERATION advanced setting, so an event with it off and a session with it on gives
        // true. A session missing from the store falls back to the event value. A missing attendee
        // record gives a context with a null attendee, and each new event state restarts the chain
        // through switchMap.
        return eventSettings.observeEventStates()
                .switchMap(es -> es.getSettings()
                        .map(cs -> cs.getSettings() != null
                                && cs.getSettings().getQuestions() != null
                                && cs.getSettings().getQuestions().isPremoderation())
                        .flatMapSingle(settingsModerated -> sessions
                                .findById(sessionId)
                                .map(session -> session.getAdvancedSettings() != null &&
                                        session.getAdvancedSettings().contains(Session.AdvancedSetting.PREMODERATION))
                                .map(isModerated -> isModerated || settingsModerated)
                                .toSingle(settingsModerated))
                        .flatMapSingle(moderated -> settings
                                .findByEventId(es.getEventId())
                                .map(attendee -> new SessionContext(es.getEventId(), sessionId, userName, attendee, moderated))
                                .switchIfEmpty(Single.just(new SessionContext(es.getEventId(), sessionId, userName, null, moderated)))));
    }

    /**
     * Snapshot of where and as whom the user acts: event and session ids, user name, stored
     * attendee, and whether questions need moderation.
     */
    private static class SessionContext {
        final long eventId;
        final long sessionId;
        final String userName;
        /**
         * Null when no record is stored for the event; each use in this class checks for null
         * first.
         */
        final Advertisement2 attendee;
        final boolean moderated;

        private SessionContext(long eventId, long sessionId, String userName,
                               Advertisement2 attendee, boolean moderated) {
            this.eventId = eventId;
            this.sessionId = sessionId;
            this.userName = userName;
            this.attendee = attendee;
            this.moderated = moderated;
        }
    }

    /**
     * Pairs a row list with its diff; equality looks at the items only, so two results with the
     * same rows are equal whatever their diffs.
     */
    private static final class QuestionsDataImpl implements QuestionsResult {
        private final List<d> items;
        private final com.minyushov.android.adapter2recyclerx.a.b diffResult;

        QuestionsDataImpl(List<d> items, com.minyushov.android.adapter2recyclerx.a.b diffResult) {
            this.items = items;
            this.diffResult = diffResult;
        }

        @Override
        public List<d> getItems() {
            return items;
        }

        @Override
        public com.minyushov.android.adapter2recyclerx.a.b getDiffResult() {
            return diffResult;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            QuestionsDataImpl that = (QuestionsDataImpl) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }
    }

    /**
     * Copies a question's twelve values into final fields and compares all twelve for equality, so
     * rows built from it compare by value.
     */
    final static class QuestionCopy implements AttendeeSummary {
        private final long id;
        private final long eventId;
        private final long sessionId;
        private final boolean read;
        private final boolean synced;
        private final boolean approved;
        private final boolean answered;
        private final String uid;
        private final String userName;
        private final Long attendeeId;
        private final String text;
        private final Date date;

        QuestionCopy(AttendeeSummary that) {
            this.id = that.getId();
            this.eventId = that.getEventId();
            this.sessionId = that.getSessionId();
            this.read = that.isRead();
            this.synced = that.isSynced();
            this.approved = that.isAccepted();
            this.answered = that.isDeleted();
            this.uid = that.getServerId();
            this.userName = that.getDeviceId();
            this.attendeeId = that.getAttendeeId();
            this.text = that.getText();
            this.date = that.getTimestamp();
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getServerId() {
            return uid;
        }

        @Override
        public long getEventId() {
            return eventId;
        }

        @Override
        public long getSessionId() {
            return sessionId;
        }

        @Override
        public Long getAttendeeId() {
            return attendeeId;
        }

        @Override
        public String getDeviceId() {
            return userName;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public Date getTimestamp() {
            return date;
        }

        @Override
        public boolean isSynced() {
            return synced;
        }

        @Override
        public boolean isRead() {
            return read;
        }

        @Override
        public boolean isAccepted() {
            return approved;
        }

        @Override
        public boolean isDeleted() {
            return answered;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            QuestionCopy that = (QuestionCopy) o;
            return Objects.equals(id, that.id)
                    && Objects.equals(eventId, that.eventId)
                    && Objects.equals(sessionId, that.sessionId)
                    && Objects.equals(read, that.read)
                    && Objects.equals(synced, that.synced)
                    && Objects.equals(approved, that.approved)
                    && Objects.equals(answered, that.answered)
                    && Objects.equals(uid, that.uid)
                    && Objects.equals(userName, that.userName)
                    && Objects.equals(attendeeId, that.attendeeId)
                    && Objects.equals(text, that.text)
                    && Objects.equals(date, that.date);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, eventId, sessionId, read, synced, approved,
                    answered, uid, userName, attendeeId, text, date);
        }
    }
}
