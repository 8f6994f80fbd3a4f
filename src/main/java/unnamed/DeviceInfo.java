/*
 * A plain mutable holder. Each setter stores its argument as given and each getter returns it,
 * with no checks or derived values. Strings start null and longs start 0 until they are set.
 */
package unnamed;

/** A device fingerprint: the device id (also the IMEI), when it was taken, the install's task id and the stored device data. */
public class DeviceInfo {
    private String deviceId;
    /**
     * Kept apart from deviceId, and nothing here keeps the two equal, so callers must set both.
     */
    private String imei;
    private long timestamp;
    private String taskId;
    private String deviceData;
    /**
     * Not computed here; whatever the setter receives is what the getter returns.
     */
    private long checksum;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }
}
