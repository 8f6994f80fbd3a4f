package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Records analytics events through Umeng.
 */
public class UmengUtil {
    private static final UmengUtil instance = new UmengUtil();

    public static UmengUtil getInstance() {
        return instance;
    }

    /** Records the event labelled with whether the user is an old or a new one. */
    public void onEventWithOldNewType(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId, SpUtils.getBoolean("KEY_IS_OLD_USER", false) ? "old" : "new");
    }

    public void onEventWithType(Context context, String eventId, String type) {
        MobclickAgent.onEvent(context, eventId, type);
    }

    /** Records the event labelled with its type and a value (e.g. "new" and the retries left). */
    public static void onEvent(Context context, String eventId, String type, String value) {
        MobclickAgent.onEvent(context, eventId, type + " " + value);
    }
}
