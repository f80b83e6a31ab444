/*
 * Persists event strings as JSON files, one per event and language, under a given directory. Both
 * operations are deferred: nothing touches disk until the returned Completable or Single is
 * subscribed. They share one static lock, so reads and writes through any instance of this class
 * are serialized.
 */
package com.allenex.eventicious.services.events;

import com.google.gson.Gson;
import com.allenex.eventicious.api.events.EventStrings;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;

public final class EventStringsStorage {

    private static final String FILE_FORMAT = "EventStrings-%d-%s";
    /**
     * The lock is static rather than per instance, so two storages pointing at the same directory
     * still cannot interleave a write with a read.
     */
    private static final Object lock = new Object();
    private static final Gson gson = new Gson();

    private final File directory;

    public EventStringsStorage(File directory) {
        this.directory = directory;
    }

    public Completable save(long eventId, String languageCode, EventStrings strings) {
        return Completable.fromAction(() -> {
            synchronized (lock) {
                // FileWriter truncates an existing file, so each save fully replaces the previous
                // strings for that event and language.
                try (FileWriter writer = new FileWriter(fileFor(eventId, languageCode))) {
                    writer.write(gson.toJson(strings));
                }
            }
        });
    }

    public Single<EventStrings> load(long eventId, String languageCode) {
        return Single.fromCallable(() -> {
            synchronized (lock) {
                // A missing file makes FileReader throw, which reaches the subscriber as an error
                // rather than an empty result.
                try (FileReader reader = new FileReader(fileFor(eventId, languageCode))) {
                    return gson.fromJson(reader, EventStrings.class);
                }
            }
        });
    }

    private File fileFor(long eventId, String languageCode) {
        // The US locale keeps the id digits ASCII; for example, event 42 with language "en" maps
        // to "EventStrings-42-en".
        return new File(directory, String.format(Locale.US, FILE_FORMAT, eventId, languageCode));
    }
}
