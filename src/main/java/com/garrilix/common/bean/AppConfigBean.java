package com.garrilix.common.bean;

/**
 * The app config the server sends at start: switches, the splash picture, the account-deletion
 * page, the one-pass phone
 * business id, the encrypted channel keys (poiuythm with key zxcvbgrew and iv mnbvhuiop, kept
 * when nhtyujm is set) and the user's data.
 */
public class AppConfigBean {
    private int adSwitch;
    private int toolSwitch;
    private int adHeGui;
    private String splashScreenPicUrl;
    private String destroyAccountLink;
    private String yiDunOneClickBusinessId;
    private String poiuythm;
    private String zxcvbgrew;
    private String mnbvhuiop;
    private boolean nhtyujm;
    private boolean isNewConfig;
    private String protocol_url;
    private String conceal_url;
    private boolean is_show_zfb_sign_in;
    private boolean is_rta_target;
    private boolean rta_is_tx;
    private boolean zfb_rta_switch;
    private boolean bind_zfb;
    private String rta_money;
    private UserDataBean userData;
    /** Seconds before the extra-video dialog starts the next video, and before it offers to give up. */
    private int ksptxtc_qwcan_djs;
    private int ksptxtc_gban_djs;
    /** Extra-video withdrawals left. */
    private int sytxcs;
    /** Whether dialogs show an ad at their bottom. */
    private boolean dialog_bottom_ad_switch;

    public boolean isDialog_bottom_ad_switch() {
        return dialog_bottom_ad_switch;
    }
    /** 0 when the home step page offers the sign reward dialog. */
    private int show_sign_reward;
    /** 0: the home header's claim button shows the ad mark; 1: claiming plays a reward video first. */
    private int stepRewardAdSwitch;
    /** 1 hides the DP reward button; red_need_news_num × 6 fills its ring. */
    private int redSwitch;
    private int red_need_news_num;

    public int getRedSwitch() {
        return redSwitch;
    }

    public int getRed_need_news_num() {
        return red_need_news_num;
    }

    public void setRed_need_news_num(int red_need_news_num) {
        this.red_need_news_num = red_need_news_num;
    }

    public int getStepRewardAdSwitch() {
        return stepRewardAdSwitch;
    }

    public int getShow_sign_reward() {
        return show_sign_reward;
    }

    public int getKsptxtc_qwcan_djs() {
        return ksptxtc_qwcan_djs;
    }

    public int getKsptxtc_gban_djs() {
        return ksptxtc_gban_djs;
    }

    public int getSytxcs() {
        return sytxcs;
    }

    public void setSytxcs(int sytxcs) {
        this.sytxcs = sytxcs;
    }
    /** The chat groups: the red-packet home asks for a WeChat login; small envelopes per interstitial; result-page ads per day. */
    private boolean is_show_wechat_sign_in;
    private String xehb_ad_cp_rate = "";
    private int splash_interfull_mix_ad_times;

    public boolean isIs_show_wechat_sign_in() {
        return is_show_wechat_sign_in;
    }

    public void setIs_show_wechat_sign_in(boolean is_show_wechat_sign_in) {
        this.is_show_wechat_sign_in = is_show_wechat_sign_in;
    }

    public String getXehb_ad_cp_rate() {
        return xehb_ad_cp_rate;
    }

    public int getSplash_interfull_mix_ad_times() {
        return splash_interfull_mix_ad_times;
    }
    /** The lottery: seconds before it draws by itself (0 for never); 1 when a payout is followed by an interstitial. */
    private int auto_jump_time;
    private int cpad_switch_gbdz;

    public int getAuto_jump_time() {
        return auto_jump_time;
    }

