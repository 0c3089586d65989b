package com.galrevik.where;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's key/value store, over the default shared preferences (the ones the settings
 * screen writes).
 */
public class PreferencesProvider {

    private static PreferencesProvider sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private PreferencesProvider(Context context) {
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the one instance, made anew when the application context has changed.
     */
    public static synchronized PreferencesProvider getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity: a new application context object replaces the instance; any
        // Activity of one app maps to the same one.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new PreferencesProvider(appContext);
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void write(String key, String value) {
        // apply writes to disk in the background; getString sees the new value at once.
        mPreferences.edit().putString(key, value).apply();
    }
}
