/*
 * Runs a nine-cell lottery screen. drawLottery asks the server either for the grid (type "1") or
 * for a draw result. startLottery then moves a highlight around the eight outer cells on a Timer
 * until it lands on targetIndex, and LiveData fields carry each outcome to the UI. Reward videos
 * play through an ad presenter, and their end arrives as a QuizLotteryEvent, which becomes either
 * a reward or a sign-in signal. The instance registers on EventBus when it is built, so clearTask
 * must be called to stop both timers and unregister it.
 */
package com.garrilix.group.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.common.withdraw.tixian.WithdrawTwoBaseViewModel
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.RedBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.CloseMessageAuthEvent
import com.garrilix.common.event.QuizLotteryEvent
import com.garrilix.common.event.RewardTypeEvent
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import com.garrilix.group.ui.fragment.NineLotteryFragment
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppConfig
import unnamed.ClickThrottle
import unnamed.CompatCallback
import unnamed.HomeModelCallback
import unnamed.MainThreadRunner
import unnamed.RewardVideoHelper
import unnamed.SafeRunnable
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * wechatBindPresenter, dismissListener and phoneLiveData are not declared here, so they come from
 * WithdrawTwoBaseViewModel; the event handlers below act on them.
 */
class NineLotteryViewModel: WithdrawTwoBaseViewModel() {
    val lotteryVideoLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val lotteryListLiveData: MutableLiveData<NineLotteryBean> = MutableLiveData()

    val infoLiveData: MutableLiveData<NineLotteryBean> = MutableLiveData()

    val stopLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Holds the won amount as a Float, or false when rewardMoney is not positive, which is why the
     * type is Any.
     */
    val rewardLiveData: MutableLiveData<Any> = MutableLiveData()

    val continueLiveData: MutableLiveData<Any> = MutableLiveData()

    val countDownLiveData: MutableLiveData<Long> = MutableLiveData()

    val signInLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private var adPresenter: BestInterFullRewardAdPresenter? = null

    //奖励金额
    var rewardMoney = 0f
        /**
         * Copied from the draw result's tixian.money on every startLottery call, and read back
         * when the lottery video ends.
         */
        private set


    //抽奖类型
    var lotteryType = 0

    var selectIndex = 0

    fun initGoType(type: Int) {
        lotteryType = type
    }



    private val random = Random()
    /**
     * The ring slot where the current spin began. stopLottery moves it to the slot after the one
     * left highlighted, so the next spin carries on from there.
     */
    private var startIndex = 0
    /**
     * An index into positions, not a grid cell. It names the slot that the next timer tick
     * highlights.
     */
    var arrIndex = 0
    private var stepCount = 0 //记录运动的步数
    /**
     * The first lap takes 9 ticks and each later lap takes 8, so landing begins only after 9 + 8 +
     * 8 = 25 ticks.
     */
    private var totalLaps = 3 //总共需要几圈

    private var laps = 0 //运动的圈数

    /**
     * Ticks run on the Timer's own thread, so every LiveData write from them is moved onto the
     * main thread through viewModelScope.
     */
    private var timer :Timer? = null

    var countDownTimer: CountDownTimer? = null
        private set


    private var autoJumpTime: Long = 4000//自动跳转时间

    //奖励类型
    var rewardType: Int = 0



    //外圈格子的下标，按顺时针排列
    val positions = arrayOf(0, 1, 2, 5, 8, 7, 6,3)

    /**
     * The ring slot to land on, or -1 until a draw result sets it. For example, server index 6 is
     * grid cell 5, which sits at slot 3 of positions.
     */
    var targetIndex = -1

