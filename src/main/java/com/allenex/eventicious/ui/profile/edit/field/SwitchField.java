/*
 * Profile field whose text value is "true" or "false" and whose single int, under key 1, holds the
 * switch label resource. A separate relay starting at true carries the state that SwitchModule
 * applies to the switch's enabled flag. setChecked feeds that relay without touching the text
 * value.
 */
package com.allenex.eventicious.ui.profile.edit.field;

import android.util.SparseIntArray;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

/**
 * Profile field with boolean value
 */
public final class SwitchField extends ProfileField {

    private static int valueKey = 1;
    /**
     * switchChanges applies distinctUntilChanged, so setChecked(true) twice in a row reaches each
     * subscriber once.
     */
    private final Relay<Boolean> switchRelay = BehaviorRelay.createDefault(true);

    SwitchField(ProfileChanges editor,
                int type,
                String name,
                int value,
                int flags,
                boolean defaultValue) {
        // The boolean default becomes the text "true" or "false" before the editor sees it.
        super(editor, type, name, singleValue(value), flags, Boolean.toString(defaultValue));
    }

    public int getValue3() {
        return getValues().get(valueKey);
    }

    private static SparseIntArray singleValue(int value) {
        SparseIntArray array = new SparseIntArray();
        array.put(valueKey, value);
        return array;
    }

    public Observable<Boolean> switchChanges() {
        return switchRelay.distinctUntilChanged();
    }

    public void setChecked(boolean checked) {
        switchRelay.accept(checked);
    }
}
