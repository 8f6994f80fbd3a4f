/*
 * Base fragment for withdrawal screens that turns view-model LiveData signals into dialogs, a
 * phone-permission check and a reward ad. A pay-type signal opens the bind dialog, whose choice
 * starts one of two auth flows. A verify-phone signal asks for READ_PHONE_STATE if needed and then
 * calls yiDunVerifyPhone. A withdraw-done signal opens the ATM ad dialog, whose reward callback
 * shows a reward ad at position 999, and the EventBus event for that position calls
 * requestWithdraw with the stored txInfoBean. initView registers the permission launcher and the
 * bus subscription that these paths rely on.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.RewardTypeEvent
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import unnamed.ClickThrottle
import unnamed.CompatCallback
import unnamed.RewardVideoHelper

open class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> :
    BaseVmDbFragment<VM, DB>() {

    /**
     * Kept across calls so repeated withdraw-done signals reuse one dialog instance instead of
     * creating a new one each time.
     */
    private var withdrawAdDialog: AtmWithDrawADDialogFragment? = null

    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.init(requireActivity())
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The launcher stays null until initView runs, and until then a permission request made
        // through the safe call does nothing.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions -> onPermissionsResult(permissions) }

    }

    override fun createObserver() {
        Log.e("gaohua", "base-createObserver")
        // The observers live as long as the fragment: a new view of the same fragment adds no
        // second set, which would show the dialogs of the last values again.
        if (mViewModel.needPayTypeLive.hasObservers()) return
        mViewModel.needPayTypeLive.observe(this) { onBindStateObserved(it) }
        mViewModel.verifyPhoneLive.observe(this) { onPhoneVerifyObserved(it) }
        mViewModel.successLive.observe(this) { onShowTipObserved(it) }
        mViewModel.withdrawDoneLive.observe(this) { onWithdrawInfoObserved(it) }
        mViewModel.txInfoLive.observe(this) { onNoOpObserved(it) }

    }

    private fun onBindStateObserved(code: Int) {
        showPayBindDialog(code)
    }

    private fun onPhoneVerifyObserved(event: Boolean?) {
        Log.e("gaohua", "校验手机号..")
        checkPhonePermission()
    }

    private fun onShowTipObserved(event: Boolean?) {
        showWithdrawTipDialog(0)
    }


    private fun requestRewardAd() {
        val activity = requireActivity()
        // 999 is the position that onContinueEvent matches, so a finished ad leads back to the
        // withdrawal request; both numbers must change together.
        showRewardAd(activity, 999)
    }

    private fun onWithdrawInfoObserved(event: Boolean?) {
        // The amount goes through toString on a nullable chain, so a null bean yields the text
        // "null" rather than failing here.
        val moneyStr = mViewModel.txInfoBean?.money.toString()
        showAtmAdDialog(
            moneyStr,
            mViewModel.txInfoBean?.payType!!
        )

    }


    private fun checkPhonePermission() {

        val ctx = activity ?: return

        val needsPermission = mutableListOf<String>()


        // Only READ_PHONE_STATE is checked; when it is already granted the list stays empty and
        // verification starts at once with no permission prompt.
        if (ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("gaohua", "授权..")
            needsPermission.add(Manifest.permission.READ_PHONE_STATE)
        }

        if (needsPermission.isEmpty()) {
            Log.e("gaohua", "校验..")
            mViewModel.yiDunVerifyPhone()
        } else {
            permissionLauncher?.launch(needsPermission.toTypedArray())
        }
    }


    override fun lazyLoadData() {

    }


    override fun layoutId(): Int {
        return 0
    }

    override fun initData() {
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView; after this no RewardTypeEvent reaches the
        // fragment.
        EventBus.getDefault().unregister(this)
        mViewModel.clear()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: RewardTypeEvent?) {
        // A null event, or an event from any other position, is ignored.
        if (event?.position == 999) {
            mViewModel.requestWithdraw(mViewModel.txInfoBean)
        }
    }

    /**
     * Verification continues whether the permission was granted or refused, because the result map
     * is never read.
     */
    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // 继续校验
        mViewModel.yiDunVerifyPhone()

    }


    // -------------------弹窗区------------------------

    fun showWithdrawTipDialog(type: Int) {
        val activity = activity ?: return
        XPopup.Builder(activity)
            .ᴲ(false)
            .ᱛ(false)
            .asCustom(
                WithdrawTipDialog(activity, type,
                    callback = {})
            )
            .show()
    }

    private fun showAtmAdDialog(money: String, payType: Int) {

        // Returns early when ClickThrottle.canShowDialog() is false, so that signal shows no
        // dialog and sets no reward callback.
        if (!ClickThrottle.canShowDialog()) return
        if (withdrawAdDialog == null) {
            withdrawAdDialog = AtmWithDrawADDialogFragment.newInstance()
        }
        // 仅在未显示时弹出
        if (withdrawAdDialog?.isShowing() == false) {
            // payType 2 is passed as true, and any other value as false.
            withdrawAdDialog?.show(
                childFragmentManager,
                this.javaClass.simpleName,
                money,
                payType == 2
            )
        }

        // The reward callback is set on every call that gets past the throttle, so it is in place
        // whether the dialog was just shown or was already open.
        withdrawAdDialog?.setOnRewardCallback {
            requestRewardAd()
        }

    }


    fun showPayBindDialog(type: Int) {
        val activity = activity ?: return
        // A choice of 2 calls startAlipayAuth, and every other value calls startAuthFlow.
        XPopup.Builder(activity).asCustom(
            PayBindDialog(
                activity,
                type,
                callback = { pay ->
                    if (pay == 2) {
                        mViewModel.startAlipayAuth()

                    } else {
                        mViewModel.startAuthFlow()
                    }
                }
            )
        ).show()
    }

    // -------------------弹窗区------------------------

    // -----------------广告区-----------------------

    private var adPresenter: BestInterFullRewardAdPresenter? = null

    fun showRewardAd(activity: Activity, taskType: Int) {
        // The presenter is fetched once, with the activity of the first call, and reused for later
        // ads.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }

        val adHelper = RewardVideoHelper(activity, 5000)

        adHelper.setPosition(taskType, "", "")
        adHelper.setCallback(null)

        val moduleType = adHelper.currentModuleType

        // currentModuleType is read after setPosition and picks the ad module, and CompatCallback
        // wraps the helper for the presenter.
        adPresenter?.show(activity, moduleType, CompatCallback(adHelper))
    }


    // -----------------广告区---------------------------

    private fun onNoOpObserved(data: WithdrawInfoBean?) {
        // 仅保持观察，不处理数据
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
