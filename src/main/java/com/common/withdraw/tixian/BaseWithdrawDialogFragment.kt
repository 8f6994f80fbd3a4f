/*
 * Base dialog fragment for the withdraw flow: it inflates a data-bound layout, creates the view
 * model through ViewModelProvider and turns the view model's LiveData signals into dialogs, a
 * permission request and an ad. onViewCreated runs setup in a fixed order: create the view model,
 * then initView (EventBus registration, view-model init, permission launcher), then
 * createObserver, then initData. A pay type opens PayBindDialog, a captcha signal opens a verify
 * dialog or starts the captcha directly, and a phone check requests READ_PHONE_STATE first.
 * withdrawDoneLive shows an ad at position 999, and a RewardTypeEvent carrying 999 then calls the
 * withdraw method chosen by withdrawType.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.R
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.RewardTypeEvent
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CompatCallback
import unnamed.Dismissible
import unnamed.RewardVideoHelper

/**
 * Subclasses supply layoutId and may override the open hooks. mViewModel and mDatabind are
 * lateinit, so they can only be used once onCreateView and onViewCreated have run.
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> :
    DialogFragment() {

    private var dismissResult: Any? = null

    private var adPresenter: BestInterFullRewardAdPresenter? = null

    /**
     * When true, onDismiss(DialogInterface) skips DialogFragment's own handling when the dialog
     * closes.
     */
    open val skipDismiss: Boolean = false

    /**
     * dismissPopup closes this on both dismiss paths; while it is null there is nothing to close.
     */
    private var cancelable: Dismissible? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Runs the delayed first-load callback; onDestroy clears it.
     */
    private val handler = Handler()

    /**
     * 是否第一次加载
     */
    private var isFirst: Boolean = true

    lateinit var mDatabind: DB

    /**
     * 获取布局id
     */
    abstract fun layoutId(): Int

    /**
     * 初始化View
     */
    open fun initView(savedInstanceState: Bundle?) {
        // initView runs again whenever the view is recreated, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mViewModel.init(requireActivity())
        // Registered from onViewCreated, which is before the fragment reaches STARTED, as
        // registerForActivityResult requires.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Called whatever the user answered, so phone verification goes on even if the
            // permission is denied.
            mViewModel.yiDunVerifyPhone()
        }
    }

    private var gravity = Gravity.CENTER

    /**
     * 初始化数据
     */
    open fun initData() {}

    /**
     * 创建观察者
     */
    open fun createObserver() {
        Log.e("WithdrawLog", "base-createObserver")
        mViewModel.needPayTypeLive.observe(this) {
            Log.e("WithdrawLog", "base-收到事件")
            showPayBindDialog(it)
        }
        mViewModel.verifyCaptchaLive.observe(
            this
        ) {
            // With isBig true, the user first sees bigVerifyContent in a dialog whose button
            // starts the same captcha; otherwise the captcha starts at once.
            if (mViewModel.txInfoBean?.isBig == true) {
                showVerifyDialog(mViewModel.txInfoBean?.bigVerifyContent!!)
            } else {
                mViewModel.startYiDunCaptcha()
            }
        }

        mViewModel.verifyPhoneLive.observe(this, {
            requestPhonePermission()
        })

        mViewModel.successLive.observe(this) {

        }
        // Position 999 is the same code onContinueEvent waits for before it withdraws.
        mViewModel.withdrawDoneLive.observe(this) {
            //广告弹窗
            showAd(requireActivity(), 999)
        }
        mViewModel.txInfoLive.observe(this, {
            Log.e("WithdrawLog", "successDialogType:${mViewModel.withdrawMode}")
            mViewModel.withdrawMode
        })
    }

    /**
     * The dialog reports a chosen type: 2 starts startAlipayAuth, and any other value (for example
     * 1) starts startAuthFlow.
     */
    private fun showPayBindDialog(payType: Int) {
        activity?.let {
            val builder = XPopup.Builder(it)
            val popup = PayBindDialog(it, payType, { type ->
                if (type == 2) {
                    mViewModel.startAlipayAuth()
                } else {
                    mViewModel.startAuthFlow()
                }
            })
            builder.asCustom(popup)
            popup.show()
        }
    }

    lateinit var mViewModel: VM

    val viewModel: VM get() = mViewModel

    /**
     * 返回一个懒加载延时时间 毫秒
     */
    open fun lazyLoadTime(): Long {
        return 300
    }

    /**
     * True when the host activity is gone or finishing, or the fragment is not attached; it guards
     * the delayed callback in onVisible.
     */
    open fun isFragmentInvalid(): Boolean {
        val activity: Activity? = activity
        return (activity == null
                || activity.isFinishing || activity.isDestroyed
                || !this.isAdded || this.isDetached)
    }

    /**
     * Called from onResume, while the fragment lifecycle still reads STARTED. Only while isFirst
     * is true does it wait lazyLoadTime ms (300 by default) and then start observing network
     * changes.
     */
    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            handler.postDelayed({
                if (isFragmentInvalid()) return@postDelayed
                // 首次加载完成后才响应网络状态变化
                NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(
                    this
                ) {
                    // isFirst is cleared only after the observer is registered, so a callback
                    // delivered during registration is ignored and later changes reach
                    // onNetworkStateChanged.
                    if (!isFirst) {
                        onNetworkStateChanged(it)
                    }
                }
                isFirst = false
            }, lazyLoadTime())
        }
    }

    open fun onNetworkStateChanged(netState: NetState) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0)
    }

    /**
     * Called from onCreateView; if there is no activity or window, the setup is skipped.
     */
    private fun setupDialogWindow() {
        val window: Window? = dialog?.window
        if (activity != null && window != null) {

            // 设置触摸外部不可关闭
            dialog?.setCanceledOnTouchOutside(false)

            // With both touch-outside and back-key cancel off, only code can close the dialog.
            dialog?.setCancelable(false)

            val layoutParams = window.attributes

            layoutParams.gravity = gravity

            window.setBackgroundDrawable(ColorDrawable(0))
            window.decorView.setBackgroundColor(0)


            // The content behind is dimmed to 0.82 and the dialog spans the full width.
            window.setDimAmount(0.82f)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupDialogWindow()
        // attachToParent is false because DialogFragment adds the returned root itself; the
        // lifecycle owner lets bound LiveData update the views.
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a recreated view schedules the lazy network observation again.
        isFirst = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    /**
     * Only READ_PHONE_STATE is checked; if it is already granted the list stays empty and
     * verification runs without a prompt.
     */
    private fun requestPhonePermission() {
        activity?.let {
            val permissions = mutableListOf<String>()
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (permissions.size == 0) {
                mViewModel.yiDunVerifyPhone()
            } else {
                permissionLauncher?.launch(permissions.toTypedArray())
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: RewardTypeEvent?) {
        val code = event?.position
        if (code == 999) {
            // withdrawType 0 calls verifyAndWithdraw, 1 calls verifyAndWithdrawBySelectType, and
            // any other value does nothing.
            when (mViewModel.withdrawType) {
                0 -> {
                    mViewModel.verifyAndWithdraw(mViewModel.txInfoBean)
                }
                1 -> {
                    mViewModel.verifyAndWithdrawBySelectType(mViewModel.txInfoBean)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    private fun dismissPopup() {
        cancelable?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!skipDismiss) {
            super.onDismiss(dialog)
        }
    }

    /**
     * The popup is closed before the fragment itself is dismissed.
     */
    override fun dismiss() {
        dismissPopup()
        super.dismiss()
    }

    /**
     * Keeps the result and closes the dialog with dismissAllowingStateLoss, so it can run after
     * state is saved; exceptions are printed, not thrown.
     */
    protected fun onDismiss(result: Any? = null) {
        dismissResult = result
        dismissPopup()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The committed remove takes out an instance that is already added before super.show
            // adds it again; a failure is printed instead of crashing.
            with(manager.beginTransaction()) {
                remove(this@BaseWithdrawDialogFragment).commit()
                super.show(manager, tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending lazy-load callback so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The message is rendered from HTML. The verify button closes the dialog and starts the
     * captcha; the close icon only closes it.
     */
    open fun showVerifyDialog(verifyContent: String) {
        val dialog = CommonDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val view = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val tvVerify = view.findViewById<TextView>(R.id.verify_btn)
        val ivClose = view.findViewById<ImageView>(R.id.closeIv)
        tvMsg.text = Html.fromHtml(verifyContent)
        tvVerify.setOnClickListener {
            dialog.dismiss()
            mViewModel.startYiDunCaptcha()
        }

        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCustomView(view)
        // Shows the dialog only when it is not already on screen.
        if(!dialog.isShowing){
            dialog.show()
        }
    }

    fun showAd(activity: Activity, position: Int) {
        // One presenter per fragment instance, created on the first ad and reused after that.
        if (adPresenter == null) {
            adPresenter =
                BestInterFullRewardAdPresenter.getInstance(activity)
        }

        val helper =
            RewardVideoHelper(activity, 5000)
        // The position given here, 999 from withdrawDoneLive, is attached to the helper that
        // CompatCallback wraps for the presenter.
        helper.setPosition(position, "", "")
        helper.setCallback(null)
        adPresenter?.show(activity, helper.currentModuleType,
            CompatCallback(helper))
    }
}
