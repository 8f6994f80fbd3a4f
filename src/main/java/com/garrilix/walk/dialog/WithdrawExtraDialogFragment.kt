/*
 * Shows a dialog listing the videos the user must watch before an extra withdrawal. From there the
 * user either watches another rewarded ad or, once enough are done, withdraws. initData asks the
 * view model for the video info, and each change to extraVideoData runs updateProgress, which
 * rebuilds the rows, the action button and the scroll position. Countdown and finish-timer values
 * from the view model set the button text, open the ad dialog and reveal the give-up button. A
 * withdrawal result arrives through txInfoLive, which shows a success dialog and closes this one;
 * onDetach posts a home refresh event and clears the view model.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.withdraw.tixian.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.AdCodeConfig
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfig
import unnamed.UmengUtil

class WithdrawExtraDialogFragment : BaseWithdrawDialogFragment<WithdrawExtraViewModel, DialogWithdrawExtraBinding>() {

    companion object{

        /**
         * Used as the fragment-manager tag when showLatest shows the stored instance.
         */
        private var TAG = "WithdrawFragment"

        private var instance : WithdrawExtraDialogFragment? = null

        @JvmStatic
        fun obtainInstance(): WithdrawExtraDialogFragment {
            // Each call replaces the stored fragment, so showLatest always shows the most recently
            // created one, not necessarily the receiver.
            instance = WithdrawExtraDialogFragment()
            return instance!!
        }
    }

    private var layoutManager: LinearLayoutManager? =null
    private var adapter: WithdrawExtraItemAdapter? =null
    /**
     * Cached by updateProgress and read by the withdraw button's click handler to choose between
     * withdrawing and watching another ad.
     */
    private var needNum:Int = 0
    private var finishNum:Int = 0
    /**
     * Reused across updates: cleared and refilled on every updateProgress, and the same list
     * object is passed to the adapter each time.
     */
    private val progressList = mutableListOf<WithdrawExtraProgressBean>()

    /**
     * Copies the current video data into a WithdrawInfoBean: missing strings become "", money
     * becomes 0f and bind flags become false. extraVideoData must hold a value with both verify
     * flags set, because those two are unwrapped with !!.
     */
    private fun startWithdraw() {
        val item = viewModel.extraVideoData.value
        val currentWithdrawInfo = WithdrawInfoBean()
        currentWithdrawInfo.withdrawId = item?.withdrawId?:""
        currentWithdrawInfo.captchaId = item?.captchaId?:""
        currentWithdrawInfo.isVerifyCaptcha = item?.isVerifyCaptcha!!
        currentWithdrawInfo.isVerifyPhone = item.isVerifyPhone!!
        currentWithdrawInfo.money = item.money?:0f
        currentWithdrawInfo.type = item.type?:""
        currentWithdrawInfo.verifyMode = item.verifyMode?:""
        currentWithdrawInfo.isBindWx = item.bind_wx?:false
        currentWithdrawInfo.isBindZfb = item.bind_zfb?:false
        // showWithdrawSuccessDialog picks the tx_icon_zfb_blue branch for payType 2.
        currentWithdrawInfo.payType = 2
        viewModel.directWithdraw = true
        viewModel.txInfo = currentWithdrawInfo
        //立即提现
        viewModel.startWithdraw(requireActivity(), currentWithdrawInfo,1)
    }

    /**
     * Builds the result popup from dialog_withdraw_cash; a non-empty answerTips is shown as the
     * next task, otherwise the tasks are shown as all done.
     */
    private fun showWithdrawSuccessDialog(withdrawInfo: WithdrawInfoBean) {
        val dialog = CommonDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val contentView = View.inflate(activity, R.layout.dialog_withdraw_cash, null)
        val titleTv = contentView.findViewById<TextView>(R.id.titleTv)
        val moneyTv = contentView.findViewById<TextView>(R.id.moneyTv)
        val closeBtn = contentView.findViewById<ImageView>(R.id.close_btn)
        val submitBtn = contentView.findViewById<TextView>(R.id.submitBtnTv)
        val targetTv = contentView.findViewById<TextView>(R.id.targetTv)
        val tipsTv = contentView.findViewById<TextView>(R.id.tipsTv)
        val topIv = contentView.findViewById<ImageView>(R.id.topIv)
        val desTv = contentView.findViewById<TextView>(R.id.desTv)
        if (withdrawInfo.payType == 2) {
            topIv.setImageResource(R.mipmap.tx_icon_zfb_blue)
            desTv.text = "提现记录可到“支付宝余额”中查看"
        } else {
            topIv.setImageResource(R.mipmap.dialog_icon_wechat_top)
            desTv.text = "提现记录可到“微信零钱-零钱记录”中查看"
        }
        titleTv.text = "绿野计步提现已到账"
        moneyTv.text = "+" + withdrawInfo.money
        if (!TextUtils.isEmpty(withdrawInfo.answerTips)) {
            tipsTv.text = "收到一个新的提现任务"
            targetTv.text = withdrawInfo.answerTips
        } else {
            tipsTv.text = "提现任务"
            targetTv.text = "已全部完成"
        }
        closeBtn.setOnClickListener {
            dialog.dismiss()
        }
        submitBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCustomView(contentView)
        if (!dialog.isShowing) {dialog.show()}
    }

    /**
     * 广告继续过度页
     */
    private fun showAdTransitionDialog(source:String) {
        // The continue callback opens the JLSP3 ad only when source is "coin"; any other source
        // does nothing when tapped.
        val adTransitionDialog = ADTransitionDialog(requireActivity(), activity?.getString(R.string.sending_award_for_you)) {
            //继续去观看
            if ("coin" == source) {
                viewModel.showAdDialog(requireActivity(), AdCodeConfig.JLSP3)
            }
        }
        XPopup.Builder(activity)
            .asCustom(adTransitionDialog)
            .show()
    }

    /**
     * Example: needNum 5 and finishNum 2 give rows 0 and 1 status 2, row 2 status 1, and rows 3
     * and 4 status 0. When finishNum equals needNum, no row gets status 1 and the button switches
     * to withdraw.
     */
    private fun updateProgress(){
        val item = viewModel.extraVideoData.value
        needNum = item?.needNum?:0
        finishNum = item?.finishNum?:0
        if(finishNum < needNum){
            // With a positive countdown configured, the button label is set later by the
            // countdownSeconds observer instead of here.
            if(AppConfig.appConfig.ksptxtc_qwcan_djs > 0){
                mDatabind.actionBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.small_ad,0,0,0)
                //获取继续看的倒计时
                viewModel.startCountdown(AppConfig.appConfig.ksptxtc_qwcan_djs)
            }else{
                mDatabind.actionBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.small_ad,0,0,0)
                mDatabind.actionBtn.text = "去完成"
            }
        }else{
            mDatabind.actionBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
            mDatabind.actionBtn.text="去提现"
        }
        progressList.clear()
        // A needNum of zero or less produces an empty list.
        for (i in 0 until needNum) {
            val row = WithdrawExtraProgressBean()
            row.text = "看第${i + 1}个视频"
            progressList.add(row)
        }
        progressList.forEachIndexed { index, item ->
            if (index == finishNum) {
                item.status = 1 //当前进行状态
            }else if(index < finishNum){
                item.status = 2 //完成状态
            }else  {
                item.status = 0 //没完成状态
            }
        }
        adapter?.setList(progressList)
        // Posted so the scroll runs after this method returns, once setList has replaced the rows.
        requireView().findViewById<RecyclerView>(R.id.recycler).post{
            // The condition holds for finishNum below 4, e.g. 3 keeps the list at the top. For
            // finishNum 6, row 5 (the last finished video) is placed at the top, so the current
            // row follows it.
            if(finishNum-2 < 2){
                //归位
                layoutManager?.scrollToPositionWithOffset(0, 0)
            }else{
                //定位到某个位置
                layoutManager?.scrollToPositionWithOffset(finishNum-1, 0)
            }
        }
    }

    /**
     * setupRecyclerView has to run before any data arrives; otherwise the safe calls in
     * updateProgress leave the list unset.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewModel.init(requireActivity())
        dialog?.let {
            val lp = it.window!!.attributes
            // 设置窗口背景黑色透明度
            lp.dimAmount = 0.7f
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.window!!.attributes = lp
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        setupRecyclerView()
        // The give-up button is shown at once when no close delay is configured; otherwise the
        // finishFlag observer reveals it after the timer.
        if (AppConfig.appConfig.ksptxtc_gban_djs > 0) {
            viewModel.startFinishTimer(AppConfig.appConfig.ksptxtc_gban_djs)
        } else {
            mDatabind.navBtn.visibility = View.VISIBLE
        }

        loadBottomAd(mDatabind.adContainer, BottomADParam(true, "提现页-观看视频进度弹窗", ""))

        //放弃领取
        mDatabind.navBtn.setOnClickListener{
            onDismiss()
        }
        //去领取
        mDatabind.withdrawBtn.setOnClickListener {
            val item = viewModel.extraVideoData.value
            // needNum must be positive, so with needNum and finishNum both 0 the tap goes to the
            // ad path rather than withdrawing.
            if(needNum>0 && finishNum>=needNum){
                //可以提现
                dialog?.dismiss()
                startWithdraw()
            } else {
                //去看视频 倒计时结束没完成选择广告
                val timer = viewModel.tickTimer
                timer?.cancel()
                showAdTransitionDialog("coin")
            }
        }

        UmengUtil.getInstance().onEventWithOldNewType(com.garrilix.common.app.AppConfig.appContext, "ksptx10yuan_view")
    }

    /**
     * Stores the layout manager and adapter in fields so updateProgress can scroll and refresh
     * without looking them up again.
     */
    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler).setLayoutManager(layoutManager)
        adapter = WithdrawExtraItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler).setAdapter(adapter)
    }

    override fun createObserver() {
        super.createObserver()
        // All observers are bound to this fragment's lifecycle, so they stop when it is destroyed.
        viewModel.extraVideoData.observe(this, Observer {
            updateProgress()
        })

        // Mirrors the remaining withdrawal count into the global config field sytxcs.
        viewModel.remainNum.observe(this, Observer {
            AppConfig.appConfig.sytxcs = it
        })

        viewModel.finishFlag.observe(this, Observer {
            if(it){
                mDatabind.navBtn.visibility=View.VISIBLE
            }
        })

        viewModel.countdownSeconds.observe(this, Observer {
            // -1 marks the end of the countdown, which opens the JLSP3 ad automatically instead of
            // updating the label.
            if(it != -1){
                mDatabind.actionBtn.text = "去完成（${it}s）"
            }else{
                viewModel.showAdDialog(requireActivity(), AdCodeConfig.JLSP3)
            }
        })

        viewModel.txInfoLive.observe(this) {
            //更新次数
            viewModel.remainNum.value?.let {
                // If one withdrawal was left before this success, the global count drops to 0.
                if(it == 1) AppConfig.appConfig.sytxcs = 0
            }
            //显示提现成功
            showWithdrawSuccessDialog(it ?: return@observe)
            //关闭弹窗
            onDismiss()
        }
    }

    override fun initData() {
        super.initData()
        viewModel.requestExtraVideoInfo("1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val skipDismiss: Boolean = true

    override fun layoutId() = R.layout.dialog_withdraw_extra

    override fun onDetach() {
        super.onDetach()
        // Logs when the fragment detaches.
        Log.e("zhangsan", "额外奖励弹窗销毁了...")
        // Asks the home screen to refresh its main section after this dialog goes away, then
        // clears the view model's state.
        EventBus.getDefault().post(
            RefreshHomeEvent(
                true,
                RefreshHomeEvent.POSITION_HOME_MAIN
            )
        )
        viewModel.clear()
        // Sends the same analytics event that initView sends on open.
        UmengUtil.getInstance().onEventWithOldNewType(com.garrilix.common.app.AppConfig.appContext, "ksptx10yuan_view")
    }

    /**
     * VIP users get the container hidden and no ad; otherwise the shared AdPresenter is configured
     * from param and shows its ad inside layout.
     */
    fun loadBottomAd(layout: FrameLayout?, param:BottomADParam ) {
        if (com.garrilix.common.app.AppConfig.isVip()) {
            layout?.gone()
            return
        }
        val adPresenter = AdPresenter.getInstance(activity)
        adPresenter.init(param.isDialog, param.module_type, param.did)
        adPresenter.show(activity, layout)
    }

    /**
     * Does nothing when manager is null or obtainInstance has never been called; otherwise it
     * shows the stored instance under TAG.
     */
    fun showLatest(manager: FragmentManager?) {
        manager ?: return
        val fragment = instance
        fragment ?: return
        fragment.show(manager, TAG)
    }
}
