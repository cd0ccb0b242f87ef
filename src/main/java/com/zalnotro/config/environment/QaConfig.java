/*
 * Reads each EnvironmentConfig setting under the "qa." key prefix.
 */
package com.zalnotro.config.environment;

public class QaConfig extends EnvironmentConfig {
    public QaConfig() {
        super("qa");
    }
}