    init {
        arrIndex = startIndex

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. clearTask undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * Stops the spin and resets the lap counters, so the next startLottery begins a fresh
     * three-lap run from startIndex.
     */
    private fun stopLottery() {
        timer?.cancel()
        timer = null
        // arrIndex has already been incremented by the tick, so stopping on slot 7 leaves it at 8;
        // it wraps to 0 here.
        if(arrIndex >= positions.size){
            arrIndex = 0
        }
        startIndex = arrIndex  //重置起点
        laps = 0
        stepCount = 0
        // This runs on the Timer thread, so stopLiveData is set from a coroutine on the main
        // thread.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                stopLiveData.value = true
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkipEvent(event: AdSkipEvent?){
        Log.e("dev_tag", "收到视频跳过:")
    }


    //微信授权返回的code，用于绑定微信
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        if (wechatBindPresenter != null) {
            // Only a BindWXEvent tagged "1076" that has a non-empty code becomes an access-token
            // request.
            if (!TextUtils.isEmpty(event?.code) && TextUtils.equals(event?.position, "1076")) {
                wechatBindPresenter?.requestAccessToken(event?.code)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseMessageAuthEvent(event: CloseMessageAuthEvent?) {
        if (event != null) {
            if(event.isSuccess()){
                dismissListener?.onDismiss()
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: RewardTypeEvent) {
        if(event.position == 1077){
          continueLiveData.value = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        //延迟300ms后刷新认证状态
        MainThreadRunner.postDelayed(object : SafeRunnable() {
            override fun run() {
                phoneLiveData.value = ""
            }
        }, 300)
    }


    fun startLottery() {
        // Does nothing unless the grid has loaded with a non-empty cjData. list is the dataList
        // whose select flags are rewritten from the Timer thread.
        if (lotteryListLiveData.value != null && !lotteryListLiveData.value!!.cjData.isNullOrEmpty()){
            val list = lotteryListLiveData.value?.dataList
            val info = infoLiveData.value?.tixian
            var money = info?.money ?: 0f
            // targetIndex is the ring slot of the drawn cell. Before any draw it is 5 when there is
            // money to win, 2 when there is not.
            if (targetIndex == -1) targetIndex = if (money > 0) {
                5
            } else { //默认未中奖情况
                2
            }
            rewardMoney = info?.money ?: 0f
            if(timer == null){
                timer = Timer()
            }
            // The first tick comes after 50 ms and then one every 30 ms, so the three laps alone
            // take about 25 × 30 = 750 ms.
            timer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    Log.e("dev_tag", "arrIndex66666:" + arrIndex)
                    val position = positions[arrIndex]
                    // Exactly one item is left selected, the one at grid index
                    // positions[arrIndex]. Cell 4, the center, is not in positions and is never
                    // highlighted.
                    for (i in list?.indices!!) {
                        list[i].select = i == position
                    }

                    viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            lotteryVideoLiveData.value = true
                        }
                    }
                    arrIndex++

                    stepCount++

                    //当所有元素走完一轮
                    if (laps == 0 && stepCount>0 && stepCount % 9 == 0) {
                        laps++
                        stepCount = 0
                        arrIndex = startIndex + 1
                        Log.e("dev_tag", "新增一圈-curCount:" + laps)
                    }

                    //外圈跑完
                    if(laps > 0 && stepCount>0 && stepCount % 8 == 0){
                        laps++
                        stepCount = 0
                        arrIndex = startIndex + 1
                        Log.e("dev_tag", "新增一圈-curCount:" + laps)
                    }
                    // After three laps, stepCount counts ticks from the restart, and the spin
                    // stops when that count equals the forward distance to targetIndex. For
                    // example, startIndex 6 and targetIndex 2 give 8 - 6 + 2 = 4, so slots 7, 0, 1
                    // and 2 are shown and it stops on slot 2. If startIndex equals targetIndex, it
                    // stops on the tick that ends the third lap, and that tick showed startIndex.
                    if(laps >= totalLaps){
                        if(startIndex == targetIndex){
                            stopLottery()
                            return
                        }
                        val distance = if(targetIndex > startIndex){
                            targetIndex - startIndex
                        }else{
                            8 - startIndex + targetIndex
                        }
                        if(stepCount == distance){
                            stopLottery()
                            return
                        }
                    }
                    if(arrIndex >= positions.size){
                        arrIndex = 0
                    }
                }
            }, 50, 30)
        }
    }

    fun cancelCountDown(){
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun startCountDown() {
        // auto_jump_time is in seconds. A missing config gives 0 ms, so the timer finishes at once
        // and draws.
        autoJumpTime =  (AppConfig.appConfig?.auto_jump_time?:0) *1000L //自动跳转时间
        countDownTimer = object : CountDownTimer(autoJumpTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, rounded down by the integer division.
                countDownLiveData.value = millisUntilFinished / 1000
            }

            override fun onFinish() {
                countDownTimer?.cancel()
                // Asks for a draw result (type "2"). getGoTypeCache() must not be null, or the !!
                // throws.
                drawLottery(NineLotteryFragment.getGoType().toString(),"2",NineLotteryFragment.getGoTypeCache()!!)
            }
        }.start()
    }

    fun retryDraw() {
        // Failures are ignored; only a non-null RedBean reaches redLiveData.
        NetworkClient().requestNineLotteryRed(ResultCallback<RedBean?>({
                if (it != null) {
                    redLiveData.value = it
                }


            }, {

            }))

    }

    val redLiveData: MutableLiveData<RedBean> = MutableLiveData()
    fun showAdVideo(activity:Activity,rewardType: Int){
        if(adPresenter == null){
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        // Uses rewardType as the ad position and sets no callback, so only an event such as
        // QuizLotteryEvent can react to how the video ends.
        val laxinVideo = RewardVideoHelper(activity,5000)
        laxinVideo.setPosition(rewardType,"","")
        laxinVideo.setCallback(null)
        adPresenter?.show(activity, laxinVideo.currentModuleType, CompatCallback(laxinVideo))
    }


    /**
     * Call this when the screen goes away. It cancels the countdown and the spin timer and removes
     * the EventBus registration made in init.
     */
    fun clearTask() {
        Log.e("dev_tag", "结束timer:" + timer)
        cancelCountDown()
        timer?.cancel()
        timer = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * fetchGoldFail runs only on onError. onSuccess does nothing; the reward is handed out when
     * the QuizLotteryEvent for 23002 or 23003 arrives.
     */
    fun fetchGoldAndShowVideo(activity: Activity,rewardType: Int,fetchGoldFail: () -> Unit) {
        Log.e("dev_tag", "抽奖视频类型:" + rewardType)
        if(adPresenter == null){
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }

        // This ad position is what the QuizLotteryEvent handler checks, to tell this screen's videos
        // from others.
        val laxinVideo = RewardVideoHelper(activity, if(NineLotteryFragment.getGoType()==1){
            23002
        } else{
            23003
        }
        )

        laxinVideo.setPosition(if(NineLotteryFragment.getGoType()==1){
                                    23002
            }else{
                                    23003


                    },"","")
        laxinVideo.setCallback(
            object : HomeModelCallback {
                override fun onSuccess(bean: GoldBean, ecpmCode: String?) {

                }

                override fun onError(codeMsg: String?) {
                    fetchGoldFail()
                }
            }
        )
        adPresenter?.show(activity, laxinVideo.currentModuleType, CompatCallback(laxinVideo)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: QuizLotteryEvent) {
        // ClickThrottle can drop the event before any LiveData changes.
        if (!ClickThrottle.canShowLotteryVideo()) {
            return
        }
        Log.e("dev_tag", "收到视频结束:" + event.position + "，type：" + rewardType)
        val position = event.position
        if (position == 23002 || position == 23003) {
            // When lotteryType is 0 the amount is always reported. Otherwise rewardType 0 reports
            // the amount, and any other rewardType signals sign-in.
            if (lotteryType == 0) {
                if (rewardMoney <= 0f) {
                    rewardLiveData.value = false
                } else {
                    rewardLiveData.value = rewardMoney
                }
            } else if (rewardType == 0) {
                if (rewardMoney <= 0f) {
                    rewardLiveData.value = false
                } else {
                    rewardLiveData.value = rewardMoney
                }
            } else {
                signInLiveData.value = true
            }
        }
    }

    override val requestCode = 1009


    fun drawLottery(is_cg: String, type: String,isFirstOpen: Int) {
        Log.e("dev_tag", "请求的-go_type:" + isFirstOpen)
        // Type "1" loads the grid; any other type is the draw result that sets targetIndex and
        // infoLiveData.
        val observer = ResultCallback<NineLotteryBean?>({ data ->

            data?.go_type = type
            Log.e("dev_tag", "go_type:" + type)
            Log.e("dev_tag", "data:" + Gson().toJson(data))
            viewModelScope.launch {
                withContext(Dispatchers.Default) {
                    // Rebuilds the items off the main thread, keeping only url and type from
                    // cjData. The item marked is the cell of the targetIndex held before this
                    // response, because the new targetIndex is only set on the main thread below.
                    val newdata  = mutableListOf<LotteryData>()
                    if (data?.cjData?.isNotEmpty() == true){
                        for (i in data?.cjData?.indices!!) {
                            val lotteryData = LotteryData()
                            lotteryData.url = data?.cjData?.get(i)?.url
                            lotteryData.type = data?.cjData?.get(i)?.type
                            if(targetIndex != -1 && i == positions[targetIndex]){
                                lotteryData.select = true
                            }
                            newdata.add(lotteryData)
                        }
                    }


                    // dataList is emptied and refilled in place, so any holder of that list sees
                    // the new items.
                    data?.dataList?.clear()
                    data?.dataList?.addAll(newdata)

                    withContext(Dispatchers.Main) {
                        if (type == "1") {
                            Log.e("dev_tag", "九宫格数据:" + Gson().toJson(data))
                            lotteryListLiveData.value = data
                        } else {
                            Log.e("dev_tag", "九宫格抽奖结果:" + Gson().toJson(data))
                            // data.index is a 1-based grid cell, and 0 or below maps to slot 0.
                            // Index 5 is cell 4, which is not in positions, so indexOf gives -1
                            // and the next startLottery uses its default slot instead.
                            targetIndex = if(data?.index!! > 0){
                                positions.indexOf(data?.index!!-1)
                            }else{
                                0
                            }
                            infoLiveData.value = data
                        }
                    }
                }
            }

        })

        // The callback above runs when the response arrives; this line only sends the request.
        NetworkClient().requestNineLottery(is_cg, type, isFirstOpen,observer)
    }


}
