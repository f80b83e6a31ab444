/*
 * Hands each item whose phone editor gained focus to the adapter's setFocusedItemPosition, casting
 * it to the adapter item type. PhoneInputModule filters out focus losses and maps each gain to its
 * row's item before this consumer runs.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;

import com.cuttingedge.adapter2recycler.a_2;

import io.reactivex.functions.Consumer;

final class PhoneFocusConsumer implements Consumer {
    private final ProfileEditAdapter adapter;

    private PhoneFocusConsumer(@NonNull final ProfileEditAdapter adapter) {
        this.adapter = adapter;
    }

    @NonNull
    static Consumer create(@NonNull final ProfileEditAdapter adapter) {
        return new PhoneFocusConsumer(adapter);
    }

    @Override
    public void accept(Object item) {
        this.adapter.setFocusedItemPosition((a_2) item);
    }
}
