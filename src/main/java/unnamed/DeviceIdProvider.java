package unnamed;

import android.content.Context;

/** The ids a device fingerprint carries. Off the main thread, as DeviceIdHelper requires. */
public class DeviceIdProvider {
    public static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    public static String getTaskId(Context context) {
        return SpManager.getInstance(context).getTaskId();
    }
}
