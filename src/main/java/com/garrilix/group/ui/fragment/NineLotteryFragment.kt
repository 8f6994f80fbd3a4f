/*
 * Runs a full-screen nine-cell lottery dialog, then steers the prize into a red-packet, gold or
 * cash-withdrawal flow. create() writes the draw type, cached type and task flag into companion
 * state, and every instance reads that state, so create() must run before the fragment is shown.
 * initView loads the grid through the view model, and LiveData observers carry each later step:
 * draw, stop, ad video or withdraw, account binding, verification and success. The withdraw path
 * re-enters itself after each bind or verification finishes. CloseListener tells the host which
 * way the dialog ended.
 */
package com.garrilix.group.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.tixian.WithdrawTwoBaseViewModel
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestError
import com.garrilix.common_ui.dialog.MakePaymentDialog
import com.garrilix.group.R
import com.garrilix.group.chat_group.ui.dialog.ChatGroupRedArrivedDialog
import com.garrilix.group.databinding.FragmentNineLotteryBinding
import com.garrilix.group.ui.adapter.LotteryAdapter
import com.garrilix.group.ui.dialog.NineLotteryGoldDialogFragment
import com.garrilix.group.ui.dialog.NineLotteryResultDialog
import com.garrilix.group.viewmodel.NineLotteryViewModel
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.ClickThrottle
import unnamed.EventTracker
import unnamed.InterstitialAdListener
import unnamed.MainThreadRunner
import unnamed.SafeRunnable
import unnamed.ScreenUtils
import unnamed.SpUtils
import unnamed.StatusBarUtil
import unnamed.TimeUtil
import unnamed.ToastUtils
import unnamed.UmengUtil
import unnamed.UserStats
import unnamed.AppConfig.appConfig
import unnamed.clickWithTrigger

/**
 * Dialog host for the lottery grid, configured through companion fields rather than arguments;
 * create() builds the instance that showWithManager shows.
 */
