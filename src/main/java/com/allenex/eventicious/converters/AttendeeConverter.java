/*
 * Converts API attendee records into AttendeeEntity objects and sorts a batch into the groups the
 * caller needs. toGroups walks the input once and calls toEntity for each record that is not
 * deleted. It returns an AttendeeGroups holding the converted attendees, the speakers among them,
 * and the uuids of deleted records.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.AttendeeEntity;

import java.util.ArrayList;
import java.util.List;

public class AttendeeConverter {

    /**
     * Result holder for toGroups. The speakers list holds the same entity instances that are also
     * in attendees, not copies, so changing a speaker changes the matching attendee.
     */
    public static final class AttendeeGroups {
        final List<Attendee> attendees;
        final List<Attendee> speakers;
        final List<String> pendingIds;

        AttendeeGroups(final List<Attendee> attendees, final List<Attendee> speakers,
            final List<String> pendingIds) {
            this.attendees = attendees;
            this.speakers = speakers;
            this.pendingIds = pendingIds;
        }

        public List<Attendee> getAttendees() {
            return attendees;
        }

        public List<Attendee> getSpeakers() {
            return speakers;
        }

        public List<String> getPendingIds() {
            return pendingIds;
        }
    }

    /**
     * Builds a new entity field by field from the API record. The server attendee id becomes
     * serverId, while uuid is kept separately.
     */
    public static Attendee toEntity(final com.allenex.eventicious.api.events.content.Attendee attendee) {
        final AttendeeEntity entity = new AttendeeEntity();
        //User data
        entity.setUuid(attendee.getUuid());
        entity.setEventId(attendee.getEventId());
        entity.setServerId(attendee.getAttendeeId());
        entity.setLocale(attendee.getLocale());
        //Attendee data
        entity.setFirstName(attendee.getFirstName());
        entity.setLastName(attendee.getLastName());
        entity.setDescription(attendee.getDescription());
        entity.setCompany(attendee.getCompany());
        entity.setCity(attendee.getCity());
        entity.setEmail(attendee.getEmail());

        entity.setImage(attendee.getImage());
        entity.setPhone(attendee.getPhone());

        entity.setPosition(attendee.getPosition());
        entity.setThumbnail(attendee.getThumbnail());
        // Stored as the epoch-millisecond value returned by getTime(), so getUpdatedAt() must not
        // be null here.
        entity.setUpdatedAt(attendee.getUpdatedAt().getTime());
        entity.setVk(attendee.getVkAccount());
        entity.setFacebook(attendee.getFacebookAccount());
        entity.setTwitter(attendee.getTwitterAccount());
        entity.setLinkedIn(attendee.getLinkedinAccount());
        entity.setSkills(attendee.getSkills());
        entity.setInterests(attendee.getInterests());
        entity.setRefused(attendee.isRefused());
        entity.setAuthorized(attendee.isAuthorized());
        // The role string is upper-cased before Role.valueOf, so "speaker" maps to SPEAKER. A
        // string that matches no constant makes valueOf throw IllegalArgumentException, which
        // aborts the whole toGroups batch.
        entity.setRole(Attendee.Role.valueOf(attendee.getRole().toUpperCase()));

        return entity;
    }

    /**
     * Input order is kept in every list. Deleted records contribute only their uuid and are never
     * converted. For example, A deleted, B with role speaker and C with another role give
     * attendees [B, C], speakers [B] and pendingIds [A's uuid].
     */
    public static AttendeeGroups toGroups(final List<com.allenex.eventicious.api.events.content.Attendee> attendees) {
        final List<Attendee> attendeeEntities = new ArrayList<>(attendees.size());
        final List<Attendee> speakers = new ArrayList<>();
        final List<String> pendingIds = new ArrayList<>();

        for (final com.allenex.eventicious.api.events.content.Attendee attendee : attendees) {
            if (attendee.isDeleted()) {
                pendingIds.add(attendee.getUuid());
            } else {
                final Attendee entity = toEntity(attendee);
                attendeeEntities.add(entity);

                if (entity.getRole() == Attendee.Role.SPEAKER) {
                    speakers.add(entity);
                }
            }
        }

        return new AttendeeGroups(attendeeEntities, speakers, pendingIds);
    }
}
