/*
 * Reads each EnvironmentConfig setting under the "staging." key prefix.
 */
package com.zalnotro.config.environment;

public class StagingConfig extends EnvironmentConfig {
    public StagingConfig() {
        super("staging");
    }
}
