/*
 * Records which reward-video slot is active for one Activity and one fixed callback type, then
 * routes the outcome once the video ends. setPosition or setTaskInfo stores position, taskId, did
 * and extra, and these must be set before dispatchCallback or currentModuleType for the stored
 * values to take effect. getModuleType turns a callback type and position into a label string that
 * is logged and returned. dispatchCallback clears the global showing flag and posts one EventBus
 * event chosen by type. For type 2000 it instead requests doubled gold and reports the result
 * through HomeModelCallback, and it always logs a completion analytics event.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent
import com.garrilix.common.bean.walk.RedPackRewardEvent
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.ExitRedPackEvent
import com.garrilix.common.event.GroupRedPackEvent
import com.garrilix.common.event.HomeEvents
import com.garrilix.common.event.NewUserEvent
import com.garrilix.common.event.PositionEvent
import com.garrilix.common.event.QuizLotteryEvent
import com.garrilix.common.event.RewardTypeEvent
import com.garrilix.common.event.StringPositionEvent
import com.garrilix.common.event.VideoDoubleEvent
import org.greenrobot.eventbus.EventBus

class RewardVideoHelper(val activity: Activity, val callBackType: Int) {
    private val TAG = RewardVideoHelper::class.java.simpleName
    /**
     * Changed only through setPosition, so callers read it but cannot assign it.
     */
    var position: Int = 0
        private set
    var taskId: String = ""
        private set
    private var did: String = ""
    /**
     * Nullable and kept exactly as passed; it is read only when dispatchCallback posts a
     * GroupRedPackEvent for type 23001.
     */
    private var extra: Int? = 0

    /**
     * Receives only the results of requestDoubleGold; while it is null those results are dropped.
     */
    private var callback: HomeModelCallback? = null

    fun setCallback(callback: HomeModelCallback?) {
        this.callback = callback
    }

    /**
     * Works from its arguments, except that 23001 with position 1071 reads the stored taskId.
     * Unknown types or positions fall through to an empty string. For example, type 2000 with any
     * position other than HomeEvents.NEW_USER_DOUBLE yields "翻倍", and type 3000 yields "".
     */
    fun getModuleType(callBackType: Int, position: Int): String {
        val moduleType = when (callBackType) {
            1000 -> {
                if (position == HomeEvents.FLIP_CARD) {
                    "翻牌"
                } else {
                    ""
                }
            }
            2000 -> {
                if (position == HomeEvents.NEW_USER_DOUBLE) {
                    "新人好礼翻倍"
                } else {
                    "翻倍"
                }
            }
            4000 -> "猜成语"
            5000 -> {
                when (position) {
                    HomeEvents.WITHDRAW_PAGE_A -> "提现界面"
                    HomeEvents.WITHDRAW_PAGE_B -> "提现界面"
                    HomeEvents.CRAZY_QUIZ_KING -> "疯狂答题王"
                    HomeEvents.IDIOM_GOLD_FAST -> "猜成语赚钱快"
                    HomeEvents.ADVANCED_SIGN_IN -> "高级签到"
                    HomeEvents.HOME_FLOAT_RED_PACK -> "首页漂浮红包"
                    HomeEvents.HUNDRED_CASH_DAILY -> "百元现金天天领"
                    HomeEvents.RANDOM_WITHDRAW_POPUP -> "随机提现弹窗"
                    1061 -> "提现激励视频任务弹窗"
                    HomeEvents.WITHDRAW_BANNER_RANDOM -> "提现界面随机提现banner"
                    HomeEvents.WITHDRAW_RANDOM_SIGN_IN -> "提现界面随机提现签到"
                    HomeEvents.HOME_ALIPAY_CASH -> "首页支付宝领现金"
                    HomeEvents.WITHDRAW_EARN_NOW -> "提现页-立即赚钱"
                    1067 -> "首页新人提现任务"
                    HomeEvents.EXTRA_REWARD_A -> "额外奖励视频"
                    HomeEvents.EXTRA_REWARD_B -> "额外奖励视频"
                    HomeEvents.RED_PACK_GROUP_RESULT -> "红包群结果页插屏"
                    1077 -> "九宫格-运动红包"
                    else -> ""
                }
            }
            7000 -> "流量兑换"
            11000 -> "新人好礼"
            14000 -> "红包雨界面"
            // Two callback types share one label here, though dispatchCallback handles 19000 and
            // ignores 15000.
            15000, 19000 -> "随机红包任务"
            16000 -> "刷视频翻倍领取"
            17000 -> "退出App红包"
            21000 -> {
                when (position) {
                    YunDongEvent.POSITION_RED -> "微信红包_仪表盘"
                    YunDongEvent.POSITION_RED_TWICE -> "二次微信红包_仪表盘"
                    YunDongEvent.POSITION_STEP -> "步数兑换红包_仪表盘"
                    YunDongEvent.POSITION_RED_ZFB -> "支付宝红包_仪表盘"
                    YunDongEvent.POSITION_STEP_TWICE -> "二次步数兑换红包_仪表盘"
                    else -> ""
                }
            }
            22000 -> "红包群界面"
            23001 -> when (position) {
                1071 -> {
                    // taskId is never null, because setPosition replaces null with "", so this is
                    // a plain string comparison.
                    if (TextUtils.equals(taskId, "take_newer_red")) {
                        "新人好礼群领新人红包"
                    } else {
                        "新人好礼群领红包"
                    }
                }
                1072 -> "同城红包群领红包"
                1073 -> "拼手速群领红包"
                1074 -> "拼运气群群领红包"
                else -> ""
            }
            23002 -> "答题九宫格抽奖"
            23003 -> "赚现金首页九宫格抽奖"
            else -> ""
        }
        Log.d(TAG, "setModuleType  module_type = $moduleType callBackType = $callBackType")
        return moduleType
    }

    /**
     * Recomputed on every read from the constructor's callBackType and the position stored last,
     * so it changes after each setPosition.
     */
    val currentModuleType: String
        get() = getModuleType(callBackType, position)

    /**
     * A null taskId or did becomes "", so later string use and the request never see null. extra
     * is stored as given, including null, and defaults to 0 when omitted.
     */
    fun setPosition(position: Int, taskId: String?, did: String?, extra: Int? = 0) {
        this.position = position
        this.taskId = taskId ?: ""
        this.did = did ?: ""
        this.extra = extra
        AppLog.i(TAG, "Position = ${this.position} taskId = ${this.taskId}")
    }

    /**
     * 任务翻倍的taskId
     */
    fun setTaskInfo(position: Int, taskId: String?, did: String?) {
        // extra is left out, so it is reset to 0 and any value from an earlier setPosition call is
        // lost.
        setPosition(position, taskId, did)
    }

    /**
     * Events carry the position and taskId passed here, not the stored ones. The 2000 path uses
     * the stored did and taskId, and 23001 uses the stored extra, so the stored state and these
     * arguments can disagree. Any type not matched below posts nothing.
     */
    fun dispatchCallback(type: Int, position: Int, taskId: String?, did: String?) {
        // Cleared first, for every type, before any event or network call.
        AppConfig.isRewardVideoShowing = false
        AppLog.d(TAG, "setCallback type = $type mPosition = $position")
        when (type) {
            2000 -> {
                requestDoubleGold()
            }

            4000 -> {
                EventBus.getDefault().post(RewardTypeEvent(RewardTypeEvent.TYPE_IDIOM, position))
            }
            5000 -> {
                EventBus.getDefault().post(RewardTypeEvent(5000, position))
            }
            7000 -> {
                EventBus.getDefault().post(RewardTypeEvent(7000, position))
            }
            8000 -> {
                EventBus.getDefault().post(PositionEvent(position))
            }
            9000 -> {
                EventBus.getDefault().post(HomeEvents(true, "ad", HomeEvents.DEFAULT_TYPE, ""))
            }
            11000 -> {
                EventBus.getDefault().post(NewUserEvent(false))
            }
            11001 -> {
                EventBus.getDefault().post(NewUserEvent(true))
            }
            12000, 13000, 14000, 18000 -> {
                EventBus.getDefault().post(StringPositionEvent(taskId, position))
            }
            16000 -> {
                EventBus.getDefault().post(VideoDoubleEvent(position, 1, true))
            }
            17000 -> {
                EventBus.getDefault().post(ExitRedPackEvent())
            }
            19000 -> {
                EventBus.getDefault().post(RedPackRewardEvent(position, "adReward"))
            }
            20000 -> {
                EventBus.getDefault().post(
                    HomeRewardVideoTaskEvent(
                        taskId, HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, 1
                    )
                )
            }
            21000 -> {
                EventBus.getDefault().post(YunDongEvent(taskId, true, position))
            }
            22000 -> {
                EventBus.getDefault().post(StringPositionEvent(taskId, position))
            }
            23001 -> {
                // A null taskId argument becomes "" before it reaches the event.
                EventBus.getDefault().post(GroupRedPackEvent(23001, position, taskId
                    ?: "", extra))
            }

            23002,
            23003 -> {
                EventBus.getDefault().post(QuizLotteryEvent(taskId, position))
            }
        }
        // Sent for every type, including unmatched ones and the 2000 path before its request
        // completes. It is labelled "old" or "new" depending on AdConfig.isOldUser().
        UmengUtil.getInstance().onEventWithType(
            AppConfig.appContext, "count_reward_video_play_complete", if (AdConfig.isOldUser()) "old" else "new"
        )
        AppLog.d(TAG, "rewardVideoAd Callback")
    }

    private fun requestDoubleGold() {
        AppLog.d(TAG, "---------- did =$did mTaskId = $taskId")
        // If the activity is no longer alive, no request is made and neither callback method is
        // called.
        if (!ActivityUtils.isActivityAlive(activity)) return

        AddGoldDoublePresenter(object : ModelCallback<GoldBean> {
            override fun onError(errMsg: String, code: Int) {
                // The server's errMsg and code are discarded, and a fixed message is passed to the
                // callback instead.
                callback?.onError(errMsg = "网络错误、请稍后重试")
            }

            override fun onSuccess(bean: GoldBean?, code: Int) {
                // A null bean ends the call silently, even with code 200, so the callback hears
                // nothing.
                bean ?: return
                // Only code 200 counts as success and is tagged "double". For any other code,
                // bean.msg is shown as a toast and also forwarded as the error.
                if (code == 200) {
                    callback?.onSuccess(bean, "double")
                } else {
                    ToastUtils.showFormat(bean.msg)
                    callback?.onError(errMsg = bean.msg)
                }
            }
        }).requestAddGold(UidManager.getInstance().uid, did, taskId)
    }
}
