package com.dralanor.scratch.core.l;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String storage over the application's default SharedPreferences: a(key) reads, a(key, value)
 * writes, b(key) removes.
 */
public class b_2 {
    private final SharedPreferences preferences;

    public b_2(Application application) {
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    public String a(String key) {
        return preferences.getString(key, null);
    }

    public void a(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void b(String key) {
        preferences.edit().remove(key).apply();
    }
}
