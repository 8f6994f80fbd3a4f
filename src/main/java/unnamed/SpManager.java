package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device store: the device data kept on this device and the install's task id. */
public class SpManager {
    private static SpManager instance;
    private final SharedPreferences prefs;

    private SpManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    public static synchronized SpManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpManager(context);
        }
        return instance;
    }

    public String getDeviceData() {
        return prefs.getString("device_data", "");
    }

    /** Made once an install. */
    synchronized String getTaskId() {
        String taskId = prefs.getString("task_id", "");
        if (taskId.isEmpty()) {
            taskId = UUID.randomUUID().toString();
            prefs.edit().putString("task_id", taskId).apply();
        }
        return taskId;
    }
}
