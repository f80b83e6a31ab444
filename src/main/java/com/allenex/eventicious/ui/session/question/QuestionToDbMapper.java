/*
 * Wraps the question store's like insert in an RxJava Function, so that a like emitted by a Maybe
 * can be written to the database with flatMapSingle.
 */
package com.allenex.eventicious.ui.session.question;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.allenex.eventicious.db.entities.QuestionLikeEntity;

import io.reactivex.functions.Function;

final class QuestionToDbMapper implements Function {
    private final EventDataStore.ThreadDao questionStore;

    private QuestionToDbMapper(EventDataStore.ThreadDao questionStore) {
        this.questionStore = questionStore;
    }

    static Function create(EventDataStore.ThreadDao questionStore) {
        return new QuestionToDbMapper(questionStore);
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a QuestionLikeEntity that is also a QuestionLike2; anything else fails
        // the cast, and voteQuestion's onErrorComplete then swallows the error.
        final var data = (QuestionLikeEntity) obj;
        return questionStore.insertLike((QuestionLike2) data);
    }
}
