package com.allenex.eventicious.db;

import com.allenex.eventicious.db.entities.ChatUserEntity;

import io.reactivex.functions.Function;
import io.requery.reactivex.ReactiveEntityStore;

/**
 * Writes a chat user entity and propagates it further.
 * <p>
 * Consumes a chat user, produces a chat user.
 */
final class UserWriter implements Function {

    private final ReactiveEntityStore store;

    private UserWriter(final ReactiveEntityStore store) {
        this.store = store;
    }

    static Function create(final ReactiveEntityStore store) {
        return new UserWriter(store);
    }

    /**
     * The input must be a ChatUserEntity. The value the store returns, not the input, is passed
     * on.
     */
    @Override
    public Object apply(final Object t) {
        return store.upsert((ChatUserEntity) t);
    }
}
