/*
 * Read-only contract for an advertisement entity: its title, description, image and link, display
 * colors, start and end dates, an active flag, the tap action and background style, and the
 * session locations and track ids it is tied to.
 */
package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.Color;

import java.util.Date;
import java.util.List;

public interface Advertisement extends Entity {

    public enum ActionOnTap {
        DO_NOTHING,
        OPEN_URL
    }

    public enum BackgroundStyle {
        GRADIENT,
        IMAGE
    }

    ActionOnTap getActionOnTap();

    Color getBackgroundColor();

    BackgroundStyle getBackgroundStyle();

    Color getButtonColor();

    String getDescription();

    Date getEndDate();

    Color getTextColor();

    Date getStartDate();

    String getUrl();

    String getTitle();

    String getImageUrl();

    List<SessionLocation> getLocations();

    String getId();

    List<Long> getTrackIds();

    boolean isActive();

    /**
     * The image of the extended form of the advertisement, its logo.
     */
    String getExtendedImage();
}
