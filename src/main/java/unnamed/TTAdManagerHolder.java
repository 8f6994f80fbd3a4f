/*
 * Initializes the ad SDK at most once per process using a static flag. The first init builds a
 * TTAdConfig with the app id, name, debug flag, a privacy controller and a mediation config
 * carrying a user segment. It then starts the SDK, whose callback only logs the outcome. The flag
 * is set as soon as start has been called, so a reported failure is not retried by later init
 * calls. getAdManager returns the SDK's manager.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.garrilix.ad.msdk.AdManager;

import java.util.HashMap;
import java.util.Map;

public class TTAdManagerHolder {

    /**
     * Set to true right after init and start are called on the first pass, and never reset.
     */
    private static boolean sInit;

    private static void initSdk(Context context){
        Log.i("TTAdManagerHolder", "sInit: " + sInit);
        // Every call after the first only logs and returns.
        if (!sInit){
            TTAdSdk.init(context,buildAdConfig(context));
            // Nothing waits on this callback; it only logs success or the failure code and
            // message.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("TTAdManagerHolder", "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("TTAdManagerHolder", "fail:  code = " + code + " msg = " + msg);
                }
            });
            // Set before the start callback has reported either way.
            sInit = true;
        }

    }

    /**
     * 设置流量分组信息
     */
    private static MediationConfigUserInfoForSegment buildUserSegment() {
        // The segment carries the uid, the channel and fixed values: gender "male", empty
        // sub-channel, age 35 and a fixed user value group string.
        MediationConfigUserInfoForSegment userInfoForSegment = new MediationConfigUserInfoForSegment();
        userInfoForSegment.setUserId(UidManager.getInstance().getUid());
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel(AdManager.getInstance().getChannel());
        userInfoForSegment.setSubChannel("");
        userInfoForSegment.setAge(35);
        userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");

        // 设置自定义信息
        if (AppConfig.appConfig != null) {
            // A custom key/value pair is attached only when appConfig exists and both strings are
            // non-empty; otherwise no custom infos are set.
            Map<String, String> map = new HashMap<>();
            String key = AppConfig.appConfig.getLiuliang_group_key();
            String value = AppConfig.appConfig.getLiuliang_group_value();

            AppLog.info("GMAdManagerHolder", "流量分组 key = " + key + " vaule = " + value);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
                userInfoForSegment.setCustomInfos(map);
                AppLog.info("GMAdManagerHolder", "设置流量分组成功");
            }
        }
        return userInfoForSegment;
    }

    //配置穿山甲的广告
    private static TTAdConfig buildAdConfig(Context context){
        // The app id comes from AdConfig and the debug flag from the common app context.
        // customController is given a freshly built controller twice.
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .appName("绿野计步")
                .debug(com.garrilix.common.app.AppConfig.appContext.isDebug())
                .customController(buildCustomController())
                .useMediation(true)
                .customController(buildCustomController())
                .setMediationConfig(new MediationConfig.Builder()
                        .setMediationConfigUserInfoForSegment(buildUserSegment())
                        .build())
                .build();
    }


    /**
     * The controller denies Wi-Fi state, phone state, location and audio recording, and returns a
     * null MAC. It allows external writes and the Android ID, which ScreenUtils supplies.
     */
    private static TTCustomController buildCustomController(){
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public String getMacAddress() {
                return null;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return false;
            }

            @Override
            public String getAndroidId() {
                return ScreenUtils.getAndroidId();
            }

            @Override
            public String getDevOaid() {
                String oaid = AdManager.getInstance().getOaid();
                AppLog.info("GMAdManagerHolder", "getDevOaid = " + oaid);
                // Falls back to the superclass OAID when AdManager's value is null or empty.
                return TextUtils.isEmpty(oaid) ? super.getDevOaid() : oaid;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // Reports that personal ads are not limited and that programmatic recommendation
                // is off.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return false;
                    }
                };
            }

        };
    }

    /**
     * 初始化穿山甲SDK
     */
    public static void init(Context context) {
        // Delegates to initSdk, so the config is built only on the first call.
        initSdk(context);//配置穿山甲的广告
    }


    /**
     * 拿到TTADManager
     */
    public static com.bytedance.sdk.openadsdk.TTAdManager getAdManager(){
        // Delegates directly to TTAdSdk without checking sInit.
        return TTAdSdk.getAdManager();
    }


}
