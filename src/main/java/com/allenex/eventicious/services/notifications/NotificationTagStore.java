/*
 * Keeps the notification tags in memory and in the StateStore as a Gson JSON array under
 * notification_tags. The set is loaded once in the constructor. Each mutator takes the object
 * lock, changes the set, and only when something changed writes the whole set back and publishes
 * it. Subscribers to tagsObservable see only sets saved after they subscribe, so getTags is the
 * way to read the current state.
 */
package com.allenex.eventicious.services.notifications;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class NotificationTagStore {
    private final StateStore preferences;

    private final Set<NotificationTag> tags = new HashSet<>();

    private final Subject<Set<NotificationTag>> tagsSubject = PublishSubject.create();

    NotificationTagStore(final StateStore preferences) {
        this.preferences = preferences;
        loadTags();
    }

    public Collection<NotificationTag> getTags() {
        synchronized (this) {
            // Returns a read-only view of the live set, not a copy, so later changes show through
            // it.
            return Collections.unmodifiableSet(tags);
        }
    }

    public io.reactivex.Observable<Set<NotificationTag>> tagsObservable() {
        return tagsSubject;
    }

    public void addTag(final NotificationTag tag) {
        synchronized (this) {
            if (!tags.contains(tag)) {
                tags.add(tag);
                saveTags(tags);
            }
        }
    }

    public void addTags(final Collection<NotificationTag> newTags) {
        synchronized (this) {
            // When every new tag is already present, nothing is added or written; otherwise all
            // are added and a single save follows.
            if (!tags.containsAll(newTags)) {
                tags.addAll(newTags);
                saveTags(tags);
            }
        }
    }

    public void removeTag(final NotificationTag tag) {
        synchronized (this) {
            if (tags.contains(tag)) {
                tags.remove(tag);
                saveTags(tags);
            }
        }
    }

    /**
     * Removes every tag whose name fully matches the regex, except one equal to the new tag, then
     * adds the new tag if absent, saving once. Example: {event-1, u-5} with pattern event-.* and
     * tag event-2 becomes {u-5, event-2}. A set holding only event-2 stays unchanged and is not
     * saved.
     */
    public void replaceTag(final String pattern, final NotificationTag tag) {
        synchronized (this) {
            boolean modified = false;
            final Iterator<NotificationTag> iterator = tags.iterator();
            while (iterator.hasNext()) {
                final NotificationTag existingTag = iterator.next();
                if (existingTag.matchesPattern(pattern) && !Objects.equals(existingTag, tag)) {
                    Logger.info("NotificationTagStore", "Replacing tag %s", existingTag);
                    iterator.remove();
                    modified = true;
                }
            }

            if (modified) {
                Logger.info("NotificationTagStore", "\t with tag %s", tag);
            }

            if (!tags.contains(tag)) {
                tags.add(tag);
                modified = true;
            }

            if (modified) {
                saveTags(tags);
            }
        }
    }

    private void loadTags() {
        try {
            // A missing entry reads as an empty JSON array. A read or parse failure is only
            // logged, and the set stays empty because this runs only from the constructor.
            final String json = preferences.getString2("notification_tags", "[]");
            Logger.info("NotificationTagStore", "Tags loaded from disk: %s", json);
            final Type type = new TypeToken<Set<NotificationTag>>() {}.getType();
            final Set<NotificationTag> loadedTags = new Gson().fromJson(json, type);
            tags.clear();
            tags.addAll(loadedTags);
            tagsSubject.onNext(Collections.unmodifiableSet(loadedTags));
        } catch (final Exception e) {
            Logger.error("NotificationTagStore", "Unable to load tags from disk", e);
        }
    }

    private void saveTags(final Set<NotificationTag> tags) {
        try {
            final String json = new Gson().toJson(tags);
            preferences.putString2("notification_tags", json);
            // The published set wraps the live field rather than a snapshot.
            tagsSubject.onNext(Collections.unmodifiableSet(tags));
            Logger.info("NotificationTagStore", "Tags saved to disk %s", json);
        } catch (final Exception e) {
            Logger.error("NotificationTagStore", "Unable to save tags to disk", e);
        }
    }
}
