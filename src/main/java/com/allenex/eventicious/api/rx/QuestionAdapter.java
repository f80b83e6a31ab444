/*
 * Adapts the blocking question service. Each method wraps one backend call in Single.fromCallable,
 * so the call runs when a subscriber arrives and any thrown exception is delivered as an error.
 * The two id-based methods call getCachedQuestions and getCachedQuestionLikes. The other two
 * forward their request objects unchanged to getQuestions and getQuestionLikes and emit the
 * response objects.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.events.content.Question;
import com.allenex.eventicious.api.events.content.QuestionLike;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesRequest;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesResponse;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsRequest;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsResponse;

import io.reactivex.Single;

import java.util.List;

final class QuestionAdapter implements ApiContract.QuestionService {

    private final EventApi.QuestionService api;

    QuestionAdapter(final EventApi.QuestionService api) {
        this.api = api;
    }

    @Override
    public Single<List<Question>> loadQuestions(final long eventId, final long sessionId) {
        return Single.fromCallable(() -> api.getCachedQuestions(eventId, sessionId));
    }

    @Override
    public Single<List<QuestionLike>> loadQuestionLikes(final long eventId, final long sessionId) {
        return Single.fromCallable(() -> api.getCachedQuestionLikes(eventId, sessionId));
    }

    @Override
    public Single<QuestionsResponse> searchQuestions(final QuestionsRequest params) {
        return Single.fromCallable(() -> api.getQuestions(params));
    }

    @Override
    public Single<QuestionLikesResponse> loadQuestionLikesPage(final QuestionLikesRequest params) {
        return Single.fromCallable(() -> api.getQuestionLikes(params));
    }
}
