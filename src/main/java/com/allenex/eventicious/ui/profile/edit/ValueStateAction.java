/*
 * Change action that mirrors whether a field has a value onto a switch: checked when the value is
 * non-empty, unchecked when it is empty.
 */
package com.allenex.eventicious.ui.profile.edit;

import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.edit.field.SwitchField;

final class ValueStateAction implements ChangeAction {
    private final ProfileField field;
    private final SwitchField flag;

    ValueStateAction(ProfileField field, SwitchField flag) {
        this.field = field;
        this.flag = flag;
    }

    @Override
    public void execute() {
        flag.setChecked(!TextUtils2.isEmpty(field.getValue()));
    }
}
