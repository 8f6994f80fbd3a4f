/*
 * Declares accessors for two device identifier strings and a background-running check.
 */
package unnamed;

public interface DeviceInfoProvider {
    String getAndroidId();
    String getSubscriberId();

    boolean isBackgroundRunning();
}
