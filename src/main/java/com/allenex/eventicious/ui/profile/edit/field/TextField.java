/*
 * A ProfileField built with an empty SparseIntArray, so it carries no text resources; its type,
 * name, flags and value pass through unchanged.
 */
package com.allenex.eventicious.ui.profile.edit.field;

import android.util.SparseIntArray;

/**
 * A field with a plain value and no texts of its own (the photo URL).
 */
public final class TextField extends ProfileField {

    TextField(ProfileChanges editor, int type, String name, int flags, String value) {
        super(editor, type, name, new SparseIntArray(), flags, value);
    }
}
