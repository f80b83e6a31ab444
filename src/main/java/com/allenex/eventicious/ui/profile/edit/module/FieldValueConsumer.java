/*
 * Rx consumer that writes each emitted String into a ProfileField through updateValue, so every
 * emission both replaces the stored text and notifies the field's editor. Emissions that are not
 * Strings fail the cast.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import com.allenex.eventicious.ui.profile.edit.field.ProfileField;

import io.reactivex.functions.Consumer;

/**
 * Consumer which updates a field with incoming value
 */
final class FieldValueConsumer implements Consumer {

    private final ProfileField field;

    private FieldValueConsumer(ProfileField field) {
        this.field = field;
    }

    static Consumer forField(ProfileField field) {
        return new FieldValueConsumer(field);
    }

    @Override
    public void accept(Object value) throws Exception {
        field.updateValue((String) value);
    }
}
