/*
 * Base dialog fragment that inflates a data-binding layout, attaches a view model chosen from the
 * subclass's type arguments, and runs the subclass hooks in the order initView, createObserver,
 * initData. On resume it schedules network-state observation after a delay, and a state is passed
 * to onNetworkStateChanged only once that registration has finished. The dismiss and
 * dismissWithResult paths both go through release, which cancels the job and posts a DismissEvent
 * carrying the show tag and result.
 */
package com.garrilix.mvvm.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import unnamed.DismissEvent
import kotlinx.coroutines.Job

/**
 * DialogFragment + VM + DataBinding 基类。
 */
abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    lateinit var mViewModel: VM
    private var viewCreated = false
    // The dialog's own dismiss only hides it: the fragment, its view model and observers stay
    // until dismiss() or dismissWithResult() removes it.
    private var dismissHandled = true
    private var dismissResult: Any? = null
    lateinit var mDatabind: DB
    private var task: Job? = null
    private val handler = Handler()
    private var lazyLoadPending = true

    private var gravity = Gravity.CENTER
    private var showTag: String? = ""

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun createObserver()

    open fun initData() {}
    open fun onNetworkStateChanged(netState: NetState) {}

    open fun lazyLoadTime(): Long = 300

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before inflation so isViewCreated reports true while the subclass hooks run; release
        // clears it again.
        viewCreated = true
        // Window setup runs here, after the dialog exists but before the layout is returned.
        setupWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Using the fragment as lifecycle owner lets LiveData-bound expressions in the layout
        // update while it is active.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for every new view so the network observer is registered again after the view is
        // recreated.
        lazyLoadPending = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showTag = tag
        try {
            // Removing this instance first lets a second show of the same fragment go through
            // instead of failing because it is already added; a failure in either step is printed
            // and the dialog is not shown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 首次进入 STARTED 状态时，延迟 [lazyLoadTime] 后注册网络状态监听。
     */
    private fun onVisible() {
        // During onResume the lifecycle still reads STARTED, so this posts on each resume until
        // registration clears lazyLoadPending.
        if (lifecycle.currentState == Lifecycle.State.STARTED && lazyLoadPending) {
            handler?.postDelayed({ observeNetState(this) }, lazyLoadTime())
        }
    }

    protected fun setViewCreated(created: Boolean) {
        viewCreated = created
    }

    fun isViewCreated(): Boolean = viewCreated

    /**
     * Open so subclasses can return false and let onDismiss reach the base class; with the default
     * true the framework's dismiss handling is skipped.
     */
    open fun isDismissHandled(): Boolean = dismissHandled

    open fun isActivityGone(): Boolean {
        val act = activity ?: return true
        // Any of these means callbacks should not touch the UI; a null activity also counts as
        // gone.
        return act.isFinishing || act.isDestroyed || !isAdded || isDetached
    }

    /**
     * Example: dismissWithResult(42) stores 42, posts DismissEvent(showTag, 42), then dismisses
     * allowing state loss so it still works after onSaveInstanceState.
     */
    open fun dismissWithResult(result: Any? = null) {
        dismissResult = result
        release()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 取消任务并通过 EventBus 发出关闭事件。 */
    private fun release() {
        task?.cancel()
        // Subscribers can tell dialogs apart by the tag that was passed to show.
        EventBus.getDefault().post(DismissEvent(showTag, dismissResult))
        viewCreated = false
    }

    override fun dismiss() {
        release()
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!isDismissHandled()) {
            super.onDismiss(dialog)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a still-pending delayed observeNetState so it cannot run against a destroyed
        // fragment.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * getVmClazz picks the VM class from this subclass's generic arguments; a provider scoped to
     * the fragment keeps one instance per fragment across configuration changes.
     */
    private fun createViewModel(): VM =
        ViewModelProvider(this).get(getVmClazz(this))

    private fun setupWindow() {
        val window = dialog?.window
        if (activity == null || window == null) return
        // The dialog can then be closed only from code, not by back press or an outside touch.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        val lp = window.attributes
        lp.gravity = gravity

        window.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            // Dim strength behind the dialog, on a 0 to 1 scale.
            setDimAmount(0.82f)
        }

        // Full screen width; the height stays as the layout sets it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

    companion object {
        private fun dispatchNetState(fragment: BaseVmDbDialogFragment<*, *>, state: NetState) {
            // States arriving before registration has finished are ignored.
            if (fragment.lazyLoadPending) return
            fragment.onNetworkStateChanged(state)
        }

        private fun observeNetState(fragment: BaseVmDbDialogFragment<*, *>) {
            // Returning here leaves lazyLoadPending true, so the next resume tries to register
            // again.
            if (fragment.isActivityGone()) return

            NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(fragment) {
                dispatchNetState(fragment, it)
            }
            // Cleared only after observeInFragment returns, so any state delivered synchronously
            // during registration is dropped by dispatchNetState.
            fragment.lazyLoadPending = false
        }
    }
}
