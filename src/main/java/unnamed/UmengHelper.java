/*
 * Sets up the Umeng SDK. preInitUmeng enables logging in debug builds and pre-initializes with the
 * app channel. initUmeng completes initialization only in the main process, and
 * submitPolicyGrantResult passes on the user's privacy consent.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.garrilix.common.app.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class UmengHelper {
    private static final String TAG = "\u1fa3";

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    public static void preInitUmeng(Context context) {
        UMConfigure.setLogEnabled(AppConfig.appContext.isDebug());

        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", AppConfig.appContext.getChannel());
        Log.e(TAG, "Umeng preInit");
    }

    public static void initUmeng(Context context) {
        // Other processes skip initialization entirely, including the page collection mode.
        if (isMainProcess(context)) {
            UMConfigure.init(context, "YOUR_UMENG_APPKEY"
                    , AppConfig.appContext.getChannel()
                    , UMConfigure.DEVICE_TYPE_PHONE, "");

            Log.e(TAG, "Umeng init ");

            // The page collection mode is set only after init has run in this process.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        }
    }

    /**
     * 同意隐私授权回调
     */
    public static void submitPolicyGrantResult(boolean granted) {
        UMConfigure.submitPolicyGrantResult(AppConfig.appContext, granted);
    }
}
