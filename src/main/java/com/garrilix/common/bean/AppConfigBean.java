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
    private UserDataBean userData;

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

    public UserDataBean getUserData() {
        return userData;
    }

    public static class UserDataBean {
        private String uid;
        private String wxOpenId;
        private int isNew;
        private boolean is_xryd;
        private boolean isOld;
        private String gold;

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
    }
}
