/*
 * For BRANDED application types, seeds app storage from the AssetReader: it copies the database
 * file and one event settings file per configured locale, and stores the event id as the current
 * event. Other types do nothing. Existing files are left untouched, so later runs copy only what
 * is missing. A copy that fails midway deletes its partial file and is logged rather than thrown.
 */
package com.allenex.eventicious.services;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.config.ApplicationType;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.assets.AssetReader;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Prepares environment for app bootstrap
 */
public final class DatabaseBootstrap {

  private final FilePaths paths;
  private final AppConfig config;
  private final AssetReader settings;
  private final StateStore preferences;

  public DatabaseBootstrap(FilePaths paths, AppConfig config, AssetReader settings, StateStore preferences) {
    this.paths = paths;
    this.config = config;
    this.settings = settings;
    this.preferences = preferences;
  }

  public void run() {
    if (config.getGeneral().getApplicationType() == ApplicationType.BRANDED) {
      copyDatabase();
      copyEventSettings();
    }
  }

  private void copyDatabase() {
    try {
      final File databaseFile = paths.databaseFile();
      // An existing database is never overwritten, so data written after the first launch survives
      // later runs.
      if (databaseFile.exists()) {
        return;
      }

      try (Source source = Okio.source(settings.openDatabase()); final BufferedSink sink = Okio.buffer(Okio.sink(databaseFile))) {
        sink.writeAll(source);
      } catch (IOException e) {
        // Removes the partial copy so the exists() check on the next run does not mistake it for a
        // complete database, then rethrows to the outer handler for logging.
        databaseFile.delete();
        throw e;
      }
    } catch (IOException e) {
      Logger.error("Bootstrap", "Unable to copy database", e);
    }
  }

  private void copyEventSettings() {
    try {
      final long eventId = Long.valueOf(settings.loadProperties().getProperty("eventId"));
      // The event id is stored before any file is copied, so it is recorded even if a later
      // settings copy fails.
      preferences.putLong2("current_event", eventId);

      // Each locale gets its own file in the event's directory; e.g. event 42 with locales en and
      // ru yields EventSettings-en.json and EventSettings-ru.json.
      for (String locale : config.getLocale().getLocales()) {
        File settingsFile = paths.eventSettingsFile(eventId, locale);
        if (settingsFile.exists()) {
          continue;
        }

        try (Source source = Okio.source(settings.openSettings(locale)); final BufferedSink sink = Okio.buffer(Okio.sink(settingsFile))) {
          sink.writeAll(source);
        } catch (IOException e) {
          settingsFile.delete();
          // Rethrowing ends the loop, so locales after a failed one are not copied until the next
          // run.
          throw e;
        }
      }
    } catch (IOException e) {
      Logger.error("Bootstrap", "Unable to copy event settings", e);
    }
  }
}
