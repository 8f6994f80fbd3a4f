/*
 * Gates a device-identifier store behind a one-time init. init records whether the store is
 * available, and both getters throw RuntimeException until init has run.
 */
package unnamed;

import android.content.Context;

public class SdkInitializer {

    public static boolean isAvailable() {
        if (!SdkFlags.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkFlags.supported;
    }

    public static void init(Context context) {
        SdkFlags.supported = DeviceIdStore.Holder.INSTANCE.isAvailable(context.getApplicationContext());
        SdkFlags.initialized = true;
    }
    
    /**
     * Once init has run, this reads the "OUID" value even when isAvailable would return false.
     */
    public static String getOuid(Context context) {
        if (!SdkFlags.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DeviceIdStore.Holder.INSTANCE.getValue(context.getApplicationContext(), "OUID");
    }
    
}
