package unnamed;

import android.content.Context;

/**
 * Stand-in for the vendor OAID SDK helper (ZUI/Lenovo device id service and vivo id provider),
 * which no registry serves, under the name the app calls it by. There is no vendor id service
 * here: init answers 0 (not supported), nothing is ever ready, and there is no id.
 */
public class OaidHelper {

    /** Listener of the SDK's asynchronous init; never called here. */
    public interface Listener {
        void onReady(String oaid);
    }

    public int init(Context context, Listener listener) {
        return 0;
    }

    public boolean isReady() {
        return false;
    }

    public String getOaid() {
        return null;
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
