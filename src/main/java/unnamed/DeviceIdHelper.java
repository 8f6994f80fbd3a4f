/*
 * Lazily creates one shared device-id service and asks it for an id off the main thread, returning
 * null when creation or lookup fails.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public class DeviceIdHelper {

    public static ContextLabelProvider idService;

    public static boolean initialized;

    public static void init(Context context) {
        if (idService == null && !initialized) {
            synchronized (DeviceIdHelper.class) {
                if (idService == null && !initialized) {
                    idService = DeviceIdServiceFactory.create(context);
                    // Set even if the factory returned null, so creation is attempted at most
                    // once.
                    initialized = true;
                }
            }
        }
    }

    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        init(context);
        if (idService != null) {
            try {
                // Any exception from the service is swallowed, and the method falls through to
                // return null.
                return idService.describeFor(context);
            } catch (Exception e) {
            }
        }
        return null;
    }
}
