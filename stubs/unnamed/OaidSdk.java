package unnamed;

import android.content.Context;

/**
 * Stand-in for the Xiaomi OAID SDK facade, which no registry serves, under the name the app
 * calls it by. There is no vendor id provider here: not supported, no id.
 */
public class OaidSdk {

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
