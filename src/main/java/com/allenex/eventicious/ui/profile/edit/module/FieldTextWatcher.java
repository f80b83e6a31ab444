package com.allenex.eventicious.ui.profile.edit.module;

import android.text.Editable;

import com.allenex.eventicious.k.SimpleTextWatcher;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;

/**
 * Text change listener which updates the ProfileField value with the changed text
 */
final class FieldTextWatcher extends SimpleTextWatcher {

    private final ProfileField field;

    FieldTextWatcher(ProfileField field) {
        this.field = field;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the stored value is trimmed. The text in the view keeps its leading and trailing
        // spaces.
        field.updateValue(s.toString().trim());
    }
}
