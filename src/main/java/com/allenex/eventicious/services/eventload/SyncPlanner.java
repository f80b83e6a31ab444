/*
 * Turns a load result into a list of database completables, one list entry per step, and runs
 * nothing itself. It uses the last item of each result type. Attendees are written in batches,
 * then the schedule's locations, tracks, advertisements and sessions, then the global map, map
 * infos and indoor maps, each guarded by a null check. Three pieces of state are shared between
 * entries: the merge list of speakers, and the locations and tracks maps. Earlier entries fill
 * them in doOnSuccess, and later entries read them only when their callables run, so later entries
 * see that data only if the earlier ones have finished first.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.content.GlobalMap;
import com.allenex.eventicious.api.events.content.IndoorMap;
import com.allenex.eventicious.api.events.content.MapInfo;
import com.allenex.eventicious.api.events.content.ScheduleData;
import com.allenex.eventicious.api.events.content.Session;
import com.allenex.eventicious.converters.AdvertisementConverter;
import com.allenex.eventicious.converters.AttendeeConverter;
import com.allenex.eventicious.converters.LocationConverter;
import com.allenex.eventicious.converters.MapConverter;
import com.allenex.eventicious.converters.SessionConverter;
import com.allenex.eventicious.converters.TrackConverter;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Track;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.ListUtils;

final class SyncPlanner {

    static List<Completable> plan(final DatabaseApi database,
                                  final LoadResult result) {
        AdvertisementLoader.ScheduleResult schedule = null;
        IndoorMapLoader.IndoorMapResult indoorMap = null;
        MapLoader.MapResult map = null;
        MapInfoLoader.MapInfoResult mapInfo = null;
        AttendeesLoader.AttendeeList attendees = null;

        // Each assignment keeps its old value unless the item has that type, so the last item of
        // each type wins. For example, with two AttendeeList items, the second one is used.
        for (final ContentItem item : result.items) {
            attendees = (item instanceof AttendeesLoader.AttendeeList) ? (AttendeesLoader.AttendeeList) item : attendees;
            mapInfo = (item instanceof MapInfoLoader.MapInfoResult) ? (MapInfoLoader.MapInfoResult) item : mapInfo;
            schedule = (item instanceof AdvertisementLoader.ScheduleResult) ? (AdvertisementLoader.ScheduleResult) item : schedule;
            map = (item instanceof MapLoader.MapResult) ? (MapLoader.MapResult) item : map;
            indoorMap = (item instanceof IndoorMapLoader.IndoorMapResult) ? (IndoorMapLoader.IndoorMapResult) item : indoorMap;
        }

        final List<Completable> sources = new ArrayList<>();

        final List<Attendee> merge = new ArrayList<>();
        if (attendees != null && attendees.attendees != null) {
            // Batches of 500 keep each conversion and write small. For example, 1201 attendees
            // give batches of 500, 500 and 201, and so three completables.
            for (final List part : ListUtils.partition(attendees.attendees, 500)) {
                // Speakers are added to merge before the filter, so they are collected even from a
                // batch that writes nothing. A batch with no attendees and no pending ids skips
                // the database. Otherwise deleteByKeys on the pending ids runs before saveAll.
                final Completable updated = Single.fromCallable(() -> AttendeeConverter.toGroups(part))
                            .doOnSuccess(groups -> merge.addAll(groups.getSpeakers()))
                            .filter(groups -> !groups.getAttendees().isEmpty() || !groups.getPendingIds().isEmpty())
                            .flatMapCompletable(groups -> Completable.concatArray(database.getAttendeeDao().deleteByKeys(groups.getPendingIds()),
                                    database.getAttendeeDao().saveAll(groups.getAttendees())));

                sources.add(updated);
            }
        }

        final long eventId = result.settings.request.request.eventId;
        final String language = result.settings.request.contentLocale;

        if (schedule != null && schedule.schedule != null) {
            final ScheduleData schedule_ = schedule.schedule;
            final Map<Long, SessionLocation> locations = new HashMap<>();
            // The converted location map is merged into locations before the two DAO calls. The
            // tracks, advertisements and sessions entries below read locations.values() when they
            // run, so they see an empty collection if this entry has not run first.
            sources.add(Single.fromCallable(() -> LocationConverter.toEntityMap(schedule_.getLocations(), eventId, language))
                    .doOnSuccess(SessionMapMerger.create(locations))
                    .flatMapCompletable(entities -> Completable.concatArray(database.getAttendeeTrackDao().deleteSessions(entities.keySet(), eventId, language),
                            database.getAttendeeTrackDao().deleteNotes(entities.values()))));

            final Map<Long, Track> tracks = new HashMap<>();
            // The track map is merged into tracks, which the sessions entry reads later.
            // deleteTracks with the keys runs before saveTracks with the values.
            sources.add(Single.fromCallable(() -> TrackConverter.toEntityMap(schedule_.getTracks(), locations.values(), eventId, language))
                    .doOnSuccess(TrackMapMerger.create(tracks))
                    .flatMapCompletable(entities -> Completable.concatArray(database.getTrackDao().deleteTracks(entities.keySet(), eventId, language),
                            database.getTrackDao().saveTracks(entities.values()))));

            // Advertisement conversion reads the shared locations but fills no shared map. The
            // delete by keys runs before save.
            sources.add(Single.fromCallable(() -> AdvertisementConverter.toEntityMap(schedule_.getAdvertisements(), locations.values(), eventId, language))
                    .flatMapCompletable(entities -> Completable.concatArray(database.getAdvertisementReader().delete(entities.keySet(), eventId, language),
                            database.getAdvertisementReader().save(entities.values()))));
            // Conversion happens when the entry runs and may block on database lookups for
            // speakers that are not in merge. The keys are deleted before the sessions are saved.
            sources.add(Single.fromCallable(() -> loadSessions(database.getAttendeeDao(), schedule_.getSessions(), merge, locations, tracks, eventId, language))
                    .flatMapCompletable(entities -> Completable.concatArray(database.getSessionFavoriteDao().deleteSessions(entities.keySet(), eventId, language),
                            database.getSessionFavoriteDao().saveSessions(entities.values()))));
        }

        if (map != null && map.map != null) {
            final GlobalMap source = map.map;
            // Two entries come from the same GlobalMap: one for the map entity, keyed by event id
            // only, and one for its pins, keyed by event id and language. In each, the first DAO
            // call runs before the second.
            sources.add(Single.fromCallable(() -> MapConverter.toGlobalMapEntity(source, eventId))
                    .flatMapCompletable(entity -> Completable.concatArray(database.getSessionAttendeeDao().deleteEntryById(eventId),
                            database.getSessionAttendeeDao().deleteBooking(entity))));
            sources.add(Single.fromCallable(() -> MapConverter.toGlobalMapPinEntities(source, eventId, language))
                    .flatMapCompletable(pins -> Completable.concatArray(database.getSessionAttendeeDao().deleteItem(eventId, language),
                            database.getSessionAttendeeDao().deleteEntries(pins))));
        }

        if (mapInfo != null && mapInfo.mapInfos != null) {
            final List<MapInfo> source = mapInfo.mapInfos;
            // Converted map infos are handled in one entry: deleteLink for the event and language
            // runs before deleteTags with the entities.
            sources.add(Single.fromCallable(() -> MapConverter.toMapInfoEntities(source, eventId, language))
                    .flatMapCompletable(entities -> Completable.concatArray(database.getSessionAttendeeDao().deleteLink(eventId, language),
                            database.getSessionAttendeeDao().deleteTags(entities))));
        }

        if (indoorMap != null && indoorMap.indoorMaps != null) {
            final List<IndoorMap> source = indoorMap.indoorMaps;
            // Converted indoor maps are handled in one entry: deleteSpeaker for the event and
            // language runs before deleteLinks with the entities.
            sources.add(Single.fromCallable(() -> MapConverter.toIndoorMapEntities(source, eventId, language))
                    .flatMapCompletable(entities -> Completable.concatArray(database.getSessionAttendeeDao().deleteSpeaker(eventId, language),
                            database.getSessionAttendeeDao().deleteLinks(entities))));
        }

        // An empty list means the result held nothing to write.
        return sources;
    }

    /**
     * Converts each API session into a database entity keyed by session id, resolving speaker ids
     * into attendees. Speakers come first from the freshly converted merge list and otherwise from
     * the database. The stored entities reference the shared location and track collections.
     */
    private static Map<Long, com.allenex.eventicious.db.entities.Session> loadSessions(final EventDataStore.AttendeeDao attendees,
                                                   final List<Session> source,
                                                   final List<Attendee> merge,
                                                   final Map<Long, SessionLocation> locations,
                                                   final Map<Long, Track> tracks,
                                                   final long eventId,
                                                   final String language) {
        final Map<Long, com.allenex.eventicious.db.entities.Session> sessions = new HashMap<>(source.size());

        for (final Session session : source) {
            // Sized for every speaker id, though unresolved ids are left out.
            final List<Attendee> speakers = new ArrayList<>(session.getSpeakersIds().size());
            for (final Long speakerId : session.getSpeakersIds()) {
                Attendee speaker = null;

                // the last matching attendee from the freshly loaded ones wins
                for (final Attendee target : merge) {
                    speaker = (target.getId() == speakerId) ? target : speaker;
                }

                // Not in this load, so it is looked up by key and language. blockingGet waits on
                // the calling thread and returns null when nothing is found.
                if (speaker == null) {
                    speaker = attendees.findAttendeeByKey(speakerId, language).blockingGet();
                }

                // Speakers found in neither source are dropped, so the session keeps only the
                // resolved ones, in id order.
                if (speaker != null) {
                    speakers.add(speaker);
                }
            }

            // If two sessions share an id, the later one replaces the earlier.
            sessions.put(session.getId(), SessionConverter.toEntity(session, speakers, locations.values(), tracks.values(), eventId, language));
        }

        return sessions;
    }
}
