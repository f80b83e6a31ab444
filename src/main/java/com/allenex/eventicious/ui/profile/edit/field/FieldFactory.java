/*
 * Builds the profile field objects for the edit screen, handing each one the single ProfileChanges
 * given to the constructor. Each factory method fixes the field's type code: 1 for general
 * multi-value fields, 2 for phone, 3 for switch and 5 for button. It packs its int arguments into
 * the field's keyed values. The shorter newField overloads only reorder arguments and fill zeros
 * and nulls before reaching the full eight-argument one.
 */
package com.allenex.eventicious.ui.profile.edit.field;

import android.text.InputFilter;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * Builder to create profile field
 */
public final class FieldFactory {

    private final ProfileChanges editor;

    public FieldFactory(ProfileChanges editor) {
        this.editor = editor;
    }

    public ProfileField newTextField(String fieldName, String defaultValue) {
        return new TextField(editor, 4, fieldName, 2, defaultValue);
    }

    public SwitchField newSwitchField(String fieldName, int switchText, boolean state) {
        return new SwitchField(editor, 3, fieldName, switchText, 0, state);
    }

    /**
     * Bit 2 is always set, then every caller flag is OR-ed in, so flags 1 and 8 give 11. Argument
     * order differs from storage: valueA goes to key 1, valueC to key 2, valueB to key 3 and
     * valueD to key 4, so newField("n", 10, 20, 30, 40, ...) stores 20, 10, 30, 40.
     */
    public ProfileField newField(String fieldName, int valueC, int valueA, int valueB, int valueD,
                                 String defaultValue, InputFilter[] filters, int... flags) {
        int flag = 2;
        for (int f : flags) {
            flag |= f;
        }
        return new MultiValueField(editor, 1,
                fieldName, flag,
                valueA,
                valueC,
                valueB,
                valueD,
                defaultValue,
                filters);
    }

    /**
     * Passes 0 as the fourth value, so newField("n", 10, 20, 30, ...) stores keys 1 to 4 as 20,
     * 10, 30, 0.
     */
    public ProfileField newField(String fieldName, int valueB, int valueA, int valueC,
                                 String defaultValue, InputFilter[] filters, int... flags) {
        return newField(fieldName, valueB, valueA, valueC, 0, defaultValue, filters, flags);
    }

    public ProfileField newField(String fieldName,
                                 int valueB,
                                 int valueC,
                                 String defaultValue,
                                 int... flags) {
        // Resolves to the filters overload with a leading 0 and no filters, so valueB lands at key
        // 1, 0 at key 2, valueC at key 3 and 0 at key 4.
        return newField(fieldName, 0, valueB, valueC, defaultValue, null, flags);
    }

    public ProfileField newField(String fieldName,
                                 int valueA,
                                 int valueB,
                                 int valueC,
                                 String defaultValue,
                                 int... flags) {
        // Fills 0 into the slot stored at key 2, giving keys 1 to 4 as valueA, 0, valueB, valueC,
        // with no input filters.
        return newField(fieldName, 0, valueA, valueB, valueC, defaultValue, null, flags);
    }

    public ProfileField newPhoneField(String fieldName, String defaultValue) {
        // Flags 3 set bits 1 and 2, so the field starts enabled; keys 1 and 3 hold the phone and
        // add-phone string resources, and keys 2 and 4 hold 0.
        return new MultiValueField(editor, 2, fieldName, 3,
                R.string.profile_phone, 0,
                R.string.profile_phone_add, 0,
                defaultValue,
                null
        );
    }

    public ProfileField newButtonField(int type, String name) {
        // The type argument becomes the value at key 1, which ButtonModule passes to setText as a
        // string resource; the field's own type code is always 5, and flags 0 leave it disabled at
        // first.
        return new IntValueField(editor, 5, name, 0, type);
    }
}
