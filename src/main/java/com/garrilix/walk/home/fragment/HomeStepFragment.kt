package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.walk.StepWithdrawBean
import com.garrilix.common.bean.walk.StepWithdrawEvent
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.HomeEvents
import com.garrilix.common.event.RewardTypeEvent
import com.garrilix.common.network.NetworkClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AdLauncher
import unnamed.HomeListener
import unnamed.HomeModelCallback
import unnamed.HomeStepPresenter
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.UidManager

/**
 * The home screen's step page: hosts the page HomeStepPresenter builds (HomeStepView) and passes it
 * the fragment's lifecycle. The gold and rewards the page reports are stored and shown here, and the
 * red packets it offers (header slots, the step gold, the float, video rows) are played and claimed here.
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
                presenter.loadPageData(1)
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
        presenter.resumeModels()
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

    /**
     * A header slot or the step gold button asks for its video; once watched (rewarded), the packet is
     * claimed, the step gold through the presenter, whose answer reaches the page's callback.
     */
    @Subscribe
    fun onYunDongEvent(event: YunDongEvent) {
        if (event.position != YunDongEvent.POSITION_RED && event.position != YunDongEvent.POSITION_RED_ZFB
            && event.position != YunDongEvent.POSITION_STEP) return
        if (!event.rewarded) {
            playVideo(21000, event.position, event.taskId)
        } else if (event.position == YunDongEvent.POSITION_STEP) {
            presenter.requestStepReward("step")
        } else {
            claim("header", event.taskId) {
                ToastUtils.show(it.msg)
                EventBus.getDefault().post(GetTaskListEvent())
            }
        }
    }

    /**
     * The floating red packet's video was watched: its gold is claimed. A new-user withdrawal video
     * (1067) is counted, and the page loads again with the task's new count.
     */
    @Subscribe
    fun onRewardTypeEvent(event: RewardTypeEvent) {
        if (event.type == 5000 && event.position == HomeEvents.HOME_FLOAT_RED_PACK) claim("float", "") { onRewardGold(it.gold, false) }
        if (event.type == 5000 && event.position == 1067) claim("newer", "") { presenter.loadPageData(1) }
    }

    /** The extra withdrawal closed: the page loads again. */
    @Subscribe
    fun onRefreshHomeEvent(event: RefreshHomeEvent) {
        if (event.isRefresh && event.position == RefreshHomeEvent.POSITION_HOME_MAIN) presenter.loadPageData(1)
    }

    /** A video row's video was watched: its reward is claimed and the page loads again. */
    @Subscribe
    fun onHomeRewardVideoTaskEvent(event: HomeRewardVideoTaskEvent) {
        claim("video", event.taskId) {
            onRewardGold(it.gold, false)
            presenter.loadPageData(1)
        }
    }

    private fun playVideo(type: Int, position: Int, taskId: String?) {
        AdLauncher.launchRewardVideo(activity, RewardVideoParam().also {
            it.type = type
            it.position = position
            it.taskId = taskId
        })
    }

    private fun claim(kind: String, taskId: String?, then: (GoldBean) -> Unit) {
        NetworkClient().requestHomeReward(UidManager.getInstance().uid, kind, taskId ?: "", object : NetworkClient.NetworkCallback<GoldBean> {
            override fun onSuccess(data: GoldBean, status: Int, msg: String?) {
                onGoldUpdated(data.total_gold.toString())
                then(data)
            }

            override fun onFail(isCache: Boolean, errorCode: Int, msg: String?) {
                ToastUtils.show(msg)
            }
        })
    }

    override fun onGoldUpdated(gold: String) {
        SpUtils.putString("KEY_USER_GOLD", gold)
        EventBus.getDefault().post(GoldUpdateEvent())
    }

    override fun onStepWithdraw(bean: StepWithdrawBean) {
        ToastUtils.show(bean.btn_text)
    }

    /** The task list was loaded again: so are the header's red packets. */
    override fun onRefreshAd() {
        presenter.resumeModels()
    }

    override fun onRefreshRequest() {
        presenter.loadPageData(1)
    }

    override fun onSignSuccess() {
        presenter.loadPageData(1)
    }

    /** The Alipay cash slot plays its video as a header red packet does. */
    override fun onHeaderTaskClick(bean: MainHeaderTaskBean) = playVideo(21000, YunDongEvent.POSITION_RED_ZFB, bean.task_id)

    override fun onToolClick() {}

    override fun onRewardGold(gold: Int, fromSign: Boolean) {
        ToastUtils.show((if (fromSign) "签到奖励" else "奖励") + "+" + gold + "金币")
    }

    override fun onFloatClick() = playVideo(5000, HomeEvents.HOME_FLOAT_RED_PACK, "")

    override fun onWithdrawSuccess(money: String) {
        ToastUtils.show("提现成功：" + money + "元")
    }
}
