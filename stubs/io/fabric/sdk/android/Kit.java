// No-op stand-in for the Fabric SDK (crash reporting is not available here).
package io.fabric.sdk.android;

public abstract class Kit {
}
