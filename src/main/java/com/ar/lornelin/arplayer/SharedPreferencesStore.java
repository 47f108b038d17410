/*
 * Implements KeyValueStore on an app-private SharedPreferences file named "Augment". Each setter
 * writes one key through its own editor and apply(), which updates memory at once and writes to
 * disk in the background; each getter returns the given default when the key is missing.
 */
package com.ar.lornelin.arplayer;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPreferencesStore implements KeyValueStore {

  private final SharedPreferences preferences;

  public SharedPreferencesStore(Context context) {
    // The application context is used, so the store does not keep a shorter-lived context such as
    // an activity alive.
    this.preferences = context.getApplicationContext().
        getSharedPreferences("Augment", Context.MODE_PRIVATE);
  }

  @Override
  public void setString(String key, String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    editor.apply();
  }

  @Override
  public void setInt(String key, int value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  @Override
  public void setBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  @Override
  public void setLong(String key, long value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  @Override
  public String getString(String key, String defaultString) {
    // Reading a key that was stored with another type throws ClassCastException, so each key must
    // keep one type across all getters and setters.
    return preferences.getString(key, defaultString);
  }

  @Override
  public int getInt(String key, int defaultInt) {
    return preferences.getInt(key, defaultInt);
  }

  @Override
  public boolean getBoolean(String key, boolean defaultBoolean) {
    return preferences.getBoolean(key, defaultBoolean);
  }

  @Override
  public long getLong(String key, long defaultLong) {
    return preferences.getLong(key, defaultLong);
  }
}
