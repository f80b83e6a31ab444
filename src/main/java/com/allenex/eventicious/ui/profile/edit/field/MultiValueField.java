/*
 * Profile field carrying four ints under keys 1 to 4 of a SparseIntArray, plus editable text and
 * optional input filters. The constructor's valueA to valueD map to keys 1 to 4 in that order, and
 * each getter reads one key back.
 */
package com.allenex.eventicious.ui.profile.edit.field;

import android.text.InputFilter;
import android.util.SparseIntArray;

/**
 * Profile field with multiple values
 */
public final class MultiValueField extends ProfileField {

    MultiValueField(ProfileChanges editor,
                    int type, String name, int flags,
                    int valueA, int valueB, int valueC, int valueD,
                    String value, InputFilter[] filters) {
        super(editor, type, name, valuesOf(valueA, valueB, valueC, valueD), flags, value, filters);
    }

    private static SparseIntArray valuesOf(int v1, int v2, int v3, int v4) {
        SparseIntArray array = new SparseIntArray(4);
        // Insertion order does not matter because SparseIntArray keeps its keys sorted, so the
        // result is keys 1, 2, 3, 4 holding v1 to v4.
        array.put(3, v3);
        array.put(2, v2);
        array.put(1, v1);
        array.put(4, v4);
        return array;
    }

    public int getFirstValue() {
        return getValues().get(1);
    }

    public int getSecondValue() {
        return getValues().get(2);
    }

    public int getThirdValue() {
        return getValues().get(3);
    }

    public int getFourthValue() {
        return getValues().get(4);
    }
}