class NineLotteryFragment(reportCallback: (Int) -> Unit = {}) : BaseVmDbDialogFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    private var adapter: LotteryAdapter? = null

    // Holds TimeUtil.now() from the moment the Alipay bind is chosen, and the Alipay observer then
    // overwrites it with the elapsed difference (stamped at 5000 and answered at 8000 leaves
    // 3000).
    private var startTime: Long = 0L
    // 1 selects the WeChat path and 2 the Alipay path; the success dialog maps 2 to 0 and any
    // other value to 1.
    var withdrawType: Int = 2
    // Kept so a repeat showPayBindDialog can dismiss the popup already open before building a new
    // one.
    private var payBindPopup: BasePopupView? = null

    // Set once a withdraw or ad flow starts, so that onStart and onStop dismiss the dialog instead
    // of letting it reappear on return.
    private var dismissOnStart = false;

    private var pendingWin: Boolean = false
    // Host callbacks: onSelect gets 0 on close or a lost draw, 1 when a prize moves on to a red
    // packet or withdraw, and 2 after the withdraw success dialog reports a result.
    var closeListener: CloseListener? = null
        private set

    // onDismiss has an empty default body, so a lambda only has to supply onSelect.
    fun interface CloseListener {
        fun onDismiss() {}
        fun onSelect(type: Int)

    }

    // Returns this so it can be chained directly after create().
    fun withCloseListener(listener: CloseListener): NineLotteryFragment {
        this.closeListener = listener
        Log.e("gaohua", "当前的listener:${closeListener}")
        return this
    }

    // Static state shared by all instances; each create() call overwrites it, including for
    // fragments created earlier.
    companion object {
        private var TAG = "NineLotteryFragment"

        private var instance: NineLotteryFragment? = null

        /**
         * goType is sent as the first drawLottery argument, while goTypeCache picks the view-model
         * mode and decides whether the draw starts without a tap (values 1 and 2).
         */
        private var goType: Int? = 0
        private var goTypeCache: Int? = 0

        /**
         * When true, the stop observer treats the ad count as zero and skips the ad video path.
         */
        private var fromTask = false

        fun getGoType(): Int? {
            return goType
        }

        fun getGoTypeCache(): Int? {
            return goTypeCache
        }

        fun isFromTask(): Boolean {
            return fromTask
        }

        /**
         * The guarded write gives the same result as assigning goType outright; goTypeCache and
         * fromTask are always replaced, and instance is replaced by the new fragment.
         */
        fun create(type: Int? = 0, cacheType: Int? = 0, fromTask: Boolean = false): NineLotteryFragment {
            if (getGoType() != type) {
                goType = type

            }
            goTypeCache = cacheType
            this.fromTask = fromTask
            Log.e("gaohua", "新建的go_type：${NineLotteryFragment.getGoTypeCache()}")
            instance = NineLotteryFragment()
            return instance!!
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_nine_lottery
    }

    // Returns at once on a null manager; otherwise shows the companion instance, then this
    // fragment's own dialog if one exists.
    fun showWithManager(manager: FragmentManager?) {
        Log.e("gaohua", "manager:${manager}")
        manager ?: return
        instance?.show(manager, TAG)
        dialog?.show()
        Log.e("gaohua", "show----")

    }

    override fun createObserver() {
        mViewModel.lotteryListLiveData.observe(this, {
            // A missing or non-numeric count becomes 0, which picks the start image without the ad
            // badge.
            val jlspNum = it.jlspNum?.toIntOrNull() ?: 0
            Log.e("gaohua", "九宫格数据--jlspNum:${jlspNum}")
            mDatabind.startIv.setImageResource(if (jlspNum > 0) R.mipmap.nine_lottery_start else R.mipmap.nine_lottery_start_no_ad)
            // The adapter is built only when cjData has entries, and it uses dataList, which must
            // then be non-null.
            if (it.cjData?.isNotEmpty() == true) {
                setupAdapter(it.dataList!!)
            }
            // Only cached types 1 and 2 draw at once with mode "2"; any other value returns here
            // and waits for the start button.
            if (getGoTypeCache() != 1 && getGoTypeCache() != 2) return@observe

            mViewModel.drawLottery(getGoType().toString(), "2", getGoTypeCache()!!)
        })

        mViewModel.infoLiveData.observe(this, {
            // Refreshes user stats before startLottery, which is triggered by every info update.
            UserStats.update(UserStats.snapshot())
            mViewModel.startLottery()
        })

        mViewModel.redLiveData.observe(this, {
            // Closes the lottery dialog first, then shows the arrived dialog, falling back to
            // "0.0" when the amount is missing.
            dialog?.dismiss()
            onHongbaoReceived(it?.hongbaoMoneyStr ?: "0.0")
        })

        mViewModel.lotteryVideoLiveData.observe(this, {
            adapter?.notifyDataSetChanged()
        })

        mViewModel.stopLiveData.observe(this, {
            // Clears the highlight on the cell the spin stopped at before the posted result logic
            // runs.
            mViewModel.lotteryListLiveData.value?.dataList?.get(mViewModel.selectIndex)?.select = false
            adapter?.notifyDataSetChanged()
            MainThreadRunner.post(object : SafeRunnable() {
                override fun run() {
                    // The work is posted to the main thread and skipped if the activity has gone
                    // in the meantime.
                    if (isActivityGone()) return
                    val jlspNum = mViewModel.lotteryListLiveData.value?.jlspNum?.toIntOrNull() ?: 0
                    val actualNum = if (isFromTask()) 0 else jlspNum
                    Log.e("gaohua", "jlspNum:${actualNum}")
                    if (actualNum > 0) {
                        if(getGoType() == 1){
                            pendingWin = true
                        }
                        // selectIndex is reset just before the call, so the ternary always passes
                        // 1 as the second argument.
                        mViewModel.selectIndex = 0

                        dismissOnStart = true
                        mViewModel.fetchGoldAndShowVideo(requireActivity(),if (mViewModel.selectIndex == 2) 2 else 1) {
                            Log.e("gaohua", "fail--ad-:")
                            // On ad failure the dialog closes only for draw type 1 or when no
                            // draws remain; otherwise it stays open for another try.
                            if (getGoType() == 1 || mViewModel.infoLiveData.value?.remainNum == 0) {
                                dismissWithResult(Any())
                            }
                        }
                        // Resets the stored close counter whenever the ad path is taken.
                        SpUtils.putInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0)

                    } else {
                        // A zero or negative prize shows the lose dialog instead of a withdraw.
                        if (mViewModel.rewardMoney <= 0f) {
                            showLoseDialog()
                        } else {
                            // A positive prize notifies the host with 1, then moves into the
                            // withdraw flow.
                            closeListener?.onSelect(1)
                            withdraw()
                        }
                    }
                }
            })

        })

        mViewModel.countDownLiveData.observe(this,{
            with(mDatabind.countDownTv){
                // A value of 3 shows "3 S后自动抽奖"; 0 or below hides the text.
                text = "$it S后自动抽奖"
                visibility = if(it <= 0) View.GONE else View.VISIBLE
            }
        })

        mViewModel.rewardLiveData.observe(this, {
            // A Boolean value means draw again, with the dialog marked to close on the next
            // lifecycle pass; any other value goes on to withdraw.
            if (it is Boolean) {
                dismissOnStart = true
                mViewModel.retryDraw()
            } else {
                closeListener?.onSelect(1)
                withdraw()
            }
        })

        mViewModel.signInLiveData.observe(this, {
            // Sign-in closes this dialog and opens the gold dialog with autoClose on.
            dialog?.dismiss()
            showGoldDialog(true)
        })

        mViewModel.wechatLiveData.observe(this, {
            // A WechatBean marks the account bound and resumes through withdrawForWechat; any
            // other value reopens the bind popup.
            if (it is WechatBean) {
                mViewModel.infoLiveData.value?.tixian?.bindWx = true
                ToastUtils.show("微信绑定成功")
                withdrawForWechat()
            } else {
                showPayBindDialog()
                ToastUtils.show("绑定失败，请稍后再试！")
            }
        })

        mViewModel.alipayLiveData.observe(this, {
            // Code 200 is success; the elapsed time since the bind click is reported, and a
            // non-positive difference is sent as "1".
            if (it == 200) {

                val nowTime = TimeUtil.now()
                startTime = nowTime - startTime
                EventTracker.trackEvent(
                    eventId = "Alipay-cashout",
                    value1 = "1",
                    value2 = if (startTime <= 0) "1" else startTime.toString(),
                )

                mViewModel.infoLiveData.value?.tixian?.bindZfb = true
                ToastUtils.show("支付宝绑定成功")
                // Success resumes the Alipay side through withdraw().
                withdraw()
            } else {
                EventTracker.trackEvent(eventId = "Alipay-cashout", value1 = "0")

                showPayBindDialog()
                ToastUtils.show("支付宝绑定失败")
            }
        })

        mViewModel.captchaLiveData.observe(this, {
            // The value is a WithdrawResult on payout success, a YiDunVerifyBean once the captcha
            // passes, or a RequestError on failure.
            if (it is WithdrawResult) {
                showWithdrawSuccessDialog(mViewModel.rewardMoney.toDouble())
            } else if (it is YiDunVerifyBean) {
                // Clearing the flag stops checkVerify from asking again, so resuming by
                // withdrawType reaches submitWithdraw.
                mViewModel.infoLiveData.value?.tixian?.isVerifyCaptcha = false
                if (withdrawType == 1) {
                    withdrawForWechat()
                } else {
                    withdraw()
                }
            } else if (it is RequestError) {
                ToastUtils.show(it.errMsg)
                // After an error the dialog closes only for draw type 1 or when no draws remain.
                if (goType == 1 || mViewModel.infoLiveData.value?.remainNum == 0) {
                    dismissWithResult(Any())
                }
            }
        })

        mViewModel.listLiveData.observe(this, {
            // Filled by the one-key login in onRequestPermissionsResult with token then access
            // code; an empty list falls back to openMessageAuth.
            if (it.isNotEmpty()) {
                mViewModel.submitAuth(it[0], it[1])
            } else {
                mViewModel.openMessageAuth(requireActivity())
            }
        })

        //手机验证观察者
        mViewModel.phoneLiveData.observe(this, {
            // Clearing the phone flag lets the resumed withdraw pass checkVerify and submit.
            mViewModel.infoLiveData.value?.tixian?.isVerifyPhone = false
            if (withdrawType == 1) {
                withdrawForWechat()
            } else {
                withdraw()
            }
        })

        //消失
        mViewModel.dismissListener = object : WithdrawTwoBaseViewModel.DismissListener {
            // Set as a plain callback instead of a LiveData; the view model calls it to close this
            // dialog.
            override fun onDismiss() {
                Log.e("gaohua", "消失了...")
                dismissWithResult(Any())
            }
        }

        // Any continue event closes the dialog with a result.
        mViewModel.continueLiveData.observe(this) {
            dismissWithResult(Any())
        }
    }

    // Shows the arrived dialog, notifies the host with 1, then dismisses without a result value.
    private fun onHongbaoReceived(money: String?) {
        showRedArrivedDialog(money ?: "0.0")
        closeListener?.onSelect(1)
        dismissWithResult()
    }


    // Shows nothing unless ClickThrottle allows a new-user dialog. With autoClose the gold
    // dialog's own dismissal also closes this fragment; receiving closes it, and closing the gold
    // dialog hides this one and plays ad 1077.
    private fun showGoldDialog(autoClose: Boolean) {
        if (ClickThrottle.canShowNewUserDialog()) {
            with(NineLotteryGoldDialogFragment.newInstance()) {
                setDismissCallback {
                    if (autoClose) {
                        this@NineLotteryFragment.dismissWithResult()
                    }
                }
                setListener(object : NineLotteryGoldDialogFragment.GoldListener {
                    override fun onReceive() {
                        this@NineLotteryFragment.dismissWithResult(Any())
                    }

                    override fun onGoldClose() {
                        this@NineLotteryFragment.dialog?.dismiss()
                        this@NineLotteryFragment.mViewModel.showAdVideo(this@NineLotteryFragment.requireActivity(),
                            1077
                        )
                    }
                })
                this.autoClose = autoClose

                show(this@NineLotteryFragment.requireFragmentManager(), NineLotteryGoldDialogFragment::javaClass.toString())
            }
        }
    }

    // Marks the dialog to stay closed and hides it. Below 0.1 with Alipay unbound it asks to bind
    // Alipay; below 0.1 and bound it submits as Alipay unless a verification starts. At 0.1 or
    // more it offers a pay-type choice when neither account is bound, or otherwise submits through
    // WeChat if WeChat is bound and Alipay if not. For example 0.05 with bindZfb false opens the
    // bind popup, while 0.3 with only WeChat bound submits with type 1.
    private fun withdraw() {
        dismissOnStart = true
        dialog?.dismiss()
        val tixian = mViewModel.infoLiveData.value?.tixian
        val money = (tixian?.money ?: 0f).toDouble()
        if (money < 0.1 && tixian?.bindZfb == false) {
            withdrawType = 2
            showPayBindDialog()
            return
        }

        if (money < 0.1) {
            if (!checkVerify()) {
                withdrawType = 2
                mViewModel.submitWithdraw(
                    tixian?.money.toString(),
                    tixian?.withdrawId.toString(),
                    tixian?.type.toString(),
                    "2",
                    withdrawType.toString()
                )
            }
            return
        }

        if (tixian?.bindZfb == false && tixian?.bindWx == false) {
            showPayTypeSelectDialog(mViewModel.rewardMoney.toDouble())
        } else {
            withdrawType = if(tixian?.bindWx == true) 1 else 2
            if (!checkVerify()) {
                mViewModel.submitWithdraw(
                    tixian?.money.toString(),
                    tixian?.withdrawId.toString(),
                    tixian?.type.toString(),
                    "2",
                    withdrawType.toString()
                )
            }
        }
    }

    // Returns true when it has started a check (captcha first, then phone), in which case callers
    // hold back the submit; the captcha and phone observers clear the flag and call back in.
    private fun checkVerify(): Boolean {
        val tixian = mViewModel.infoLiveData.value?.tixian
        return when {
            tixian?.isVerifyCaptcha == true -> {
                mViewModel.startCaptchaVerify(requireActivity(), tixian.captchaId, tixian.verifyMode)
                true
            }
            tixian?.isVerifyPhone == true -> {
                mViewModel.requestPhonePermission(this)
                true
            }
            else -> false
        }
    }

    // Submits with withdrawType 1 only when no verification needs to start first; otherwise the
    // verification observers resume it.
    private fun withdrawForWechat() {
        dismissOnStart = true
        if (!checkVerify()) {
            withdrawType = 1
            val tixian = mViewModel.infoLiveData.value?.tixian
            mViewModel.submitWithdraw(
                tixian?.money.toString(),
                tixian?.withdrawId.toString(),
                tixian?.type.toString(),
                "2",
                withdrawType.toString()
            )
        }
    }

    fun showPayBindDialog() {
        activity?.let {
            if (payBindPopup?.isShow == true) {
                payBindPopup?.dismiss()
            }
            // The PayBindDialog receives the current withdrawType, a bind callback taking a
            // position, and a close callback.
            payBindPopup = XPopup.Builder(it).asCustom(
                PayBindDialog(it,withdrawType,{pos ->
                    UmengUtil.onEvent(AppConfig.appContext, "homepage-cash-raffle", "homepage-cash-raffle-click", "打款失败弹窗-立即绑定")
                    // Position 2 stamps startTime, which the Alipay observer turns into an elapsed
                    // time. Any other position starts the WeChat login.
                    if(pos == 2){
                        startTime = TimeUtil.now()
                        mViewModel.startAlipayAuth()
                    }else{
                        mViewModel.startWechatLogin(1076)
                    }
                },{
                    // Closing the bind popup ends the lottery only for draw type 1 or when no
                    // draws remain.
                    setViewCreated(false)
                    if(getGoType() == 1 || mViewModel.infoLiveData.value?.remainNum == 0){
                        dismissWithResult(Any())
                        UmengUtil.onEvent(AppConfig.appContext, "homepage-cash-raffle", "homepage-cash-raffle-click", "打款失败弹窗-关闭")

                    }
                })
            )

            payBindPopup!!.show()
            UmengUtil.onEvent(AppConfig.appContext, "homepage-cash-raffle", "homepage-cash-raffle-show", "打款失败弹窗")
        }
    }


    private fun showPayTypeSelectDialog(cash: Double?) {
        activity?.let {
            // Choice 0 cancels; any other choice becomes withdrawType, and an unbound account for
            // that choice is sent to binding first.
            XPopup.Builder(it).asCustom(WithdrawSelectPayTypeDialog(it, cash!!) {
                when (it) {
                    0 -> {
                        setViewCreated(false)
                    }
                    else -> {
                        withdrawType = it
                        val tixian = mViewModel.infoLiveData.value?.tixian
                        if ((withdrawType == 2 && tixian?.bindZfb == false) || (withdrawType == 1 && tixian?.bindWx == false)) {
                            showPayBindDialog()
                        } else {
                            withdrawForWechat()
                        }
                    }
                }
            }).show()
        }
    }

    private fun showWithdrawSuccessDialog(money: Double?) {
        activity?.let {
            // The payment dialog's own callback closes this fragment; its result listener notifies
            // the host with 2, shows interstitial 2507 when cpad_switch_gbdz is 1, then dismisses.
            XPopup.Builder(it).shadowBgColor(Color.parseColor("#cc000000")).asCustom(
                MakePaymentDialog(
                    it,
                    money.toString(),
                    if (withdrawType == 2) 0 else 1,
                    "",
                    "提现成功弹窗底部",
                    true, callback = {
                        dismissWithResult(Any())
                    }).apply {
                    setOnResultListener {
                        Log.e("gaohua", "提现成功弹窗-回调：${closeListener}")
                        closeListener?.onSelect(2)
                        if(appConfig.cpad_switch_gbdz == 1){
                            InterFullSinglePresenter.getInstance(requireActivity()).show(
                                2507, object : InterstitialAdListener {}, requireActivity()
                            )
                        }
                        dismissWithResult()
                    }
                }
            ).show()
            UmengUtil.onEvent(AppConfig.appContext, "homepage-cash-raffle", "homepage-cash-raffle-show", "到账弹窗")
        }
    }

    // A draw that won no money: continuing brings the lost draw's red packet, closing ends here.
    private fun showLoseDialog() {
        // Result 0 notifies the host with 0 and closes; any other result draws again.
        XPopup.Builder(requireActivity()).asCustom(NineLotteryResultDialog(requireActivity(), getGoTypeCache()!!) {
            if (it == 0) {
                closeListener?.onSelect(0)
                dismissWithResult(Any())
            } else {
                mViewModel.retryDraw()
            }
        }).show()
    }

    private fun showRedArrivedDialog(money: String) {
        // Shows the balance from the red-packet data next to the amount won; closing it dismisses
        // this fragment.
        ChatGroupRedArrivedDialog.show(activity,mViewModel.redLiveData.value?.userMoney.toString(),money,0,{ dismissWithResult() })
    }



    override fun initView(savedInstanceState: Bundle?) {
        // Sets the view-model mode from the cached type before any request is made.
        mViewModel.initGoType(goTypeCache!!)
        Log.e("gaohua", "initView-go-type:$goTypeCache")
        if (dialog != null) {
            StatusBarUtil.transparentStatusBar(dialog?.window)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            var lp = dialog?.window?.attributes
            // Dim is set to zero here, so the 80% black background set on rootLayout below
            // provides the darkening.
            lp!!.dimAmount = 0f
            // The window and root layout are made 200 pixels taller than the reported screen
            // height so the overlay reaches past it.
            lp.height =
                ScreenUtils.getScreenHeight(activity) + 200
            dialog?.window?.attributes = lp

            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        with(mDatabind.rootLayout){
            var lp = layoutParams
            lp.width = ScreenUtils.getScreenWidth(activity)
            lp.height =
                ScreenUtils.getScreenHeight(activity) + 200
            layoutParams = lp

            setBackgroundColor(this@NineLotteryFragment.context?.resources?.getColor(R.color.black_80)!!)
        }

        mViewModel.init(requireActivity())

        // The first request uses mode "1" to load the grid; the list observer then issues the mode
        // "2" draw for cached types 1 and 2.
        mViewModel.drawLottery("0", "1", goTypeCache!!)

        activity?.let {
            StatusBarUtil.hideStatusBar(it)
            StatusBarUtil.hideNavigationBar(activity)
        }

        // Cached types 1 and 2 draw automatically, so the start button, countdown and tip are
        // hidden.
        if(goTypeCache!! == 1 || goTypeCache!! == 2){

            mDatabind.countDownTv.visibility = View.GONE
            mDatabind.startIv.visibility = View.GONE
            mDatabind.tipView.visibility = View.GONE
        }else{

            // The config value is in seconds, so 5 gives 5000; a missing config or 0 hides the
            // countdown and never starts it.
            var seconds = (appConfig?.auto_jump_time ?: 0) * 1000L
            mDatabind.countDownTv.visibility = if(seconds <= 0) View.GONE else View.VISIBLE

            if (seconds > 0) mViewModel.startCountDown()
        }

        // Taps within 700 ms are ignored.
        mDatabind.startIv.clickWithTrigger(time = 700) {
            showLotteryTip()
        }

        // Closing notifies the host with 0 and clears the view-model task before dismissing.
        mDatabind.closeIv.clickWithTrigger {
            closeListener?.onSelect(0)
            mViewModel.clearTask()
            dismissWithResult(Any())
        }

        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "ctxtqtc_view")
    }

    private fun showLotteryTip() {
        // Disables the start button and cancels the countdown so that a single draw runs at a
        // time.
        mDatabind.startIv.isEnabled = false
        mDatabind.countDownTv.gone()
        mViewModel.cancelCountDown()
        mViewModel.drawLottery(getGoType().toString(), "2", getGoTypeCache()!!)
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "Cash-raffle-click")
    }

    private fun setupAdapter(dataList: List<LotteryData>) {
        // A new adapter replaces the old one each time list data arrives.
        adapter = LotteryAdapter(context, dataList)
        mDatabind.lotteryRv.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.cancelCountDown()
    }

    override fun onDestroyView() {
        Log.e("gaohua", "onDestroyView---")

        // Resets the view-created flag, clears the task and flushes tracked events before the view
        // is torn down.
        setViewCreated(false)
        mViewModel.clearTask()
        EventTracker.flush()

        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "ctxtqtc_view")

        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("gaohua", "onDetach---")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Each dismissal, whatever its cause, is forwarded to the host after the superclass
        // handles it.
        closeListener?.onDismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request 1009 starts the one-key login; both values are added only when both are
        // non-empty, otherwise an empty list triggers the fallback.
        if (requestCode == 1009) {
            Log.e("gaohua", "授权成功-1009")
            YiDunAuthUtil.getInstance().oneKeyLogin { token, accessCode ->
                val list = ArrayList<String>()
                if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                    list.add(token)
                    list.add(accessCode)
                }
                mViewModel.listLiveData.value = list
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // After a withdraw or ad flow has begun, returning to this screen closes the dialog
        // instead of showing the lottery again.
        if(dismissOnStart){
            dialog?.dismiss()
        }

        Log.e("gaohua", "dialog-fragment-onStart-isShowing:${isViewCreated()}")

    }

    override fun onStop() {
        super.onStop()
        // The same rule applies when leaving the screen, so the dialog is gone before another
        // screen takes over.
        if(dismissOnStart){
            dialog?.dismiss()
        }
        Log.e("gaohua", "onStop")
    }

    override fun dismissWithResult(result: Any?) {
        super.dismissWithResult(result)
    }

    fun isFullScreen(): Boolean {
        return true
    }

}
