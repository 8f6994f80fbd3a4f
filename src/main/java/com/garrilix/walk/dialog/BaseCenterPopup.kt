/*
 * Supplies center popups with two ad paths: a reward video that closes the popup on success, and a
 * bottom banner ad that is skipped for VIP users. The presenter is fetched in onCreate and fetched
 * again in showRewardAd if it is still null. The reward video's success callback runs the optional
 * constructor callback and then dismisses the popup. onDestroy removes any EventBus registration a
 * subclass made.
 */
package com.garrilix.walk.dialog

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.CompatCallback
import unnamed.HomeModelCallback
import unnamed.RewardVideoHelper

abstract class BaseCenterPopup(
    private val mActivity: Activity,
    private val callback: (() -> Unit)? = null
) : CenterPopupView(mActivity) {

    /**
     * Filled in onCreate; showRewardAd also fills it, so calling it before onCreate still finds a
     * presenter.
     */
    private var presenter: BestInterFullRewardAdPresenter? = null

    /**
     * Subclasses such as HomeRtaWithdrawDialog register with EventBus before showing an ad;
     * unregistering here stops a closed popup from getting events.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override protected fun onCreate() {
        super.onCreate()
        presenter = BestInterFullRewardAdPresenter.getInstance(mActivity)
    }

    fun showRewardAd(param: RewardVideoParam) {
        if (presenter == null) {
            presenter = BestInterFullRewardAdPresenter.getInstance(mActivity)
        }
        val helper = RewardVideoHelper(mActivity, param.type)
        // A null taskId becomes an empty string before it reaches the helper.
        helper.setTaskInfo(param.position, param.taskId ?: "", param.did)
        helper.setCallback(object : HomeModelCallback {
            // On success the constructor callback runs first and the popup closes after it;
            // onError does nothing, so the popup stays open.
            override fun onSuccess(bean: GoldBean, msg: String?) {
                callback?.invoke()
                dismiss()
            }

            override fun onError(msg: String?) {
            }

        })
        // The module type comes from the helper, which was built from param.type.
        presenter?.show(mActivity, helper.currentModuleType, CompatCallback(helper))
    }

    fun showBottomAd(bottomParent: FrameLayout?, param: BottomADParam) {
        // For VIP users the container is hidden and no ad presenter is touched.
        if (AppConfig.isVip()) {
            bottomParent?.gone()
            return
        }
        val adPresenter = AdPresenter.getInstance(mActivity)
        adPresenter.init(param.isDialog, param.module_type, param.did)
        adPresenter.show(mActivity, bottomParent)
    }
}
