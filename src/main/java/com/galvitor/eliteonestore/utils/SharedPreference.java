package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single access point to the app's stored values. Everything a screen saves goes to one private
 * preferences file; the store configuration (media_url, store_code, store_locale) is kept in a
 * second file that is read and written through the application context, so it can be reached
 * without a Context.
 */
public class SharedPreference {

    public static final String PREFS_NAME = "app_preferences";
    public static final String CONFIG_PREFS_NAME = "app_store_config";

    private static SharedPreference sInstance;

    private SharedPreference() {
    }

    /**
     * Synchronized so two threads cannot create separate instances. The object holds no state of
     * its own.
     */
    public static synchronized SharedPreference getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreference();
        }
        return sInstance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences getConfigPreferences() {
        // Always uses the application context, whichever screen calls.
        return MyApplication.getContext().getSharedPreferences(CONFIG_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A key that was never saved (or was removed) reads as the literal "empty", which the callers
     * compare against.
     */
    public String getString(Context context, String key) {
        // A value saved as the text "empty" reads the same as a missing key.
        return getPreferences(context).getString(key, "empty");
    }

    public void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        // A missing key reads false, the same as a stored false.
        return getPreferences(context).getBoolean(key, false);
    }

    public void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key) {
        // A missing key reads 0, the same as a stored 0.
        return getPreferences(context).getInt(key, 0);
    }

    public void removeValue(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public void saveConfigString(String key, String value) {
        getConfigPreferences().edit().putString(key, value).apply();
    }

    /**
     * Returns null while the store configuration has not been saved yet.
     */
    public String getConfigString(String key) {
        return getConfigPreferences().getString(key, null);
    }
}
