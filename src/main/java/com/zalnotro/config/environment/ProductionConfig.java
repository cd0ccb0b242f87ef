/*
 * Reads each EnvironmentConfig setting under the "production." key prefix.
 */
package com.zalnotro.config.environment;

public class ProductionConfig extends EnvironmentConfig {
    public ProductionConfig() {
        super("production");
    }
}
