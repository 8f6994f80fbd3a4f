package unnamed;

import android.content.Context;

public class UserLoginHelper {
    public static String getUserToken(final Context context) {
        final UserSession instance = UserSession.getInstance(context);
        String token;
        if (instance == null) {
            token = null;
        }
        else {
            token = instance.getToken();
        }
        return token;
    }
    
    public static boolean isUserLoggedIn(final Context context) {
        final UserSession instance = UserSession.getInstance(context);
        boolean isLogin;
        if (instance == null) {
            isLogin = false;
        }
        else {
            isLogin = UserSession.isLogin();
        }
        return isLogin;
    }
}
