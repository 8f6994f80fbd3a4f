/*
 * Answers token and login queries from the UserSession for a context, treating a missing session
 * as no token and as not logged in.
 */
package unnamed;

import android.content.Context;

public class UserLoginHelper {
    public static String getUserToken(final Context context) {
        final UserSession instance = UserSession.getInstance(context);
        return instance == null ? null : instance.getToken();
    }
    
    public static boolean isUserLoggedIn(final Context context) {
        final UserSession instance = UserSession.getInstance(context);
        return instance != null && UserSession.isLogin();
    }
}
