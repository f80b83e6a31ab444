/*
 * Turns profile fields and categories into adapter items. A field's integer type decides which
 * module's item class wraps it, while every category becomes a category item.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.profile.edit.ProfileCategory;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;

import java.util.Locale;

public final class FieldItemFactory {
    @NonNull
    public a_2 createItem(@NonNull final ProfileField field) {
        final int type = field.getType();

        // Codes 1 to 5 select text, phone, switch, photo and button items. For example, a field
        // whose getType() returns 4 becomes a PhotoItem.
        switch (type) {
            case 1:
                return new TextInputModule.TextInputItem(field);
            case 2:
                return new PhoneInputModule.PhoneInputItem(field);
            case 3:
                return new SwitchModule.SwitchItem(field);
            case 4:
                return new PhotoModule.PhotoItem(field);
            case 5:
                return new ButtonModule.ButtonItem(field);
            default:
                // Any other code, such as 0 or 6, throws instead of returning null, so each field
                // type needs a case here before it can be shown.
                throw new UnsupportedOperationException(
                        String.format(Locale.US, "Unknown field type: %d", type));
        }
    }

    @NonNull
    public a_2 createItem(@NonNull final ProfileCategory category) {
        return new CategoryModule.CategoryItem(category);
    }
}
