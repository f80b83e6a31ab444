package com.allenex.eventicious.ui.profile.edit.field;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The edits made in the profile editor, by field name. Switch fields (type 3) are kept as booleans,
 * the others as strings, so the same object is both the saved state and the body of the profile
 * update.
 */
public final class ProfileChanges {

    private static final int TYPE_SWITCH = 3;

    private final JsonObject changes;

    public ProfileChanges() {
        this(new JsonObject());
    }

    public ProfileChanges(final JsonObject changes) {
        this.changes = changes;
    }

    /**
     * The edited value of a field, or defaultValue when the field was not edited.
     */
    public String valueFor(final String name, final String defaultValue) {
        final JsonElement value = changes.get(name);
        if (value == null) {
            return defaultValue;
        }
        return value.isJsonNull() ? null : value.getAsString();
    }

    public void onFieldChanged(final ProfileField field) {
        if (field.getType() == TYPE_SWITCH) {
            changes.addProperty(field.getName(), Boolean.parseBoolean(field.getValue()));
        } else {
            changes.addProperty(field.getName(), field.getValue());
        }
    }

    public boolean hasChanges() {
        return changes.size() > 0;
    }

    /**
     * The changed fields only, for the profile update.
     */
    public JsonObject getValues() {
        return changes.deepCopy();
    }

    public JsonObject getJson() {
        return changes;
    }
}