    public int getCpad_switch_gbdz() {
        return cpad_switch_gbdz;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public int getToolSwitch() {
        return toolSwitch;
    }

    public int getAdHeGui() {
        return adHeGui;
    }

    public String getSplashScreenPicUrl() {
        return splashScreenPicUrl;
    }

    /** The page that explains account deletion. */
    public String getDestroyAccountLink() {
        return destroyAccountLink;
    }

    public String getYiDunOneClickBusinessId() {
        return yiDunOneClickBusinessId;
    }

    public String getPoiuythm() {
        return poiuythm;
    }

    public String getZxcvbgrew() {
        return zxcvbgrew;
    }

    public String getMnbvhuiop() {
        return mnbvhuiop;
    }

    public boolean isNhtyujm() {
        return nhtyujm;
    }

    public boolean isNewConfig() {
        return isNewConfig;
    }

    public void setNewConfig(boolean newConfig) {
        isNewConfig = newConfig;
    }

    /** The user agreement page; empty for the built-in one. */
    public String getProtocol_url() {
        return protocol_url;
    }

    /** The privacy policy page; empty for the built-in one. */
    public String getConceal_url() {
        return conceal_url;
    }

    /** Whether the user is still to sign in with Alipay. */
    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    /** The user came from an RTA campaign, whose first withdrawal is paid at once. */
    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    /** Whether the RTA first withdrawal has been made. */
    public void setIs_rta_target(boolean is_rta_target) {
        this.is_rta_target = is_rta_target;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    /** Whether the user's Alipay account is bound. */
    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    /** What the RTA first withdrawal pays, in yuan. */
    public String getRta_money() {
        return rta_money;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    // --- ads and splash: switches and the ad slots' code ids ---
    private boolean app_open_screen_switch;
    private boolean storeKpSwitch;
    private boolean ssp_is_view;
    private boolean use_mix_ad;
    private boolean useTestAd;
    private int adQbspSwitch;
    private int rewardGoldAdSwitch;
    private String liuliang_group_key;
    private String liuliang_group_value;
    /** The self-served ads' share and switch. */
    private int ssp_cp_rate;
    private boolean ssp_cp_switch;
    /** The red-packet group result page's splash and its fallback slot. */
    private String splash_code;
    private String splash_dd_code;
    /** The inner splash and its fallback slot. */
    private String inner_splash_code;
    private String inner_splash_dd_code;
    private String inter_full_code;
    private String reward_code;
    private String feed_code;
    private int xxlWrongClickRatio;
    private int taSdkSwitch;

    public boolean isAppOpenScreenSwitch() {
        return app_open_screen_switch;
    }

    public void setApp_open_screen_switch(boolean app_open_screen_switch) {
        this.app_open_screen_switch = app_open_screen_switch;
    }

    public boolean isStoreKpSwitch() {
        return storeKpSwitch;
    }

    public boolean isSsp_is_view() {
        return ssp_is_view;
    }

    public boolean isUse_mix_ad() {
        return use_mix_ad;
    }

    public boolean isUseTestAd() {
        return useTestAd;
    }

    public void setUseTestAd(boolean useTestAd) {
        this.useTestAd = useTestAd;
    }

    public int getAdQbspSwitch() {
        return adQbspSwitch;
    }

    public int getRewardGoldAdSwitch() {
        return rewardGoldAdSwitch;
    }

    public String getLiuliang_group_key() {
        return liuliang_group_key;
    }

    public String getLiuliang_group_value() {
        return liuliang_group_value;
    }

    public int getSsp_cp_rate() {
        return ssp_cp_rate;
    }

    public boolean isSsp_cp_switch() {
        return ssp_cp_switch;
    }

    public String getSplash_code() {
        return splash_code;
    }

    public String getSplash_dd_code() {
        return splash_dd_code;
    }

    public String getInner_splash_code() {
        return inner_splash_code;
    }

    public String getInner_splash_dd_code() {
        return inner_splash_dd_code;
    }

    public String getInter_full_code() {
        return inter_full_code;
    }

    public String getReward_code() {
        return reward_code;
    }

    /** 0 turns the self-served image ads off. */
    public int getTaSdkSwitch() {
        return taSdkSwitch;
    }

    /** The share of feed ads shown in the mis-click variant, in percent. */
    public int getXxlWrongClickRatio() {
        return xxlWrongClickRatio;
    }

    /** The feed and banner ads' slot. */
    public String getFeed_code() {
        return feed_code;
    }

    public static class UserDataBean {
        private String uid;
        private String wxOpenId;
        private int isNew;
        private boolean is_xryd;
        private boolean isOld;
        private String gold;
        private String new_money_text;
        private boolean is_vip;
        private int nuser_red_time;

        public String getUid() {
            return uid;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public int getIsNew() {
            return isNew;
        }

        public boolean isIs_xryd() {
            return is_xryd;
        }

        public boolean isOld() {
            return isOld;
        }

        public String getGold() {
            return gold;
        }

        /** Seconds before the sign red packet opens its video by itself; 0 for never. */
        public int getNuser_red_time() {
            return nuser_red_time;
        }

        public boolean isIs_vip() {
            return is_vip;
        }

        /** The balance the login page shows a new user. */
        public String getNew_money_text() {
            return new_money_text;
        }
    }
}
