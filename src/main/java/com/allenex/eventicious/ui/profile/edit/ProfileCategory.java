/*
 * Groups one editor section's icon, title and fields, fixed at construction, with one mutable
 * suffix that starts null and is set or cleared through setCompletionBonus.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.allenex.eventicious.ui.profile.edit.field.ProfileField;

import java.util.List;

/**
 * A section of the profile editor: its icon, title and fields. The suffix is the completion bonus
 * ("+15%") shown after the title while the section is unfilled.
 */
public final class ProfileCategory {

    @DrawableRes
    private final int icon;
    @StringRes
    private final int titleResId;
    /**
     * Kept by reference, so changes the caller makes to the fields list after construction are
     * visible through getFields.
     */
    private final List<ProfileField> fields;
    private String suffix;

    public ProfileCategory(@DrawableRes final int icon, @StringRes final int titleResId, final List<ProfileField> fields) {
        this.icon = icon;
        this.titleResId = titleResId;
        this.fields = fields;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public List<ProfileField> getFields() {
        return fields;
    }

    @Nullable
    public String getSuffix() {
        return suffix;
    }

    /**
     * Passing null clears the suffix, so getSuffix returns null again.
     */
    public void setCompletionBonus(@Nullable final String bonus) {
        this.suffix = bonus;
    }
}
