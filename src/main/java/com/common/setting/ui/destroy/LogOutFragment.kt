/*
 * Shows the account-deletion notice page in a WebView and drives the deletion. A tips dialog asks
 * for confirmation, the view model sends the request, and its result opens a success dialog whose
 * confirm wipes the local user state. ProxyClick and mViewModel reach the layout through data
 * binding, and a finished page load sets pageLoaded.
 */
package com.common.setting.ui.destroy

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import com.common.setting.R
import com.common.setting.databinding.FragmentLogOutBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.mvvm.base.BaseDbFragment
import unnamed.AppConfig
import unnamed.SpUtils
import unnamed.StatusBarPadding
import unnamed.StatusBarUtil
import unnamed.UidManager
import unnamed.WebLoadingListener

class LogOutFragment : BaseDbFragment<LogOutViewModel, FragmentLogOutBinding>(), WebLoadingListener {

    inner class ProxyClick {
        //退出当前页面
        fun exitPage() {
            activity?.let {
                if (!it.isDestroyed) {
                    it.finish()
                }
            }
        }

        /**
         * The delete request starts only from the confirm button of the tips dialog, and nothing
         * happens while the fragment has no activity.
         */
        fun showClearTips() {
            activity?.let {
                LogOutTipsDialog(it) {
                    mViewModel.requestClearUser()
                }.show()
            }

        }
    }

    //注销结果返回后弹出注销成功弹窗
    override fun createObserver() {
       // Tied to viewLifecycleOwner, so results are not delivered while the fragment's view is
       // gone.
       mViewModel.getClearUserResult().observe(viewLifecycleOwner) {
           showSuccessDialog(it)
       }
    }

    override fun initData() {
        super.initData()
        mDatabind.webView.let {
            // The page URL is read from preferences under KEY_DESTROY_ACCOUNT_LINK, and this
            // fragment's WebLoadingListener methods receive the loading events.
            it.loadUrl(SpUtils.get("KEY_DESTROY_ACCOUNT_LINK", ""))
            it.setWebLoadingListener(this)
        }

    }


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        StatusBarUtil.setStatusBarTransparent(activity)  //  设置透明状态栏
        StatusBarUtil.setLightStatusBar(activity)    //    设置状态栏字体反色
        StatusBarPadding.setTopPadding(mDatabind.flStatusBar, StatusBarUtil.getStatusBarHeight(activity))
        mDatabind.titleBar.setTitle("注销提醒")
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })
    }

    override fun layoutId(): Int = R.layout.fragment_log_out

    private fun showSuccessDialog(result: Any?) {
        // The result value is never read, so any delivery, null included, shows the dialog.
        // Confirming clears the uid and app config, marks the guide to show again and resets the
        // app context.
        activity?.let {
            LogOutSuccessDialog(it) {
                UidManager.getInstance().clearUid()
                AppConfig.clearAppConfig()
                SpUtils.put("KEY_SHOW_GUIDE", true)
                AppConfig.appConfig.isNewConfig = false
                com.garrilix.common.app.AppConfig.appContext.resetAll()
            }.show()
        }
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setDarkStatusBar(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onLoadingStart() {

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // This is the only loading callback here that does anything: it marks the notice page as
        // loaded in the view model.
        mViewModel.pageLoaded.value = true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {

    }


}
