/*
 * Groups the lists of one schedule payload, with JSON keys taken from the field names. Each getter
 * returns the parsed list or, when its key was missing, an immutable empty list, so callers can
 * iterate without null checks.
 */
package com.allenex.eventicious.api.events.content;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public final class ScheduleData {

    private List<Advertisement> advertisements;
    private List<Session> sessions;
    private List<Speaker> speakers;
    private List<Track> tracks;
    private List<Location> locations;

    public List<Session> getSessions() {
        return sessions != null ? sessions : Collections.<Session>emptyList();
    }

    public List<Track> getTracks() {
        return tracks != null ? tracks : Collections.<Track>emptyList();
    }

    public List<Advertisement> getAdvertisements() {
        return advertisements != null ? advertisements : Collections.<Advertisement>emptyList();
    }

    public List<Location> getLocations() {
        return locations != null ? locations : Collections.<Location>emptyList();
    }
}
