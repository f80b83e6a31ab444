/*
 * Stores an event's settings as JSON with Gson, in the file that FilePaths picks for an event id
 * and locale. Loading and saving run only when subscribed, and both start on one shared scheduler
 * built over Schedulers.io(). A failed save deletes the file it was writing and passes the error
 * on.
 */
package com.allenex.eventicious.services.events;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.i.SynchronizedScheduler;
import com.allenex.eventicious.services.FilePaths;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

final class EventSettingsStorageImpl implements EventServiceApi.EventSettingsStorage {
    private final FilePaths eventFiles;
    /**
     * A single scheduler instance is used by both loads and saves.
     */
    private final Scheduler scheduler = new SynchronizedScheduler(Schedulers.io());

    EventSettingsStorageImpl(FilePaths eventFiles) {
        this.eventFiles = eventFiles;
    }

    @Override
    public Single<EventSettings> loadEventSettings(long eventId, String locale) {
        return Single.fromCallable(() -> {
            File file = eventFiles.eventSettingsFile(eventId, locale);

            // A missing file makes FileReader throw, so the Single fails with that error instead
            // of emitting.
            try (JsonReader jsonReader = new JsonReader(new FileReader(file))) {
                return (EventSettings) new Gson().fromJson(jsonReader, EventSettings.class);
            }
        }).subscribeOn(scheduler);
    }

    @Override
    public Completable saveEventSettings(long eventId, String locale, EventSettings eventSettings) {
        return Completable.fromAction(() -> {
            File file = eventFiles.eventSettingsFile(eventId, locale);

            // FileWriter truncates an existing file, so the old settings are replaced as a whole.
            try (FileWriter fileWriter = new FileWriter(file)) {
                new Gson().toJson(eventSettings, fileWriter);
            } catch (IOException | JsonIOException e) {
                // A half-written file would fail every later load, so none is left behind.
                file.delete();
                // After the cleanup the error still reaches the subscriber, so the Completable
                // fails.
                throw e;
            }
        }).subscribeOn(scheduler);
    }
}
