/*
 * Limits how often UI actions, dialogs, ad videos and network refreshes can run, using wall-clock
 * time. Each gate decides only from its own static fields. Most gates pass when more than a fixed
 * number of milliseconds have gone by since the last call they let through, and only then record
 * the new time; a rejected call leaves the stored time alone. The three cache checks work the
 * other way: they stamp every call and report true when the previous call was recent.
 * canClickWithInterval also stamps rejected calls and remembers a key. All state is static, so it
 * is shared across the whole process.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class ClickThrottle {
    /**
     * Every timestamp starts at zero. The first call to each gate therefore sees a gap as large as
     * the current epoch time and passes, while the first call to each cache check returns false.
     */
    private static long lastFullScreenVideoPresenterCacheTime;
    private static long previousClickRewardAdTime;
    private static long lastFullScreenVideoCacheTime;
    private static long lastRewardVideoCacheTime;
    private static long lastAutoLotteryTime;   //  自动抽奖 防误触间隔时间
    private static long lastRewardVideo2Time;
    private static long lastRewardVideo3Time;
    private static long lastBestAdVideoTime;
    private static long lastRefreshHomeNetTime;
    private static long lastRefreshHomeMeTime;
    private static long lastShowH5AdDialogTime;
    private static long lastSignInDialogTime;   //签到弹窗间隔时间
    private static long lastSignRewardDialogTime;
    private static long lastShowCpCcyTime;
    private static long lastShowNewUserDialogTime;
    private static long lastShowShareDialogTime;
    private static long lastShowRedPackDialogTime;
    private static long lastRedPackDialog1Time;
    private static long lastShowDialog5Time;   //弹窗间隔时间
    private static long lastShowDialogTime;   //弹窗间隔时间
    private static long lastShowLotteryVideoTime;   //抽奖广告 防误触间隔时间
    private static long lastRequestTabConfigTime;   //tabs接口调用 防误触间隔时间
    private static long lastDispatchClickTime;
    private static long lastDobberClickTime;
    private static long lastActivationFullVideoTime;
    private static long lastActivationRewardVideoTime;
    private static long lastOpenDialogClickTime;
    private static long lastOpenDialogClickDelayedTime;
    private static long lastClickQuickTime;
    private static long lastClickRewardAdTime;
    private static long lastDefaultClickTime2;
    private static long lastDefaultClickTime;
    private static long lastClickWithIntervalTime;
    private static long lastClickTime;
    /**
     * Key of the last call that canClickWithInterval let through; only that method reads or writes
     * it.
     */
    private static String lastClickKey = "";

    /**
     * Passes at most once per second and stamps lastShowRedPackDialogTime. After a pass at T, a
     * call at T+900 fails and a call at T+1001 succeeds, because the failed call leaves the stored
     * time at T.
     */
    public static boolean canShowDialog5() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableShowRedPackDialog  currentTime - ShowRedPackDialogTime==" + (currentTime - lastShowRedPackDialogTime));
        // The test is strict, so a gap of exactly 1000 ms is still rejected.
        if (currentTime - lastShowRedPackDialogTime > 1000) {
            lastShowRedPackDialogTime = currentTime;
            return true;
        }
        return false;
    }


    /**
     * Lets a refresh through only when more than 800 ms have passed since the last accepted one.
     * After a pass at T, calls at T+500 and T+700 are rejected and T+801 passes.
     */
    public static boolean canRefreshHomeMe() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableRefreshHomeMe  currentTime - enableRefreshHomeMe== " + (currentTime - lastRefreshHomeMeTime));
        if (currentTime - lastRefreshHomeMeTime > 800) {
            lastRefreshHomeMeTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Allows the sign reward dialog at most once per 2500 ms, measured from the last time this
     * method returned true.
     */
    public static boolean canShowSignRewardDialog() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableShowSignRewardDialog  currentTime - showH5AdDialogTime==" + (currentTime - lastSignRewardDialogTime));
        if (currentTime - lastSignRewardDialogTime > 2500) {
            lastSignRewardDialogTime = currentTime;
            return true;
        }
        return false;
    }


    /**
     * One-minute gate on lastClickRewardAdTime: after a pass at T, nothing passes until T+60001
     * ms.
     */
    public static boolean canClickRewardAd() {
        long currtime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "clickRewardAdTime  currentTime - clickRewardAdTime   ==  " + (currtime - previousClickRewardAdTime));
        if (currtime - lastClickRewardAdTime > 60 * 1000) {
            lastClickRewardAdTime = currtime;
            return true;
        }
        return false;
    }


    /**
     * One-second gate that logs the gap through android.util.Log at error level on every call,
     * whether it passes or not.
     */
    public static boolean canShowCpCcyDialog() {
        long currentTime = System.currentTimeMillis();
        Log.e("ClickUtil", "enableShowDialog  currentTime - showCpCCY   nn ==" + (currentTime - lastShowCpCcyTime));
        if (currentTime - lastShowCpCcyTime > 1000) {
            lastShowCpCcyTime = currentTime;
            return true;
        }
        return false;
    }

    //默认点击间隔
    public static boolean canPerformClick() {
        // preventing multiple clicks, using threshold of 1000 ms
        long currentTime = System.currentTimeMillis();

        // Independent of canClickAfterSecond, which uses the same 1000 ms but its own field, so
        // passing one does not block the other.
        if (currentTime - lastDefaultClickTime > 1000) {
            lastDefaultClickTime = currentTime;
            return true;
        }
        return false;
    }


    /**
     * 800 ms gate kept apart from canRefreshHomeMe, so the two refreshes never block each other.
     */
    public static boolean canRefreshHomeNet() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableRefreshHomeNet  currentTime - enableRefreshHomeNet== " + (currentTime - lastRefreshHomeNetTime));
        if (currentTime - lastRefreshHomeNetTime > 800) {
            lastRefreshHomeNetTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * One-second gate on lastShowDialogTime, independent of canShowDialog5 and canClick.
     */
    public static boolean canShowDialog() {
        long currentTime = System.currentTimeMillis();
        Log.e("ClickUtil", "enableShowDialog  currentTime - showDialogTime   nn ==" + (currentTime - lastShowDialogTime));
        if (currentTime - lastShowDialogTime > 1000) {
            lastShowDialogTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * One-second gate whose only state is lastClickTime; no other method touches that field.
     */
    public static boolean canShowLotteryVideo() {
        long currtime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableClick  currentTime - showDialogTime   ==  " + (currtime - lastClickTime));
        if (currtime - lastClickTime > 1000) {
            lastClickTime = currtime;
            return true;
        }
        return false;
    }
    // tab接口防误触（限制请求频率）
    public static boolean canRequestTabConfig() {
        long currtime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableClick  currentTime - requestTabConfigTime   ==  " + (currtime - lastRequestTabConfigTime));
        // Ten-second limit: a request accepted at T blocks every call up to and including T+10000
        // ms.
        if (currtime - lastRequestTabConfigTime > 10000) {
            lastRequestTabConfigTime = currtime;
            return true;
        }
        return false;
    }

    /**
     * Five-second gate. canShowRewardVideo2, canShowBestAdVideo and canActivateRewardVideo use the
     * same 5000 ms, each with a separate field.
     */
    public static boolean canShowRewardVideo3() {
        long currTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableRewardVideo3  currentTime - showDialogTime==" + (currTime - lastRewardVideo3Time));
        if (currTime - lastRewardVideo3Time > 5000) {
            lastRewardVideo3Time = currTime;
            return true;
        }
        return false;
    }

    /**
     * 800 ms gate for the new user dialog; a rejected call does not push back the next allowed
     * time.
     */
    public static boolean canShowNewUserDialog() {
        long currTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableShowNewUserDialog  currentTime - showDialogTime==" + (currTime - lastShowNewUserDialogTime));
        if (currTime - lastShowNewUserDialogTime > 800) {
            lastShowNewUserDialogTime = currTime;
            return true;
        }
        return false;
    }

    /**
     * 2500 ms gate, the same length as the sign-in and sign reward dialogs but with its own
     * timestamp.
     */
    public static boolean canShowH5AdDialog() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableShowH5AdDialog  currentTime - showH5AdDialogTime==" + (currentTime - lastShowH5AdDialogTime));
        if (currentTime - lastShowH5AdDialogTime > 2500) {
            lastShowH5AdDialogTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Throttles only against its own earlier passes, once per second, through lastShowDialog5Time;
     * it does not read lastClickTime or any other click field.
     */
    public static boolean canClick() {
        long currTime = System.currentTimeMillis();
        Log.e("ClickUtil", "enableShowDialog5  currentTime - showDialogTime5   nn ==" + (currTime - lastShowDialog5Time));
        if (currTime - lastShowDialog5Time > 1000) {
            lastShowDialog5Time = currTime;
            return true;
        }
        return false;
    }


    //抽奖防误触
    public static boolean canClickRewardAdDelayed() {
        // Keeps its time in lastShowLotteryVideoTime and allows one pass per second.
        long currTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableShowLotteryVideo  currentTime - showDialogTime==" + (currTime - lastShowLotteryVideoTime));
        if (currTime - lastShowLotteryVideoTime > 1000) {
            lastShowLotteryVideoTime = currTime;
            return true;
        }
        return false;
    }

    //限制点击
    public static boolean canOpenDialogClick() {
        long currtime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableOpenDialogClick  currentTime - showDialogTime   ==  " + (currtime - lastOpenDialogClickTime));
        // One second here versus two in canOpenDialogClickDelayed, each with its own field, so the
        // two never block each other.
        if (currtime - lastOpenDialogClickTime > 1000) {
            lastOpenDialogClickTime = currtime;
            return true;
        }
        return false;
    }


    //快速点击
    public static boolean canClickQuick() {
        long currtime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableClick  currentTime - showDialogTime   ==  " + (currtime - lastClickQuickTime));
        // 700 ms is the shortest fixed window in the class: after a pass at T, the next pass comes
        // no sooner than T+701.
        if (currtime - lastClickQuickTime > 700) {
            lastClickQuickTime = currtime;
            return true;
        }
        return false;
    }

    //限制点击  处理误触2000 延迟
    public static boolean canOpenDialogClickDelayed() {
        long currtime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableOpenDialogClick  currentTime - showDialogTime   ==  " + (currtime - lastOpenDialogClickDelayedTime));
        // A pass at T blocks calls through T+2000 ms.
        if (currtime - lastOpenDialogClickDelayedTime > 2000) {
            lastOpenDialogClickDelayedTime = currtime;
            return true;
        }
        return false;
    }

    /**
     * Five-second gate for a reward video, separate from canShowRewardVideo3.
     */
    public static boolean canShowRewardVideo2() {
        long currTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableRewardVideo2  currentTime - showDialogTime==" + (currTime - lastRewardVideo2Time));
        if (currTime - lastRewardVideo2Time > 5000) {
            lastRewardVideo2Time = currTime;
            return true;
        }
        return false;
    }

    /**
     * 800 ms gate; a rejected tap does not extend the wait.
     */
    public static boolean canDobberClick() {
        long currTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableDobberClick5  currentTime - showDialogTime==" + (currTime - lastDobberClickTime));
        if (currTime - lastDobberClickTime > 800) {
            lastDobberClickTime = currTime;
            return true;
        }
        return false;
    }

    /**
     * Returns true when the previous call was less than 30 minutes ago, and stamps the current
     * time either way, so steady calls keep the result true indefinitely. With calls at T, T+20
     * min and T+55 min, the second returns true and the third false, because the gap is measured
     * from T+20 min.
     */
    public static boolean isFullScreenVideoCacheValid() {
        long curTime = System.currentTimeMillis();
        AppLog.log("FullScreenPresenter", "isTTFullScreeVideo cache Valid time = " + (curTime - lastFullScreenVideoPresenterCacheTime));
        // The comparison is strict, so a gap of exactly 1,800,000 ms counts as expired.
        if (curTime - lastFullScreenVideoCacheTime < 30 * 60 * 1000) {//当前间隔时间 30分钟
            //间隔小于30分钟,认为缓存有效
            lastFullScreenVideoCacheTime = curTime;
            AppLog.log("FullScreenPresenter", "isTTFullScreeVideo cache Valid = true");
            return true;
        } else {
            //间隔大于30分钟,认为缓存失效
            lastFullScreenVideoCacheTime = curTime;
            AppLog.log("FullScreenPresenter", "isTTFullScreeVideo cache Valid = false");
            return false;
        }
    }

    /**
     * One-second gate on lastRedPackDialog1Time, separate from canShowDialog5.
     */
    public static boolean canShowRedPackDialog1() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableShowRedPackDialog1  currentTime - ShowRedPackDialogTime1==" + (currentTime - lastRedPackDialog1Time));
        if (currentTime - lastRedPackDialog1Time > 1000) {
            lastRedPackDialog1Time = currentTime;
            return true;
        }
        return false;
    }

    /**
     * One-second gate for the full video, while canActivateRewardVideo waits five seconds.
     */
    public static boolean canActivateFullVideo() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "activationFullVideo  currentTime - showDialogTime==" + (currentTime - lastActivationFullVideoTime));
        if (currentTime - lastActivationFullVideoTime > 1000) {
            lastActivationFullVideoTime = currentTime;
            return true;
        }
        return false;
    }

    //限制分发
    public static boolean canDispatchClick() {
        // Allows one dispatch per second, tracked in lastDispatchClickTime.
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableDispatchClick  currentTime - showDialogTime==" + (currentTime - lastDispatchClickTime));
        if (currentTime - lastDispatchClickTime > 1000) {
            lastDispatchClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Same stamping rule as isFullScreenVideoCacheValid, but with a one-hour window of 3,600,000
     * ms and its own field.
     */
    public static boolean isFullScreenVideoCacheValidLong() {
        long curTime = System.currentTimeMillis();
        AppLog.log("FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid time = " + (curTime - lastFullScreenVideoPresenterCacheTime));
        if (curTime - lastFullScreenVideoPresenterCacheTime < 1 * 60 * 60 * 1000) {//当前间隔时间 1小时
            //间隔小于1小时,认为缓存有效
            lastFullScreenVideoPresenterCacheTime = curTime;
            AppLog.log("FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid = true");
            return true;
        } else {
            //间隔大于1小时,认为缓存失效
            lastFullScreenVideoPresenterCacheTime = curTime;
            AppLog.log("FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid = false");
            return false;
        }
    }

    /**
     * Five-second gate for the best ad video.
     */
    public static boolean canShowBestAdVideo() {
        long currTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableBestAdVideo  currentTime - showDialogTime==" + (currTime - lastBestAdVideoTime));
        if (currTime - lastBestAdVideoTime > 5000) {
            lastBestAdVideoTime = currTime;
            return true;
        }
        return false;
    }

    /**
     * Five-second gate, unlike the one-second canActivateFullVideo.
     */
    public static boolean canActivateRewardVideo() {
        long currTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "activationRewardVideo  currentTime - showDialogTime==" + (currTime - lastActivationRewardVideoTime));
        if (currTime - lastActivationRewardVideoTime > 5000) {
            lastActivationRewardVideoTime = currTime;
            return true;
        }
        return false;
    }

    /**
     * One-second gate for the share dialog.
     */
    public static boolean canShowShareDialog() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableShowShareDialog  currentTime - showShareDialogTime ==" + (currentTime - lastShowShareDialogTime));
        if (currentTime - lastShowShareDialogTime > 1000) {
            lastShowShareDialogTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * One-hour stamping check on its own field. After a call at T, a call at T+59 min returns true
     * and stamps again; a following call 61 minutes after that returns false.
     */
    public static boolean isRewardVideoCacheValid() {
        long curTime = System.currentTimeMillis();
        AppLog.log("RewardVideoPresenter", "isTTRewardVideo cache Valid time = " + (curTime - lastRewardVideoCacheTime));
        if (curTime - lastRewardVideoCacheTime < 1 * 60 * 60 * 1000) {//当前间隔时间 1小时
            //间隔小于1小时,认为缓存有效
            lastRewardVideoCacheTime = curTime;
            AppLog.log("RewardVideoPresenter", "isTTRewardVideo cache Valid = true");
            return true;
        } else {
            //间隔大于1小时,认为缓存失效
            lastRewardVideoCacheTime = curTime;
            AppLog.log("RewardVideoPresenter", "isTTRewardVideo cache Valid = false");
            return false;
        }
    }

    /**
     * The interval comes from the caller, and the timestamp moves on every call. With interval
     * 500: A at T passes; A at T+300 fails and restamps; B at T+400 passes and becomes the
     * remembered key; A at T+600 passes because it differs from B; A at T+700 fails.
     */
    public static boolean canClickWithInterval(String viewKey, int interval) {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableClick  currentTime - enableClick== " + (currentTime - lastClickWithIntervalTime));
        if (currentTime - lastClickWithIntervalTime > interval) {
            lastClickWithIntervalTime = currentTime;
            lastClickKey = viewKey;
            return true;
        } else {
            // Restamping a rejected call makes the window slide from the latest attempt rather
            // than from the latest pass.
            lastClickWithIntervalTime = currentTime;
        }

        // Inside the interval only a key other than the last one remembered passes.
        if (!TextUtils.equals(lastClickKey, viewKey)) {
            lastClickKey = viewKey;
            return true;
        }

        return false;
    }

    /**
     * Separate one-second window from canPerformClick, so both can return true for the same tap.
     */
    public static boolean canClickAfterSecond() {
        // preventing multiple clicks, using threshold of 1000 ms
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastDefaultClickTime2 > 1000) {
            lastDefaultClickTime2 = currentTime;
            return true;
        }
        return false;
    }

    //限制签到弹窗时间间隔
    public static boolean canShowSignInDialog() {
        long currentTime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableSignInDialogDialog  currentTime - showSignInDialogTime==" + (currentTime - lastSignInDialogTime));
        // A dialog accepted at T blocks further sign-in dialogs until T+2501 ms.
        if (currentTime - lastSignInDialogTime > 2500) {
            lastSignInDialogTime = currentTime;
            return true;
        }
        return false;
    }


    /**
     * Three-second gate for automatic lottery runs; a call inside the window returns false without
     * delaying the next allowed time.
     */
    public static boolean canAutoLottery() {
        long currtime = System.currentTimeMillis();
        AppLog.log("ClickUtil", "enableAutoLotteryTime   ==  " + (currtime - lastAutoLotteryTime));
        if (currtime - lastAutoLotteryTime > 3000) {
            lastAutoLotteryTime = currtime;
            return true;
        }
        return false;
    }

}
