/*
 * Gives read access to a track's title, name, color and visibility flag; the flag is turned from
 * its stored text into a constant by VisibilityFlag.fromValue.
 */
package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.Color;

public interface Track extends Entity {
    String getTitle();

    String getName();

    Track.VisibilityFlag getVisibilityFlag();

    Color getColor();

    public static enum VisibilityFlag {
        HIDDEN("VisibilityFlagHidden"),
        SHOW_DESCRIPTION("VisibilityFlagShowDescription"),
        SHOW_EVENTS("VisibilityFlagShowEvents");

        private final String value;

        private VisibilityFlag(final String value) {
            this.value = value;
        }

        // Case-insensitive lookup; unknown or null values fall back to HIDDEN.
        public static Track.VisibilityFlag fromValue(final String text) {
            final Track.VisibilityFlag[] flags = values();
            for (final Track.VisibilityFlag f : flags) {
                // The match is against the stored text, not the constant name:
                // "visibilityflagshowevents" gives SHOW_EVENTS, but "SHOW_EVENTS" matches nothing
                // and gives HIDDEN.
                if (f.value.equalsIgnoreCase(text)) {
                    return f;
                }
            }

            return HIDDEN;
        }
    }
}
