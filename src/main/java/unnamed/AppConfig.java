/*
 * Fetches the app's remote configuration through NetworkClient and applies it. loadConfig logs an
 * analytics event and sends the request with this object as the callback, and then onSuccess or
 * onFail runs. On success the response may be persisted, its encrypted channel payload is
 * decrypted into ChannelConfigManager, user identity and many switches are written to SpUtils, and
 * the static appConfig is replaced before the BindCallback hears of it. On failure the payload
 * parts saved by an earlier success are read back and applied instead, so channel settings survive
 * a failed request.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.AppConst;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.AppTencentBaiduBean;
import com.garrilix.common.bean.AppTencentBaiduListBean;
import com.garrilix.common.network.NetworkClient;
import com.zzxy.httplibrary.ChannelConfigManager;

public class AppConfig implements NetworkClient.NetworkCallback<AppConfigBean> {

    /**
     * Created in the constructor; onSuccess later installs a callback on it that ignores every
     * result.
     */
    private NetworkClient httpClient;
    private BindCallback callback;
    /**
     * Static and shared by all instances; saveConfig uses it, while update builds its own Gson.
     */
    private static Gson gson = new Gson();

    public AppConfig(BindCallback callback) {
        this.callback = callback;
        httpClient = new NetworkClient();
    }

    /**
     * Last applied config, shared by every instance; it starts as an empty bean, so readers see
     * default values until onSuccess assigns a response.
     */
    public static AppConfigBean appConfig = new AppConfigBean();

    /**
     * Returns early when any input is empty or the decrypted text is empty. Channels "2" and "3"
     * are each updated when present in the parsed JSON and reset otherwise. Exceptions propagate;
     * both callers catch and ignore them.
     */
    private void update(String encode, String key, String iv) throws Exception {
        if (TextUtils.isEmpty(encode) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return;
        }

        String result = CipherUtils.decrypt(encode, key, iv);
        if (TextUtils.isEmpty(result)) {
            return;
        }

        Gson gson = new Gson();
        // Malformed JSON makes Gson throw here; both callers swallow the exception, which leaves
        // both channel configs untouched.
        AppTencentBaiduListBean bean = gson.fromJson(result, AppTencentBaiduListBean.class);
        AppTencentBaiduBean baiduBean = bean.getQwertypoiu();
        if (baiduBean != null) {
            ChannelConfigManager.getInstance().updateChannelConfig(baiduBean.getBaidu_qweasdzxcrfv(), baiduBean.getTencent_poiulkjhmnb(), baiduBean.getTyuighjkbnm(), baiduBean.getPoiuytrewqasdf(), baiduBean.getLkjhgfdsasdf(), baiduBean.getMnbvzxcasd(), "2");
        } else {
            ChannelConfigManager.getInstance().resetChannelConfig(null, "2");
        }

        AppTencentBaiduBean douyinBean = bean.getAsdfglkjh();
        if (douyinBean != null) {
            ChannelConfigManager.getInstance().updateChannelConfig(douyinBean.getBaidu_qweasdzxcrfv(), douyinBean.getTencent_poiulkjhmnb(), douyinBean.getTyuighjkbnm(),
                    douyinBean.getPoiuytrewqasdf(), douyinBean.getLkjhgfdsasdf(), douyinBean.getMnbvzxcasd(), "3");
        } else {
            ChannelConfigManager.getInstance().resetChannelConfig(null, "3");
        }
    }

    /**
     * Saves the whole bean as JSON, then stores the three payload parts separately only when all
     * are non-empty, so that onFail can replay update from them; a partial set keeps the parts
     * stored before.
     */
    private void saveConfig(AppConfigBean bean) {
        if (gson == null) {
            gson = new Gson();
        }
        SpUtils.putString("KEY_APP_CONFIG_INFO", gson.toJson(bean));

        String encode = bean.getPoiuythm();
        String key = bean.getZxcvbgrew();
        String iv = bean.getMnbvhuiop();

        if (TextUtils.isEmpty(encode) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return;
        }

        SpUtils.putString("poiuythm", encode);
        SpUtils.putString("zxcvbgrew", key);
        SpUtils.putString("mnbvhuiop", iv);
    }

    /**
     * Reads the static appConfig, so onSuccess must assign the new data first. For a new user the
     * first-run keys are reset once per uid: with lastUid "" and currUid "u1" it resets and stores
     * "u1", and a later call with "u1" skips the reset.
     */
    private void resetNewUserFlags() {
        AppConfigBean.UserDataBean curUserData = appConfig.getUserData();
        String lastUid = SpUtils.getString("KEY_LAST_UID", "");

        String currUid = UidManager.getInstance().getUid();

        if (curUserData != null && curUserData.getIsNew() == 1) {
            if (TextUtils.isEmpty(lastUid) || !TextUtils.equals(currUid, lastUid)) {
                SpUtils.putString("KEY_LAST_UID", currUid);
                SpUtils.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", false);
                SpUtils.putInt("KEY_BEFORE_QQDTCTCCPNUM", 0);
                SpUtils.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
                SpUtils.putBoolean("KEY_NEED_DELETE_ALL_SPORTS_CLOCK_DATA", true);
                SpUtils.putBoolean("KEY_NEW_USER_RED", false);
            }
        }

        // This reset has no uid guard, so it repeats on every successful config while isIs_xryd()
        // is false.
        if (curUserData != null && !curUserData.isIs_xryd()) {
            SpUtils.putBoolean("KEY_IS_FIRST_LOGIN", true);
            SpUtils.putBoolean("KEY_IS_FIRST_ENTER", true);
            SpUtils.putString("KEY_ENTER_CHAT_GROUP", "");
            SpUtils.putLong("DDYL_LAST_MAIN_AD_TIME", 0L);
            SpUtils.putInt("KEY_CHAT_GROUP_BACK_FROM_RESULT_COUNT", 0);
            SpUtils.putInt("KEY_HOME_BACK_FROM_CHAT_GROUP_COUNT", 0);
        }
    }

    /**
     * Blanks only the saved JSON; the static appConfig and the stored payload parts are kept.
     */
    public static void clearAppConfig() {
        SpUtils.putString("KEY_APP_CONFIG_INFO", "");
    }

    @Override
    public void onSuccess(AppConfigBean data, int status, String mesg) {
        // A null response skips everything, including the BindCallback, so the caller gets neither
        // onSuccess nor onFail.
        if (data != null && appConfig != null) {
            try {
                // Only flagged responses are persisted; update still applies the fresh payload
                // either way.
                if (data.isNhtyujm()) {
                    saveConfig(data);
                }
                update(data.getPoiuythm(), data.getZxcvbgrew(), data.getMnbvhuiop());
            } catch (Throwable th) {
            }


            AppConfigBean.UserDataBean userData = data.getUserData();
            if (userData != null) {
                if (!TextUtils.isEmpty(userData.getUid())) {
                    UidManager.getInstance().saveUid(userData.getUid());
                }
                if (!TextUtils.isEmpty(userData.getWxOpenId())) {
                    SpUtils.putString("KEY_WX_OPEN_ID", userData.getWxOpenId());
                }
            }
            new ConfigFollowUpModel(null).load();

            // Assigned before resetNewUserFlags, which reads the static field rather than data.
            appConfig = data;

            httpClient.setCallback(new NetworkClient.NetworkCallback() {
                @Override
                public void onSuccess(Object data, int status, String mesg) {
                }

                @Override
                public void onFail(boolean isCache, int errorCode, String msg) {
                }
            });

            // Values other than 0 and 1 leave the current state and stored keys alone; the ad
            // switch maps 1 to false and 0 to true.
            if (appConfig.getAdSwitch() == 1) {
                com.garrilix.common.app.AppConfig.appContext.applyAdSwitch(false);
            } else if (appConfig.getAdSwitch() == 0) {
                com.garrilix.common.app.AppConfig.appContext.applyAdSwitch(true);
            }
            if (appConfig.getToolSwitch() == 1) {
                com.garrilix.common.app.AppConfig.appContext.applyToolSwitch(true);
                SpUtils.putInt("KEY_TO_MAIN_ACTIVITY", 1);
            } else if (appConfig.getToolSwitch() == 0) {
                com.garrilix.common.app.AppConfig.appContext.applyToolSwitch(false);
                SpUtils.putInt("KEY_TO_MAIN_ACTIVITY", 0);
            }

            if (appConfig.getAdHeGui() == 1) {
                SpUtils.putInt("KEY_AD_HE_GUI", 1);
            } else if (appConfig.getAdHeGui() == 0) {
                SpUtils.putInt("KEY_AD_HE_GUI", 0);
            }
            // An empty URL clears the stored splash URL, while an empty destroy link or business
            // id below keeps the old value.
            if (!TextUtils.isEmpty(appConfig.getSplashScreenPicUrl())) {
                SpUtils.putString("KEY_SPLASH_URL", appConfig.getSplashScreenPicUrl());
            } else {
                SpUtils.putString("KEY_SPLASH_URL", "");
            }
            if (!TextUtils.isEmpty(appConfig.getDestroyAccountLink())) {
                SpUtils.putString("KEY_DESTROY_ACCOUNT_LINK", appConfig.getDestroyAccountLink());
            }
            if (!TextUtils.isEmpty(appConfig.getYiDunOneClickBusinessId())) {
                AppConst.yiDunBusinessId = appConfig.getYiDunOneClickBusinessId();
            }

            AppLog.info("AppConfigModel", "Yi dun verify phone key = " + appConfig.getYiDunOneClickBusinessId());

            if (userData != null) {
                boolean isOldUser = userData.isOld();
                SpUtils.putBoolean("KEY_IS_OLD_USER", isOldUser);
                if (!TextUtils.isEmpty(userData.getGold())) {
                    SpUtils.putString("KEY_USER_GOLD", userData.getGold());
                }
                AppLog.info("AppConfigModel", "isOldUser = " + isOldUser);
            }

            // 重置新用户相关的本地状态
            resetNewUserFlags();

            appConfig.setNewConfig(true);


            UmengUtil.getInstance().onEventWithOldNewType(com.garrilix.common.app.AppConfig.appContext.getApplicationContext(), "count_app_config_success");

            if (callback == null) {
                return;
            }
            callback.onSuccess(status, mesg);
        }
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        // Without a BindCallback the method returns at once, so the cached-payload fallback is
        // skipped too.
        if (callback == null) {
            return;
        }
        // errorCode -1 is not reported to analytics.
        if (errorCode != -1) {
            UmengUtil.getInstance().onEventWithType(com.garrilix.common.app.AppConfig.appContext.getApplicationContext(), "count_app_config_fail", errorCode + " " + msg);
        }
        try {
            String encode = SpUtils.getString("poiuythm", "");
            String key = SpUtils.getString("zxcvbgrew", "");
            String iv = SpUtils.getString("mnbvhuiop", "");
            // Replays the payload stored by saveConfig; if none was saved, the empty defaults make
            // update return at once.
            update(encode, key, iv);


        } catch (Throwable th) {
        }
        callback.onFail(errorCode, msg);
    }

    /**
     * Results arrive later through onSuccess or onFail on this object; with no client nothing is
     * sent.
     */
    public void loadConfig() {
        if (httpClient != null) {
            UmengUtil.getInstance().onEventWithOldNewType(com.garrilix.common.app.AppConfig.appContext.getApplicationContext(), "count_app_config");
            httpClient.requestAppConfig(this);
        }
    }
}
