package unnamed;

import android.content.Context;

import java.util.UUID;

/** The device store in the app's key-value store: the device data kept on this device and the install's task id. */
public class SpManager {
    private static final SpManager instance = new SpManager();

    public static SpManager getInstance(Context context) {
        return instance;
    }

    public String getDeviceData() {
        return SpUtils.getString("KEY_DEVICE_DATA", "");
    }

    /** Made once an install. */
    synchronized String getTaskId() {
        String taskId = SpUtils.getString("KEY_TASK_ID", "");
        if (taskId.isEmpty()) {
            taskId = UUID.randomUUID().toString();
            SpUtils.putString("KEY_TASK_ID", taskId);
        }
        return taskId;
    }
}
