/*
 * Profile field holding one int under key 1 and passing no default text to the editor; getValue2
 * reads that key back.
 */
package com.allenex.eventicious.ui.profile.edit.field;

import android.util.SparseIntArray;

/**
 * Profile field with single integer value
 */
public final class IntValueField extends ProfileField {

    IntValueField(ProfileChanges editor, int type, String name, int flags, int value) {
        super(editor, type, name, singleValue(value), flags, null);
    }

    public int getValue2() {
        return getValues().get(1);
    }

    private static SparseIntArray singleValue(int value) {
        SparseIntArray array = new SparseIntArray(1);
        array.put(1, value);
        return array;
    }
}
