/*
 * Shows the outcome of taking a red packet in a chat group. A JSON string from the saved state or
 * the arguments is parsed into resultBean, bindData copies its fields into the view model for data
 * binding, and user_list feeds the RecyclerView adapter. The view model's isLoading flag decides
 * whether a native feed ad is shown and whether a handshake dialog appears on the first resume. An
 * interstitial ad runs while a stored counter stays under a configured limit. The system back
 * press and the layout's back click both end the activity through finishWithResult.
 */
package com.garrilix.group.chat_group.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garrilix.ad.msdk.presenter.BestInterFullSplashAdPresenter
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.group.R
import com.garrilix.group.chat_group.ui.adapter.ChatGroupResultAdapter
import com.garrilix.group.chat_group.ui.dialog.ChatGroupShakeHandsDialog
import com.garrilix.group.databinding.FragmentChatGroupResultBinding
import com.garrilix.group.viewmodel.ChatGroupResultViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import java.math.BigDecimal
import unnamed.AdLauncher
import unnamed.AppConfig
import unnamed.Analytics
import unnamed.AppLog
import unnamed.NativeFeedBean
import unnamed.SignInSettings
import unnamed.SpUtils
import unnamed.StatusBarPadding
import unnamed.StatusBarUtil

class ChatGroupResultFragment :
    BaseDbFragment<ChatGroupResultViewModel, FragmentChatGroupResultBinding>() {

    /**
     * Limits the page report and the dialog check to the first onResume of this fragment instance.
     */
    private var resumedOnce = false
    private var resultBean: ChatGroupResultBean? = null
    private val mAdapter by lazy { ChatGroupResultAdapter() }
    /**
     * One Intent is reused, so a second finishWithResult overwrites the same extra rather than
     * adding another.
     */
    private val resultIntent by lazy { Intent() }

    override fun layoutId(): Int = R.layout.fragment_chat_group_result

    override fun initView(savedInstanceState: Bundle?) {
        parseResultBeanCompat(savedInstanceState)
        adjustStatusBar()
        initRecyclerView()
        // Runs only when isLoading is exactly true; a null value skips the ad.
        if (mViewModel.isLoading.value == true) {
            showExpressAd()
        }
        // The callback stays enabled, so back presses no longer use the default handling and
        // always return a result. If currentActivity() is null, nothing is registered.
        currentActivity()?.onBackPressedDispatcher?.addCallback {
            AppLog.d("ChatGroupResultFragment", "navigation_bar_back")
            finishWithResult()
        }
        showInterstitialAd()
    }

    override fun initData() {
        mDatabind.click = ClickHandler()
        mDatabind.vm = mViewModel
        bindData()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() = Unit

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setLightStatusBar(activity)
        if (!resumedOnce) {
            resumedOnce = true
            Analytics.reportPage(javaClass.simpleName)
            // Needs isLoading to be false, not null, and a balance of at least 5. A null balance
            // counts as 0. For example, "5.00" passes and "4.99" does not.
            if (mViewModel.isLoading.value == false &&
                (mViewModel.balance?.toFloat() ?: 0f) >= 5f
            ) {
                // The dialog is posted 800 ms after the first resume.
                mDatabind.root.postDelayed({ showShakeHandsDialog() }, 800)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        mViewModel.apply {
            // is_newer_red is copied as is, so a missing bean leaves isLoading null.
            isLoading.value = resultBean?.is_newer_red
            total = resultBean?.user_money ?: "0.00"
            // BigDecimal normalises the amount, so "1E+1" becomes "10" and a missing value becomes
            // "0.00".
            balance = BigDecimal(resultBean?.hongbao_money ?: "0.00").toPlainString()
            message = resultBean?.hb_title ?: ""
            redPacketAmount = "${resultBean?.hongbao_master_name ?: "红包助手"}的红包"
            bonus = "${resultBean?.hongbao_master_touxiang}"
        }
        // Group type 4 gets a 24 sp title; other types keep the size set in the layout.
        if (resultBean?.group_type == 4) {
            mDatabind.tvTitle.textSize = 24f
        }
        mAdapter.setList(resultBean?.user_list)
    }

    private fun adjustStatusBar() {
        StatusBarUtil.setStatusBarTransparent(activity)
        StatusBarPadding.setTopPadding(mDatabind.flStatusBar, StatusBarUtil.getStatusBarHeight(activity))
    }

    private fun initRecyclerView() {
        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            // With no item animator, list changes show without animation.
            itemAnimator = null
            adapter = mAdapter
        }
    }

    /**
     * The saved state wins when it holds the key; otherwise the arguments are read. A key missing
     * from both reads as an empty string, and if parsing throws, resultBean stays null and
     * bindData falls back to its defaults.
     */
    private fun parseResultBeanCompat(savedInstanceState: Bundle?) {
        // A value stored under this key in the saved state wins over the arguments.
        val passData = savedInstanceState?.getString("chat_group_take_red_result")
            ?: arguments?.getString("chat_group_take_red_result", "")
        AppLog.d("ChatGroupResultFragment", "pass_data:$passData")
        kotlin.runCatching {
            resultBean = Gson().fromJson(passData, ChatGroupResultBean::class.java)
        }.onFailure {
            AppLog.d("ChatGroupResultFragment", "analyze_json_error")
            it.printStackTrace()
        }
    }

    private fun finishWithResult() {
        activity?.run {
            // The extra carries hongbao_money, which is null when no bean was parsed.
            setResult(Activity.RESULT_OK, resultIntent.putExtra("chat_group_get_money", resultBean?.hongbao_money))
            finish()
        }
    }

    private fun showShakeHandsDialog() {
        ChatGroupShakeHandsDialog.show(currentActivity()) {}
    }

    private fun showInterstitialAd() {
        // On the first visit of a day, the skip counter is reset to 0 and today's date is stored.
        if (!SignInSettings.isEnabled(53)) {
            SpUtils.putInt("cur_splash_mix_times", 0)
            SpUtils.putString("KEY_ENTER_CHAT_GROUP_RESULT", SignInSettings.getSignInValue())
        }
        AppLog.d("ChatGroupResultFragment", "cur_splash_mix_times=" + SpUtils.getInt("cur_splash_mix_times", 0) + "  splash_interfull_mix_ad_times=" + AppConfig.appConfig.splash_interfull_mix_ad_times);
        // With a limit of 3, counter values 0 to 2 show the ad and 3 stops it; a limit of 0 or
        // less turns the ad off.
        if (SpUtils.getInt("cur_splash_mix_times", 0) < AppConfig.appConfig.splash_interfull_mix_ad_times &&
            AppConfig.appConfig.splash_interfull_mix_ad_times > 0
        ) {
            AdLauncher.showBestInterFullSplashAd(
                currentActivity(),
                "红包群结果页",
                object : BestInterFullSplashAdPresenter.ShowCallback {
                    override fun success(adType: Int, ecpm: String?) {}

                    override fun skip(type: Int) {
                        // Only the AD_TYPE_SKIP and AD_TYPE_FAIL outcomes count towards the limit;
                        // success leaves the counter unchanged.
                        if (type == BestInterFullSplashAdPresenter.AD_TYPE_SKIP) {
                            SpUtils.putInt("cur_splash_mix_times", SpUtils.getInt("cur_splash_mix_times", 0) + 1)
                        }
                    }

                    override fun fail(type: Int) {
                        if (type == BestInterFullSplashAdPresenter.AD_TYPE_FAIL) {
                            SpUtils.putInt("cur_splash_mix_times", SpUtils.getInt("cur_splash_mix_times", 0) + 1)
                        }
                    }
                }
            )
        }
    }

    private fun showExpressAd() {
        AdLauncher.showFeedAdNative(
            currentActivity(),
            mDatabind.flAd,
            NativeFeedBean(tag = "聊天群结果页")
        )
    }

    /**
     * Bound as the layout's click variable in initData, so its back view calls onBackClick.
     */
    inner class ClickHandler {
        fun onBackClick() {
            AppLog.d("ChatGroupResultFragment", "click_back")
            finishWithResult()
        }
    }
}
