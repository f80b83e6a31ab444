package com.allenex.eventicious.ui.profile.edit;

import android.util.Patterns;

import com.google.gson.m;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.profile.edit.field.ProfileChanges;

/**
 * Checks the profile as it would be after saving. A field present in changes wins over the stored
 * profile value, even when the change is empty.
 */
final class FieldValidator {
    private final Advertisement2 profile;

    private final ProfileChanges changes;

    FieldValidator(Advertisement2 profile,
                   ProfileChanges changes) {
        this.profile = profile;
        this.changes = changes;
    }

    /**
     * True only when both first and last names are non-empty.
     */
    public boolean hasRequiredNames() {
        final m content = changes.getJson();
        return (content.b("firstName")
                ? !TextUtils2.isEmpty(content.c("firstName").c())
                : !TextUtils2.isEmpty(profile.getFirstName()))
                && (content.b("lastName")
                ? !TextUtils2.isEmpty(content.c("lastName").c())
                : !TextUtils2.isEmpty(profile.getLastName()));
    }

    /**
     * True when at least one of phone or email is non-empty.
     */
    public boolean hasRequiredContacts() {
        final m content = changes.getJson();
        final boolean phoneEmpty = content.b("phone")
                ? TextUtils2.isEmpty(content.c("phone").c())
                : TextUtils2.isEmpty(profile.getPhone());
        final boolean emailEmpty = content.b("email")
                ? TextUtils2.isEmpty(content.c("email").c())
                : TextUtils2.isEmpty(profile.getEmail());

        return !phoneEmpty || !emailEmpty;
    }

    /**
     * Only a changed, non-empty phone is checked, so an unchanged or cleared one passes. A number
     * that fails to parse is invalid.
     */
    public boolean isPhoneValid() {
        final m content = changes.getJson();
        if (content.b("phone")
                && !TextUtils2.isEmpty(content.c("phone").c())) {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.b();
            try {
                return phoneUtil.b(phoneUtil.a(content.c("phone").c(),
                                                null));
            } catch (NumberParseException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * As with the phone, only a changed, non-empty email is checked, against Android's
     * EMAIL_ADDRESS pattern.
     */
    public boolean isEmailValid() {
        final m content = changes.getJson();
        if (content.b("email")
                && !TextUtils2.isEmpty(content.c("email").c())) {
            return Patterns.EMAIL_ADDRESS.matcher(content.c("email").c()).matches();
        }
        return true;
    }
}
