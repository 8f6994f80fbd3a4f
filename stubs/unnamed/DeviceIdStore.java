package unnamed;

import android.content.Context;

/**
 * Stand-in for the vendor device id SDK's store, which no registry serves, under the name the app
 * calls it by. There is no vendor id service here: not available, no value.
 */
public class DeviceIdStore {

    public static class Holder {
        public static final DeviceIdStore INSTANCE = new DeviceIdStore();
    }

    public boolean isAvailable(Context context) {
        return false;
    }

    public String getValue(Context context, String type) {
        return null;
    }
}
