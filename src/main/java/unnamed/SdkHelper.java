/*
 * Puts OpenIdHelper's identifier lookup behind a one-time init. init records device support and
 * sets the initialized flag, and getOuid and isEnabled throw RuntimeException until that has
 * happened.
 */
package unnamed;

import android.content.Context;

public class SdkHelper {

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // The OUID is fetched again on each call; nothing is cached here.
        return OpenIdHelper.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }

    public static boolean isEnabled() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.supported;
    }

    public static void init(Context context) {
        SdkState.supported = OpenIdHelper.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }

}
