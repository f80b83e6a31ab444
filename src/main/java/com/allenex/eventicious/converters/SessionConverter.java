/*
 * Builds a SessionEntity from an API session. Speaker, location and track ids are resolved against
 * collections that were converted earlier, and attachment and speaker-link child entities are
 * created that point back to the session. Ids with no match in the supplied collections are
 * dropped without notice, so those collections must already be complete. parseAdvancedSettings
 * turns named on/off settings into an EnumSet.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.api.events.content.Attachment;
import com.allenex.eventicious.api.events.content.SessionSetting;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.AttachmentEntity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.SessionAttendeeEntity;
import com.allenex.eventicious.db.entities.SessionEntity;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Track;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class SessionConverter {

    public static Session toEntity(final com.allenex.eventicious.api.events.content.Session session,
        final Collection<Attendee> speakers, final Collection<SessionLocation> locations,
        final Collection<Track> tracks, final long eventId, final String contentLocale) {
        final SessionEntity entity = new SessionEntity();
        // Same composite local key as the other converters; the server id is kept separately for
        // matching.
        entity.setId(IdFormatter.formatId(session.getId(), eventId, contentLocale));
        entity.setServerId(session.getId());
        entity.setEventId(eventId);
        entity.setContentLocale(contentLocale);
        entity.setTitle(session.getTitle());
        entity.setDescription(session.getDescription());
        entity.setStartDate(session.getStartDate());
        entity.setEndDate(session.getEndDate());
        // The style code is used as an ordinal into Session.Style; codes at or past the number of
        // constants fall back to EVENT.
        entity.setStyle(session.getStyle() < Session.Style.values().length
            ? Session.Style.values()[session.getStyle()]
            : Session.Style.EVENT);
        entity.setImage(session.getImage());
        entity.setIcon(session.getIcon());
        entity.setThumbnail(session.getThumbnail());
        // The session's acl is stored as its groups.
        entity.setGroups(session.getAcl());

        // Position is the index in getSpeakersIds(), not in the link list: with ids [5, 7, 9] and 7
        // unknown, the links get positions 0 and 2. Speakers are matched on getServerId(), and the
        // links go into getSpeakers().
        for (int i = 0; i < session.getSpeakersIds().size(); i++) {
            final long speakerId = session.getSpeakersIds().get(i);

            for (final Attendee speaker : speakers) {
                // The nested scan compares each speaker id against every speaker, costing ids ×
                // speakers comparisons. Only the first matching attendee is linked.
                if (speaker.getServerId() != speakerId) {
                    continue;
                }

                // The link entity refers to both the attendee and the session, so it joins the two
                // sides of the relation.
                final SessionAttendeeEntity speakerLink = new SessionAttendeeEntity();
                speakerLink.setAttendee(speaker);
                speakerLink.setSession(entity);
                speakerLink.setPosition(i);

                entity.getSpeakers().add(speakerLink);
                break;
            }
        }

        // Each attachment becomes a new AttachmentEntity in input order. The API type is stored as
        // mime and url as uri, and each one is linked back to this session.
        for (final Attachment attachment : session.getAttachments()) {
            final AttachmentEntity materialEntity = new AttachmentEntity();
            materialEntity.setTitle(attachment.getTitle());
            materialEntity.setMime(attachment.getType());
            materialEntity.setUri(attachment.getUrl());
            materialEntity.setSession(entity);

            entity.getMaterials().add(materialEntity);
        }

        // Locations are matched on server id and collected into getLocations(); unmatched ids are
        // dropped.
        for (final Long locationId : session.getLocationsIds()) {
            for (final SessionLocation location : locations) {
                if (location.getServerId() == locationId) {
                    entity.getLocations().add(location);
                    break;
                }
            }
        }

        // A null track id leaves the session without a track; otherwise the first track whose
        // getServerId() equals it is linked.
        if (session.getTrackId() != null) {

            for (final Track track : tracks) {
                // The boxed track id is unboxed once here and compared as a primitive with each
                // track's server id.
                if (session.getTrackId().longValue() == track.getServerId()) {
                    entity.getTracks().add(track);
                    break;
                }
            }
        }

        // The result may be null; see parseAdvancedSettings.
        entity.setAdvancedSettings(parseAdvancedSettings(session.getAdvancedSettings()));

        return entity;
    }

    // An empty settings list yields null rather than an empty set
    private static EnumSet<Session.AdvancedSetting> parseAdvancedSettings(List<SessionSetting> advancedSettings) {
        // The set is created before the empty check, but it is returned only for a non-empty list.
        // A non-empty list where nothing matches or nothing is enabled returns an empty set, not
        // null.
        EnumSet<Session.AdvancedSetting> settings = EnumSet.noneOf(Session.AdvancedSetting.class);
        if (advancedSettings.isEmpty()) {
            return null;
        } else{
            for (SessionSetting setting : advancedSettings) {
                for (Session.AdvancedSetting advancedSetting : Session.AdvancedSetting.values()) {
                    // A setting is added when its name matches a constant's name ignoring case and
                    // it is enabled. So a lower-case name still matches, unknown names are
                    // ignored, and disabled settings are left out. Duplicate names add the
                    // constant only once, because it is a set.
                    if (setting.getName().equalsIgnoreCase(advancedSetting.name())
                            && setting.getIsEnabled()) {
                        settings.add(advancedSetting);
                    }
                }
            }
        }
        return settings;
    }

}
