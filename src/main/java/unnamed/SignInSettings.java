package unnamed;

import android.text.TextUtils;

/**
 * Once-a-day gates. Each numbered gate is a stored key that holds the last day it was passed;
 * a gate is enabled while that day is today, and the caller stores getSignInValue() to close it
 * for the rest of the day.
 */
public class SignInSettings {
    private static String keyOf(int gate) {
        switch (gate) {
            case 34:
                return "KEY_TOOL_SIGN_IN_COUNT";
            case 52:
                return "KEY_ENTER_CHAT_GROUP";
            case 53:
                return "KEY_ENTER_CHAT_GROUP_RESULT";
            default:
                return "KEY_TOOL_SIGN_IN_ALWAYS";
        }
    }

    public static boolean isEnabled(int gate) {
        return TextUtils.equals(SpUtils.getString(keyOf(gate), ""), getSignInValue());
    }

    /** The DP reward dialog shows until the day's DP reward is marked done under KEY_DP_REWARD. */
    public static boolean canShowRewardDialog() {
        return !TextUtils.equals(SpUtils.getString("KEY_DP_REWARD", ""), getSignInValue());
    }

    public static String getSignInValue() {
        return DateUtil.getCurrentDate();
    }
}
