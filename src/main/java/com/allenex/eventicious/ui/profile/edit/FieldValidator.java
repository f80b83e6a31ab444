/*
 * Checks profile edits before saving. The name and contact checks read a key from the pending
 * changes JSON when it is present and otherwise fall back to the stored Advertisement2 value, so
 * an explicitly cleared field counts as empty even when the stored value is set. The phone and
 * email format checks look only at the pending changes.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.util.Patterns;

import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.profile.edit.field.ProfileChanges;

final class FieldValidator {
    private final Advertisement2 profile;

    private final ProfileChanges changes;

    FieldValidator(Advertisement2 profile,
                   ProfileChanges changes) {
        this.profile = profile;
        this.changes = changes;
    }

    /**
     * True only when both first and last name resolve to non-empty. For example, changes with
     * firstName set to "" fail even if the stored profile has a first name.
     */
    public boolean hasRequiredNames() {
        final JsonObject content = changes.getJson();
        return (content.has("firstName")
                ? !TextUtils2.isEmpty(content.get("firstName").getAsString())
                : !TextUtils2.isEmpty(profile.getFirstName()))
                && (content.has("lastName")
                ? !TextUtils2.isEmpty(content.get("lastName").getAsString())
                : !TextUtils2.isEmpty(profile.getLastName()));
    }

    /**
     * Passes when at least one of phone or email resolves to non-empty, using the same
     * changes-then-profile precedence.
     */
    public boolean hasRequiredContacts() {
        final JsonObject content = changes.getJson();
        final boolean phoneEmpty = content.has("phone")
                ? TextUtils2.isEmpty(content.get("phone").getAsString())
                : TextUtils2.isEmpty(profile.getPhone());
        final boolean emailEmpty = content.has("email")
                ? TextUtils2.isEmpty(content.get("email").getAsString())
                : TextUtils2.isEmpty(profile.getEmail());

        return !phoneEmpty || !emailEmpty;
    }

    /**
     * Only a phone present and non-empty in the changes is validated; stored or blank phones pass.
     * Parsing with a null region requires international form with a leading plus, and a parse
     * failure counts as invalid.
     */
    public boolean isPhoneValid() {
        final JsonObject content = changes.getJson();
        if (content.has("phone")
                && !TextUtils2.isEmpty(content.get("phone").getAsString())) {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                return phoneUtil.isValidNumber(phoneUtil.parse(content.get("phone").getAsString(),
                                                null));
            } catch (NumberParseException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule for email, matched against Android's Patterns.EMAIL_ADDRESS.
     */
    public boolean isEmailValid() {
        final JsonObject content = changes.getJson();
        if (content.has("email")
                && !TextUtils2.isEmpty(content.get("email").getAsString())) {
            return Patterns.EMAIL_ADDRESS.matcher(content.get("email").getAsString()).matches();
        }
        return true;
    }
}
