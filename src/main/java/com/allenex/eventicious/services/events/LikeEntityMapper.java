package com.allenex.eventicious.services.events;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.QuestionLike2;

import io.reactivex.functions.Function;

/**
 * Raw Function: the input must be a QuestionLike2, otherwise the cast throws ClassCastException.
 * It returns whatever saveContact returns.
 */
final class LikeEntityMapper implements Function {

    private final EventDataStore.ThreadDao likesTable;

    private LikeEntityMapper(EventDataStore.ThreadDao likesTable) {
        this.likesTable = likesTable;
    }

    static Function of(EventDataStore.ThreadDao likesTable) {
        return new LikeEntityMapper(likesTable);
    }

    @Override
    public Object apply(Object value) {
        return likesTable.saveContact((QuestionLike2) value);
    }
}
