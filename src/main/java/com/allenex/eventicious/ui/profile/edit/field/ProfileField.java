/*
 * Holds the state of one editable profile entry: a type code, a name, int values keyed in a
 * SparseIntArray, bit flags, optional input filters and the current text. The text starts as
 * whatever the shared ProfileChanges returns for the name and default. updateValue stores new text
 * and then tells that same editor the field changed. The enabled state lives in a relay whose
 * latest value reaches enabledChanges subscribers at once and again on every setEnabled.
 */
package com.allenex.eventicious.ui.profile.edit.field;

import android.text.InputFilter;
import android.util.SparseIntArray;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

/**
 * Field value representation
 */
public abstract class ProfileField {

    private final int type;
    private final ProfileChanges editor;
    private final int flags;
    private final String name;
    private final SparseIntArray values;
    private final InputFilter[] filters;
    private final Relay<Boolean> enabledRelay;

    /**
     * The only mutable field; setValue changes it silently, while updateValue also notifies the
     * editor.
     */
    private String value;

    ProfileField(ProfileChanges editor,
                 int type,
                 String name,
                 SparseIntArray values,
                 int flags,
                 String defaultValue) {
        this(editor, type, name, values, flags, defaultValue, null);
    }

    ProfileField(ProfileChanges editor,
                 int type,
                 String name,
                 SparseIntArray values,
                 int flags,
                 String defaultValue,
                 InputFilter[] filters) {
        this.type = type;
        this.editor = editor;
        this.flags = flags;
        this.name = name;
        this.values = values;
        // Needs a non-null editor; the stored text comes from the editor's answer, not directly
        // from defaultValue.
        value = editor.valueFor(name, defaultValue);
        this.filters = filters;
        // Bit 1 of flags decides the starting enabled state; BehaviorRelay replays its latest
        // value, so a late subscriber still sees it.
        enabledRelay = BehaviorRelay.createDefault((flags & 1) == 1);
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Package-private and silent; use updateValue when the editor must learn of the change.
     */
    void setValue(String value) {
        this.value = value;
    }

    public void updateValue(String value) {
        setValue(value);
        // Runs after the store, so an editor reading getValue inside onFieldChanged already sees
        // the new text.
        editor.onFieldChanged(this);
    }

    protected SparseIntArray getValues() {
        return values;
    }

    public Observable<Boolean> enabledChanges() {
        return enabledRelay;
    }

    public void setEnabled(boolean state) {
        enabledRelay.accept(state);
    }

    public String getName() {
        return name;
    }

    public InputFilter[] getFilters() {
        return filters;
    }

    public boolean hasFlag2() {
        // Each check tests a single bit: flags 6 answers true for hasFlag2 and hasFlag4 and false
        // for hasFlag8.
        return (flags & 2) == 2;
    }

    public boolean hasFlag4() {
        return (flags & 4) == 4;
    }

    public boolean hasFlag8() {
        return (flags & 8) == 8;
    }
}
