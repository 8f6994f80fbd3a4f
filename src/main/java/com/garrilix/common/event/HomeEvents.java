package com.garrilix.common.event;

/**
 * The home page's event (a refresh of a given type), and the ad positions and request types the
 * home screens use: a reward video's position names where it was shown, and the login page's
 * WeChat login is sent, and comes back, with LOGIN_POSITION.
 */
public class HomeEvents {
    public static final int DEFAULT_TYPE = 0;
    public static final int SQHB_TYPE = 1;
    public static final int COIN_REWARD = 2;

    public static final int FLIP_CARD = 1001;
    public static final int NEW_USER_DOUBLE = 1002;
    public static final int SIGN_IN = 1003;
    public static final int HOME_SIGN_IN = 1004;
    public static final int DP_REWARD_VIDEO = 1005;
    public static final int TASK_LIST = 1006;
    public static final int TASK_CLICK = 1007;
    public static final int WITHDRAW_PAGE_A = 1050;
    public static final int WITHDRAW_PAGE_B = 1051;
    public static final int CRAZY_QUIZ_KING = 1052;
    public static final int IDIOM_GOLD_FAST = 1053;
    public static final int ADVANCED_SIGN_IN = 1054;
    public static final int HOME_FLOAT_RED_PACK = 1055;
    public static final int HUNDRED_CASH_DAILY = 1056;
    public static final int RANDOM_WITHDRAW_POPUP = 1057;
    public static final int WITHDRAW_BANNER_RANDOM = 1062;
    public static final int WITHDRAW_RANDOM_SIGN_IN = 1063;
    public static final int HOME_ALIPAY_CASH = 1064;
    public static final int WITHDRAW_EARN_NOW = 1065;
    public static final int EXTRA_REWARD_A = 1068;
    public static final int EXTRA_REWARD_B = 1069;
    public static final int RED_PACK_GROUP_RESULT = 1075;
    public static final int LOGIN_POSITION = 1080;
    public static final int WECHAT_LOGIN_POSITION = 1081;

    private final int type;

    /** refresh, from and data say why the home page refreshes; type which part. */
    public HomeEvents(boolean refresh, String from, int type, String data) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
