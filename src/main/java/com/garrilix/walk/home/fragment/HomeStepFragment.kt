package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.StepWithdrawBean
import com.garrilix.common.bean.walk.StepWithdrawEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.HomeListener
import unnamed.HomeModelCallback
import unnamed.HomeStepPresenter
import unnamed.SpUtils
import unnamed.ToastUtils

/**
 * The home screen's step page: hosts the page HomeStepPresenter builds (HomeStepView) and passes it
 * the fragment's lifecycle. The gold and rewards the page reports are stored and shown here.
 */
class HomeStepFragment : Fragment(), HomeListener {
    private lateinit var presenter: HomeStepPresenter
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.loadPageData(1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presenter = HomeStepPresenter(requireActivity(), this, this, object : HomeModelCallback {
            override fun onSuccess(goldBean: GoldBean, message: String?) {
                presenter.stepView?.onSuccess(goldBean, message)
            }

            override fun onError(errMsg: String?) {
                presenter.stepView?.onError(errMsg)
            }
        }, launcher)
        // saveState builds the page: it inflates the view, loads the rows and binds the step service
        presenter.saveState(savedInstanceState)
        EventBus.getDefault().register(this)
        return presenter.contentView
    }

    override fun onResume() {
        super.onResume()
        presenter.showLoading()
        presenter.stopView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.releaseResources()
    }

    /** The header's step withdraw slot: how far today's steps are from a withdrawal. */
    @Subscribe
    fun onStepWithdrawEvent(event: StepWithdrawEvent) {
        presenter.requestStepWithdraw(event.stepNum)
    }

    /** A header red packet was taken: the task list is loaded again. */
    @Subscribe
    fun onGetTaskListEvent(event: GetTaskListEvent) {
        presenter.requestTaskList()
    }

    override fun onGoldUpdated(gold: String) {
        SpUtils.putString("KEY_USER_GOLD", gold)
        EventBus.getDefault().post(GoldUpdateEvent())
    }

    override fun onStepWithdraw(bean: StepWithdrawBean) {
        ToastUtils.show(bean.btn_text)
    }

    override fun onRefreshAd() {}

    override fun onRefreshRequest() {
        presenter.loadPageData(1)
    }

    override fun onSignSuccess() {
        presenter.loadPageData(1)
    }

    override fun onHeaderTaskClick(bean: MainHeaderTaskBean) {}

    override fun onToolClick() {}

    override fun onRewardGold(gold: Int, fromSign: Boolean) {
        ToastUtils.show((if (fromSign) "签到奖励" else "奖励") + "+" + gold + "金币")
    }

    override fun onFloatClick() {}

    override fun onWithdrawSuccess(money: String) {
        ToastUtils.show("提现成功：" + money + "元")
    }
}
