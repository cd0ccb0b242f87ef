/*
 * A string key/value store that chooses its backend once, in the constructor, by API level. At 19
 * and above it wraps the default SharedPreferences, and sharedPrefsName is not used. Below 19 it
 * uses a builder-made store named sharedPrefsName. Every method repeats the same level check, so
 * only the field set for that level is read. All methods are synchronized on the instance.
 */
package com.zalnotro.babiesrus.providers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dralanor.scratch.core.storage.SharedPreferencesStore;
import com.dralanor.scratch.core.storage.Storage;

public class PreferencesStore implements Storage {

    /**
     * Set only below API 19.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Set only at API 19 and above.
     */
    private SharedPreferencesStore nativePreferences;

    public PreferencesStore(Application application, String sharedPrefsName) {
        if (Build.VERSION.SDK_INT >= 19) {
            this.nativePreferences = new SharedPreferencesStore(PreferenceManager.getDefaultSharedPreferences(application));
        } else {
            // Below API 19 a builder-made store is used, with plain SharedPreferences if building it fails.
            try {
                String secretKey = a.a.a.a.a.a_2.a(application, application.getApplicationContext().getPackageName()).a();
                this.sharedPreferences = new a.a.a.a.a.b_2()
                        .a(application)
                        .a(true)
                        .b(true)
                        .b(sharedPrefsName)
                        .a(secretKey)
                        .a();
            } catch (Exception e) {
                // Any exception while building falls back to plain private preferences under the
                // same name.
                this.sharedPreferences = application.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            }
        }
    }

    @Override
    public synchronized String get(String key) {
        if (key == null) {
            // A null key returns null without touching either backend; put and remove have no such
            // check.
            return null;
        } else if (Build.VERSION.SDK_INT >= 19) {
            return this.nativePreferences.get(key);
        } else {
            return this.sharedPreferences.getString(key, null);
        }
    }

    @Override
    public synchronized void put(String key, String value) {
        if (Build.VERSION.SDK_INT >= 19) {
            this.nativePreferences.put(key, value);
        } else {
            // apply writes to disk in the background, but the new value is visible to the next get
            // right away.
            this.sharedPreferences.edit().putString(key, value).apply();
        }
    }

    @Override
    public synchronized void remove(String key) {
        if (Build.VERSION.SDK_INT >= 19) {
            this.nativePreferences.remove(key);
        } else {
            this.sharedPreferences.edit().remove(key).apply();
        }

    }
}
