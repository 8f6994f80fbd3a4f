package unnamed;

import android.content.Context;

/**
 * Stand-in for the HeyTap (OPPO) OpenID SDK helper, which no registry serves, under the name the
 * app calls it by. There is no OpenID service here: not supported, no id.
 */
public class OpenIdHelper {

    public static class Holder {
        public static final OpenIdHelper INSTANCE = new OpenIdHelper();
    }

    public boolean isSupported(Context context) {
        return false;
    }

    public String getId(Context context, String type) {
        return null;
    }
}
