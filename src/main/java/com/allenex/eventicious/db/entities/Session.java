/*
 * Read-only contract for a session entity: texts, icon and image, hall and room, start and end
 * dates, a display style, enabled advanced settings, and its materials, speakers, locations,
 * location ids and tracks.
 */
package com.allenex.eventicious.db.entities;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public interface Session extends Entity {

    /**
     * Sets of these stored by AdvancedSettingSetConverter keep one bit per constant's ordinal, so
     * new constants must be appended; reordering or inserting shifts what stored values mean.
     */
    public enum AdvancedSetting {
        RATING,
        SURVEY,
        QUESTIONS,
        PREMODERATION
    }

    public enum Style {
        REPORT,
        EVENT,
        FILLER,
        ADVERTISEMENT
    }

    EnumSet<AdvancedSetting> getAdvancedSettings();

    String getDescription();

    Date getEndDate();

    String getHall();

    String getId();

    List<Attachment2> getMaterials();

    List<Long> getLocationIds();

    String getRoom();

    Date getStartDate();

    Style getStyle();

    List<Speaker> getSpeakers();

    List<SessionLocation> getLocations();

    List<Track> getTracks();

    String getTitle();

    String getIcon();

    String getImage();

    /**
     * The session's server id, the id its screens and favorites refer to.
     */
    default long getSessionId() {
        return getServerId();
    }
}
