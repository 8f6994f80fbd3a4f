/*
 * Keeps the user's identity for the process. uid and showUid are static and mirrored to SpUtils
 * under KEY_UID and KEY_SHOW_UID, while channel, token, nickname and avatar live only on the
 * singleton. saveUid stores the id and derives the display id once. The getters prefer the static
 * copy and read preferences when it is empty.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Process-wide holder for the user id, its display form, the channel, the token and the bound
 * WeChat nickname and avatar. Both ids are persisted through SpUtils.
 */
public class UidManager {

    private final String TAG = UidManager.class.getSimpleName();

    private String channel = "";

    private String token = "";

    private String nickName = "";

    private String avatar = "";

    private static UidManager instance;

    //展示用的ID：5位随机字符 + "k" + 用户唯一ID
    private static String showUid;
    private static String uid;

    private UidManager() {

    }

    /**
     * A display id already in preferences wins, so a later save with another uid keeps the first
     * one; otherwise uid "1024" gives something like "aB3x9k1024".
     */
    private void initShowUid(String uid) {
        String preUid = SpUtils.getString("KEY_SHOW_UID", "");
        AppLog.debug(TAG, "preUid = " + preUid);
        if (!TextUtils.isEmpty(preUid)) {
            showUid = preUid;
            return;
        }
        String randomString = RandomStrings.randomAlphanumeric(5);
        showUid = randomString + "k" + uid;
        SpUtils.putString("KEY_SHOW_UID", showUid);

    }

    public static UidManager getInstance() {
        if (instance == null) {
            synchronized (UidManager.class) {
                if (instance == null) {
                    instance = new UidManager();
                }
            }
        }
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 保存用户的唯一ID
     */
    public void saveUid(String userId) {
        // Null or empty ids are ignored, leaving the stored uid and display id unchanged.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        uid = userId;
        SpUtils.putString("KEY_UID", userId);
        initShowUid(userId);


    }

    /**
     * Clears only the uid; showUid and KEY_SHOW_UID keep the previous display id.
     */
    public void clearUid() {
        uid = "";
        SpUtils.putString("KEY_UID", "");
        AppLog.debug(TAG, "cleanUid ......");
    }

    public String getUid() {
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        // The value read back is not cached, so each call made while the static field is empty
        // reads preferences again.
        String uid = SpUtils.getString("KEY_UID", "");
        AppLog.debug(TAG, "readUid uid = " + uid);
        return uid;
    }

    public String getShowUid() {
        if (!TextUtils.isEmpty(showUid)) {
            return showUid;
        }
        String uid = SpUtils.getString("KEY_SHOW_UID", "");
        AppLog.debug(TAG, "readShowUid uid = " + uid);
        return uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The bound WeChat user's nickname and avatar. */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
