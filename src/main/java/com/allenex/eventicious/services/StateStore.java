/*
 * Wraps SharedPreferences for persistent key-value state: one app-wide file named
 * eventicious-state plus a separate file per event, named from its id. Getters return the caller's
 * default when a key is absent. put and remove use apply, so changes are visible in memory at once
 * while the disk write happens asynchronously.
 */
package com.allenex.eventicious.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public final class StateStore {

  private final SharedPreferences prefs;
  private final Context context;

  public StateStore(Context context) {
    // The app-wide file is opened once here; event files are looked up on each call.
    prefs = context.getSharedPreferences("eventicious-state", Context.MODE_PRIVATE);
    this.context = context;
  }

  public String getString2(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }

  public void putString2(String key, String value) {
    openEditor().putString(key, value).apply();
  }

  /**
   * SharedPreferences throws ClassCastException if the key holds a value of another type.
   */
  public long getLong2(String key, long defaultValue) {
    return prefs.getLong(key, defaultValue);
  }

  public void putLong2(String key, long value) {
    openEditor().putLong(key, value).apply();
  }

  public void remove2(String key) {
    openEditor().remove(key).apply();
  }

  /**
   * Each write gets a fresh editor, so every put is applied on its own rather than batched.
   */
  private SharedPreferences.Editor openEditor() {
    return prefs.edit();
  }

  //Event

  public String getEventString(long eventId, String key, String defaultValue) {
    return eventPrefs(eventId).getString(key, defaultValue);
  }

  public void putEventString(long eventId, String key, String value) {
    eventEditor(eventId).putString(key, value).apply();
  }

  public long getEventLong(long eventId, String key, long defaultValue) {
    return eventPrefs(eventId).getLong(key, defaultValue);
  }

  public void putEventLong(long eventId, String key, long value) {
    eventEditor(eventId).putLong(key, value).apply();
  }

  public boolean getBoolean2(String key, boolean defaultValue) {
    return prefs.getBoolean(key, defaultValue);
  }

  public void putBoolean2(String key, boolean value) {
    openEditor().putBoolean(key, value).apply();
  }

  public boolean getEventBoolean(long eventId, String key, boolean defaultValue) {
    return eventPrefs(eventId).getBoolean(key, defaultValue);
  }

  public void putEventBoolean(long eventId, String key, boolean value) {
    eventEditor(eventId).putBoolean(key, value).apply();
  }

  private SharedPreferences eventPrefs(long eventId) {
    // E.g. event 42 maps to event-42-state; Locale.US keeps the digits ASCII whatever the device
    // locale.
    final String prefsName = String.format(Locale.US, "event-%d-state", eventId);
    // Android caches preferences per name, so looking this up on every access does not reload the
    // file.
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }

  private SharedPreferences.Editor eventEditor(long eventId) {
    return eventPrefs(eventId).edit();
  }
}
