package unnamed;

import android.content.Context;

public class SdkInitializer {

    /**
     * Throws until init has run. After that it returns the availability flag that init stored.
     */
    public static boolean isAvailable() {
        if (!BuildFlags.testMode) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return BuildFlags.debugMode;
    }

    public static void init(Context context) {
        BuildFlags.debugMode = DeviceIdStore.Holder.INSTANCE.isAvailable(context.getApplicationContext());
        BuildFlags.testMode = true;
    }
    
    public static String getOuid(Context context) {
        if (!BuildFlags.testMode) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DeviceIdStore.Holder.INSTANCE.getValue(context.getApplicationContext(), "OUID");
    }
    
}
