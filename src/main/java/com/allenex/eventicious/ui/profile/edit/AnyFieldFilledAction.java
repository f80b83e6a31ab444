/*
 * Change action that keeps one field enabled only while a whole group of other fields stays empty.
 */
package com.allenex.eventicious.ui.profile.edit;

import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;

import java.util.List;

final class AnyFieldFilledAction implements ChangeAction {
    private final ProfileField field;
    private final List<ProfileField> fields;

    AnyFieldFilledAction(ProfileField field, List<ProfileField> fields) {
        this.field = field;
        this.fields = fields;
    }

    @Override
    public void execute() {
        boolean any = false;
        for (final ProfileField aField : fields) {
            if (!TextUtils2.isEmpty(aField.getValue())) {
                any = true;
                break;
            }
        }
        // Disabled as soon as any listed value is non-empty; an empty list leaves the field
        // enabled.
        field.setEnabled(!any);
    }
}
