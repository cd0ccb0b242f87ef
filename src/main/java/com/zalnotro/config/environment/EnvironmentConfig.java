package com.zalnotro.config.environment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of one environment, read from environment.properties under "<name>.<key>"; a system
 * property of the same name wins.
 */
public abstract class EnvironmentConfig {
    private final String name;

    protected EnvironmentConfig(String name) {
        this.name = name;
    }

    /** The shop API base URL, scheme://host[:port] with no trailing slash. */
    public String getApiUrl() {
        return setting("api_url");
    }

    /** The key sent to the kill switch. */
    public String getApiKey() {
        return setting("api_key");
    }

    /** Names the preferences file. */
    public String getAppId() {
        return setting("app_id");
    }

    protected String setting(String key) {
        String property = name + "." + key;
        Properties properties = new Properties();
        try (InputStream in = EnvironmentConfig.class.getResourceAsStream("/environment.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            // falls back to the system property alone
        }
        return System.getProperty(property, properties.getProperty(property));
    }
}
