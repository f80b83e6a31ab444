/*
 * Tracks edits in one JsonObject keyed by field name. valueFor hands a field its starting value
 * and records it as the original; onFieldChanged then adds, replaces or removes that field's
 * entry; getValues or getJson read the result. For an edit back to the starting value to drop the
 * entry, valueFor must run for the field before its changes; a field without an original has every
 * change stored.
 */
package com.allenex.eventicious.ui.profile.edit.field;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The edits made in the profile editor, by field name. Switch fields (type 3) are kept as booleans,
 * the others as strings, so the same object is both the saved state and the body of the profile
 * update. A field set back to the value it was given (a phone: the same digits, however the
 * phone field formats them) is no change.
 */
public final class ProfileChanges {

    private static final int TYPE_PHONE = 2;
    private static final int TYPE_SWITCH = 3;

    private final JsonObject changes;

    /** The value each field was given before any edit, by field name. */
    private final Map<String, String> originals = new HashMap<>();

    public ProfileChanges() {
        this(new JsonObject());
    }

    /**
     * Passing saved changes brings back earlier edits; originals start empty and fill again as the
     * fields call valueFor.
     */
    public ProfileChanges(final JsonObject changes) {
        this.changes = changes;
    }

    /**
     * The edited value of a field, or defaultValue when the field was not edited.
     */
    public String valueFor(final String name, final String defaultValue) {
        // Only the first default given for a name is recorded; later calls with another default do
        // not replace it.
        if (!originals.containsKey(name)) {
            originals.put(name, defaultValue);
        }
        final JsonElement value = changes.get(name);
        if (value == null) {
            return defaultValue;
        }
        // A stored switch boolean comes back as "true" or "false" through getAsString.
        return value.isJsonNull() ? null : value.getAsString();
    }

    public void onFieldChanged(final ProfileField field) {
        if (originals.containsKey(field.getName())
                && sameValue(field.getType(), originals.get(field.getName()), field.getValue())) {
            changes.remove(field.getName());
        } else if (field.getType() == TYPE_SWITCH) {
            // parseBoolean gives true only for "true" in any letter case; null or any other text
            // is stored as false.
            changes.addProperty(field.getName(), Boolean.parseBoolean(field.getValue()));
        } else {
            changes.addProperty(field.getName(), field.getValue());
        }
    }

    private static boolean sameValue(final int type, final String original, final String value) {
        if (type == TYPE_PHONE) {
            return Objects.equals(digits(original), digits(value));
        }
        // Null and empty count as the same value, so clearing a field that started as null removes
        // its entry.
        return Objects.equals(original == null ? "" : original, value == null ? "" : value);
    }

    private static String digits(final String phone) {
        // Keeps only digits and plus signs: "+7 (900) 12-34" becomes "+79001234".
        return phone == null ? "" : phone.replaceAll("[^+\\d]", "");
    }

    public boolean hasChanges() {
        return changes.size() > 0;
    }

    /**
     * The changed fields only, for the profile update.
     */
    public JsonObject getValues() {
        // Returns a copy, so the caller can change the result without touching the tracked edits;
        // getJson returns the live object.
        return changes.deepCopy();
    }

    public JsonObject getJson() {
        return changes;
    }
}
