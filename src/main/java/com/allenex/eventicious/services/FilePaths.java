/*
 * Builds the on-disk locations for bootstrap data, creating parent directories as a side effect so
 * callers can write straight to the returned File.
 */
package com.allenex.eventicious.services;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public final class FilePaths {

  private final Context context;

  public FilePaths(Context context) {
    this.context = context;
  }

  public File eventSettingsFile(long eventId, String locale) {
    // One directory per event; e.g. event 42 maps to event-settings-42 under the app's files
    // directory.
    final File settingsDir = new File(context.getFilesDir(), String.format(Locale.US, "event-settings-%s", eventId));

    // A plain file occupying the directory name is deleted so mkdirs can create the directory in
    // its place.
    if (settingsDir.exists() && settingsDir.isFile()) {
      settingsDir.delete();
    }

    if (!settingsDir.exists()) {
      settingsDir.mkdirs();
    }

    return new File(settingsDir, String.format(Locale.US, "EventSettings-%s.json", locale));
  }

  public File databaseFile() {
    // getDatabasePath only resolves a path, so the parent directory is created here before
    // anything writes to it.
    final File databaseFile = context.getDatabasePath("eventicious-db");
    if (!databaseFile.exists()) {
      final File fileDir = databaseFile.getParentFile();
      if (fileDir != null) {
        fileDir.mkdirs();
      }
    }

    return databaseFile;
  }

}
