package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The signed-in user as the login helpers read it: UidManager's token, and signed in while a uid
 * is stored.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance(Context context) {
        return instance;
    }

    public String getToken() {
        return UidManager.getInstance().getToken();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(UidManager.getInstance().getUid());
    }
}
