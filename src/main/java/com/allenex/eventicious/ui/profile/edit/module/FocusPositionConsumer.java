/*
 * Passes each emitted item to the adapter's setFocusedItemPosition after casting it to the adapter
 * item type. TextInputModule subscribes it to focus gains mapped to the bound row's item, so only
 * rows that gain focus reach the adapter.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;

import com.cuttingedge.adapter2recycler.a_2;

import io.reactivex.functions.Consumer;

final class FocusPositionConsumer implements Consumer {
    private final ProfileEditAdapter adapter;

    private FocusPositionConsumer(@NonNull final ProfileEditAdapter adapter) {
        this.adapter = adapter;
    }

    @NonNull
    static Consumer create(@NonNull final ProfileEditAdapter adapter) {
        return new FocusPositionConsumer(adapter);
    }

    @Override
    public void accept(Object item) {
        this.adapter.setFocusedItemPosition((a_2) item);
    }
}
