package com.zalnotro.core.controller;

/**
 * Holds an enabled flag, a token and an integer version.
 */
public interface AppSettings {
    boolean isEnabled();

    void setToken(String token);

    void setVersion(int version);

    void clearSettings();

    boolean hasChanges();

    void resetSettings();

    int getVersion();

    String getToken();
}
