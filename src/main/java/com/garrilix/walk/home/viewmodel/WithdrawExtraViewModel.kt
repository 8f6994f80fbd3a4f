/*
 * Drives an extra-reward withdraw screen: it starts a withdraw through the base class's verify
 * calls, shows a reward ad, and exposes timer and server state through LiveData fields. When the
 * ad callback reports an error for the matching position, closedFlag is set and a progress refresh
 * is requested; on its success the extra video info is fetched again, updating remainNum and
 * extraVideoData. Two CountDownTimers run independently, one only setting finishFlag at its end,
 * the other publishing the seconds left; clear cancels both.
 */
package com.garrilix.walk.home.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.EwjlBean
import com.garrilix.common.bean.WithdrawExtraVideoInfo
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.RewardTypeEvent
import com.garrilix.common.network.NetworkClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CompatCallback
import unnamed.RewardVideoHelper

class WithdrawExtraViewModel : WithdrawBaseViewModel() {

    /**
     * Holds the bind and verify flags that the startWithdraw callback updates; while it is null
     * those updates do nothing.
     */
    var txInfo: WithdrawInfoBean? = null

    val extraVideoData = MutableLiveData<EwjlBean>()

    /**
     * Remaining count taken from the first item of the latest extra video info, 0 when that item
     * has no value.
     */
    val remainNum = MutableLiveData<Int>();

    // 倒计时结束后置为true
    val finishFlag = MutableLiveData<Boolean>();

    /**
     * Whole seconds left in the tick countdown, or -1 once it has finished.
     */
    val countdownSeconds = MutableLiveData<Int>();

    // 广告关闭后置为true
    val closedFlag = MutableLiveData<Boolean>();

    private var finishTimer: CountDownTimer? = null

    /**
     * Readable from outside but only replaced by startCountdown.
     */
    var tickTimer: CountDownTimer? = null
        private set

    private var adPresenter: BestInterFullRewardAdPresenter? = null


    /**
     * Cancels both timers so that neither writes LiveData after clearing; a timer never started is
     * skipped.
     */
    override fun clear() {
        super.clear()
        finishTimer?.cancel()
        tickTimer?.cancel()
    }

    fun startFinishTimer(seconds: Int){
        // Example: seconds = 3 gives a 3000 ms timer ticking every 1000 ms; only onFinish has an
        // effect.
        finishTimer = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                finishFlag.value = true;
            }

        }
        finishTimer?.start()
    }



    fun startWithdraw(it: Activity, txInfoBean: WithdrawInfoBean, type: Int){
        Log.e("xiaoming", "txInfoBean.user_money:" + txInfoBean.user_money)
        Log.e("xiaoming", "txInfoBean.money:" + txInfoBean.money)
        // Result code 5 sets isBindZfb and 6 sets isBindWx, both only when type is 1; 7 clears
        // isVerifyCaptcha and 8 clears isVerifyPhone for any type; other codes do nothing.
        callback = { resultCode, errMsg ->
            if(resultCode == 5){ // 绑定支付宝
                if(type == 1){
                    txInfo?.isBindZfb = true
                }
            }else if(resultCode == 6){ // 绑定微信
                if(type == 1) {
                    txInfo?.isBindWx = true
                }
            }else if(resultCode == 7){
                txInfo?.isVerifyCaptcha = false
            }else if (resultCode == 8) {
                txInfo?.isVerifyPhone = false
            }
        }
        // The callback is assigned before either call; type 0 goes through verifyAndWithdraw, any
        // other value through verifyAndWithdrawBySelectType.
        if (type == 0) {
            verifyAndWithdraw(txInfoBean)
        }else {
            verifyAndWithdrawBySelectType(txInfoBean);
        }
    }

    fun showAdDialog(activity: Activity, position: Int) {
        // The presenter is fetched once and reused; later calls with another activity do not fetch
        // it again.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        // A new helper is built on each call, given the position and a cleared callback; activity
        // is a non-null type, so the let always runs and the !! below holds.
        val rewardVideoCallback = activity?.let { RewardVideoHelper(it, 5000) }
        rewardVideoCallback?.setPosition(position, "", "")
        rewardVideoCallback?.setCallback(null);
        adPresenter?.show(activity, rewardVideoCallback!!.currentModuleType, object :
            CompatCallback(rewardVideoCallback) {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                // Acts only when the helper still reports the position it was given, then marks
                // the ad closed and refreshes progress.
                if (rewardVideoCallback?.position == position) {
                    Log.e("xiaoming", "关闭了....：" + position)
                    closedFlag.value = true;
                    requestRefreshProgress()
                }
            }
        })
    }

    fun startCountdown(seconds: Int){
        tickTimer = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 4500 ms left publishes 4, since the division truncates.
                countdownSeconds.value = (millisUntilFinished / 1000).toInt();
            }

            override fun onFinish() {
                // 将countdownSeconds变量的值设置为-1，表示倒计时结束
                countdownSeconds.value = -1;
            }

        }
        tickTimer?.start()
    }

    private fun requestRefreshProgress() {
        Log.e("xiaoming", "请求刷新进度")
        // A failure leaves all LiveData unchanged and is not retried.
        NetworkClient().requestRefreshProgress(object : NetworkClient.NetworkCallback<Any> {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                // 请求刷新进度成功后，拉取最新的额外视频信息
                requestExtraVideoInfo("1");
            }

            override fun onFail(isError: Boolean, code: Int, errorMsg: String?) {

            }

        })
    }

    fun requestExtraVideoInfo(type: String) {
        NetworkClient().requestExtraVideoInfo(type, object : NetworkClient.NetworkCallback<WithdrawExtraVideoInfo> {
            // Only the first item of a non-empty list is used; remainNum is set before
            // extraVideoData, so remainNum observers see the new count first.
            override fun onSuccess(data: WithdrawExtraVideoInfo?, code: Int, msg: String?) {
                data?.let {
                    if (!data.data.isNullOrEmpty()) {
                        val dataList: List<EwjlBean>? = data?.data
                        val dataItem = dataList?.get(0)
                        remainNum.value = dataItem?.remain_num ?: 0
                        extraVideoData.value = dataItem!!
                    }
                }
            }

            override fun onFail(isError: Boolean, code: Int, errorMsg: String?) {
            }

        })
    }


    /**
     * Runs on the main thread when EventBus delivers the event; the body has no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkipEvent(adSkipEvent: AdSkipEvent) {
    }

    /**
     * Same as the handler above, for RewardTypeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(continueEvent: RewardTypeEvent) {
    }

}
