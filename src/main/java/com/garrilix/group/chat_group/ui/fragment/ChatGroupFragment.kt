/*
 * Runs a red-envelope chat group screen. It loads page data through ChatGroupViewModel, converts
 * each server message into a typed list item and appends it to the shared items list that backs a
 * MultiTypeAdapter. Taps on envelope items, and video-finish events from EventBus, lead to expiry
 * checks, grabs or openings. Their results come back through the LiveData observers set up in
 * createObserver. Those observers update envelope status in place, show an arrival dialog or
 * launch a result page, and then schedule the next random message or, for groupType 3, the next
 * envelope after a countdown. The items list, currentRedEnvelope and the requestPending and
 * needNextRed flags are shared by all these callbacks, so most handlers first return early when
 * isDestroyedOrDetached is true.
 */
package com.garrilix.group.chat_group.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.ChatGroupFinishEvent
import com.garrilix.common.network.Content
import com.garrilix.common.network.NetworkCallback
import com.garrilix.common.network.Status
import com.garrilix.group.R
import com.garrilix.group.chat_group.bean.MessageLeftADBean
import com.garrilix.group.chat_group.bean.MessageLeftRedEnvelopeBean
import com.garrilix.group.chat_group.bean.MessageLeftTextBean
import com.garrilix.group.chat_group.bean.MessageRightTextBean
import com.garrilix.group.chat_group.ui.dialog.ChatGroupInputDialog
import com.garrilix.group.chat_group.ui.dialog.ChatGroupMoneyWithdrawTipDialog
import com.garrilix.group.chat_group.ui.dialog.ChatGroupRedArrivedDialog
import com.garrilix.group.databinding.FragmentChatGroupBinding
import com.garrilix.group.helper.WithdrawEntryHelper
import com.garrilix.group.ui.fragment.NineLotteryFragment
import com.garrilix.group.viewmodel.ChatGroupViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import me.drakeet.multitype.MultiTypeAdapter
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppLog
import unnamed.ToastUtils
import unnamed.SignInSettings
import unnamed.NetworkChangingReceiver
import unnamed.ClickThrottle
import unnamed.RedEnvelopeListener
import unnamed.AppConfig
import unnamed.SpUtils
import unnamed.PopupHelper
import unnamed.UidManager
import unnamed.AdLauncher
import unnamed.MessageRightTextViewBinder
import unnamed.MessageLeftTextViewBinder
import unnamed.MessageLeftRedEnvelopeViewBinder
import unnamed.MessageLeftADViewBinder
import unnamed.StatusBarUtil
import unnamed.StatusBarPadding
import unnamed.ScreenUtils
import unnamed.ActivityUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * 领红包群聊-页面
 */
class ChatGroupFragment : BaseDbFragment<ChatGroupViewModel, FragmentChatGroupBinding>(),
    NetworkCallback {

    /**
     * Latest page payload from pageDataLiveData. Its settings (appear_ad_msg_num,
     * static_oper_time, ad_msg_rate, cpad_switch_reward_run_view) tune timing and ad triggers
     * elsewhere, and each read has a fallback for when this is null.
     */
    private var pageBean: ChatGroupPageBean? = null

    //页面不可见时收到的领取结果，待恢复时再展示
    private var pendingResultShow = false

    //是否需要请求下一个红包
    private var needNextRed = false
    /**
     * Set by onSendClick(1). It makes the next showInputDialog build a fresh popup instead of
     * toggling the existing one, and is cleared when that popup is built.
     */
    private var inputDialogPending = false
    /**
     * Set before a result page is opened, so that onWithdrawResult shows the arrival dialog with
     * needSendNewMsg true, which restarts the message flow. It is cleared as soon as it is used.
     */
    private var needShowArrivedDialog = false

    /**
     * Envelope the user last tapped. Grab requests, status updates and finish-event handling all
     * act on this one item, and it is replaced on every tap that passes checkRedEnvelopeGrabbable.
     */
    private var currentRedEnvelope: MessageLeftRedEnvelopeBean? = null
    /**
     * Gate checked by startOneRandomMessage. initView sets it true for every groupType except 1.
     * For type 1 it is switched on by setupPage, by the 10 s runnable, by a newer envelope turning
     * out expired, or by closing the arrival dialog.
     */
    private var randomMessageEnabled = false
    /**
     * Raised in setupPage when a type 3 or 4 envelope is already listed in groupType 1. It is
     * consumed on the spot to post the delayed enable.
     */
    private var needDelayedRandom = false
    /**
     * Input popup kept between taps so that showInputDialog can toggle it rather than rebuild it.
     */
    private var inputPopup: BasePopupView? = null
    /**
     * Countdown for groupType 3. If it completes without being cancelled, the next envelope is
     * requested. It is cancelled when an envelope is tapped and in onDestroyView.
     */
    private var spellSpeedJob: Job? = null
    /**
     * Launcher for the result page. Its result reaches onWithdrawResult.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds at most one pending delayed random-message request. startOneRandomMessage cancels any
     * previous job before launching a new one.
     */
    private var randomMessageJob: Job? = null
    /**
     * Last cpad_switch_reward_run_view value seen. When the server value differs, the persisted
     * return counter starts again from zero.
     */
    private var curBackFromResultNum = 0
    /**
     * Number of non-ad items inserted since the last feed request. The adapter observer resets it
     * to 0 once it reaches the threshold.
     */
    private var currentInsertMsgCount = 0

    //是否正在请求消息返回
    @Volatile
    private var requestPending = false
    /**
     * Window Y of the money region. It is measured once, when the first arrival dialog is shown,
     * then reused and also written to SpUtils.
     */
    private var moneyRegionTop = 0
    /**
     * Registered in initView and unregistered in onDestroyView, so both calls happen once per
     * view.
     */
    private var networkReceiver: NetworkChangingReceiver? = null

    /**
     * Lazily created so that the same adapter survives across calls. initView registers one view
     * binder per list bean class.
     */
    private val adapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }

    //首次进入页面
    private var firstResume = true

    /**
     * 群类型，3为组队拼手速
     */
    private var groupType: Int? = -1

    private var groupName: String? = ""
    /**
     * Backing list for the adapter. After each append adapter.items is set to this same list, so
     * additions made in place here are what the adapter renders.
     */
    private var items: MutableList<Any>? = ArrayList()
    private val gson: Gson by lazy { Gson() }
    /**
     * Starts non-null so that setupPage can copy page fields into it before any refresh response
     * arrives.
     */
    private var pageRefreshBean: ChatGroupPageRefreshBean? = ChatGroupPageRefreshBean()
    /**
     * Posted on recyclerView with a 10 s delay for groupType 1 when a newer envelope is listed.
     * Tapping a newer envelope removes it.
     */
    private val enableRandomMessageRunnable = Runnable { enableRandomMessage() }

    //控制消息列表自动滚动
    @Volatile
    private var autoScrollEnabled = true
    /**
     * Posted on the root view when a touch ends. It is removed on the next ACTION_DOWN, so only
     * the last release schedules the resume.
     */
    private val scrollToLatestRunnable = Runnable { scrollToLatest() }
    /**
     * Adapter position recorded by the data observer when a feed request is triggered. It stays -1
     * until the first trigger.
     */
    private var insertPosition = -1

    override fun layoutId(): Int = R.layout.fragment_chat_group

    /**
     * Gives the binding its lifecycle owner, the Controller that handles layout clicks, and the
     * view model. The title shows the bare group name until setupPage adds the people count.
     */
    override fun initData() {
        mDatabind.run {
            lifecycleOwner = this@ChatGroupFragment
            controller = Controller()
            viewModel = mViewModel
            tvTitle.text = groupName
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // Arguments must be read first, because groupType drives every later branch in this
        // method.
        initArguments(savedInstanceState)
        AppLog.d("ChatGroupFragment", "groupType:$groupType  groupName:$groupName")
        // groupType 1 starts with random messages off and enables them only after setupPage
        // decides about newer envelopes.
        if (groupType != 1) {
            randomMessageEnabled = true
        }
        // Pull-to-refresh stays off until setupPage enables it after the first successful load.
        mDatabind.refreshLayout.setEnabledRefresh(false)
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
        initStatusBar()
        initResultLauncher()
        // Every connectivity broadcast calls onNetworkChanged, which throttles repeats and
        // restarts the stalled request chains.
        networkReceiver = NetworkChangingReceiver().apply {
            setListener { onNetworkChanged() }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        //注册网络变化广播
        mActivity?.registerReceiver(networkReceiver, intentFilter)
        //下拉刷新
        mDatabind.refreshLayout.setOnRefreshListener {
            if (isDestroyedOrDetached()) return@setOnRefreshListener
            // Action type 2 is the pull request. With the default pullMoreAddPosition of 1,
            // setupPage inserts the returned messages at the top of the list.
            requestPageData(2)
        }
        //输入框点击
        mDatabind.run {
            includeInput.root.setOnClickListener {
                // Until the first page load has data, a tap only shows a toast and no popup is
                // built.
                if (mViewModel.pageDataLiveData.value?.data == null) {
                    ToastUtils.show("请耐心等待页面数据加载完成！")
                    return@setOnClickListener
                }
                showInputDialog()
            }
        }
        //消息列表
        adapter.register(MessageLeftTextBean::class.java, MessageLeftTextViewBinder())
        adapter.register(MessageRightTextBean::class.java, MessageRightTextViewBinder())
        adapter.register(MessageLeftRedEnvelopeBean::class.java, MessageLeftRedEnvelopeViewBinder(object :
            RedEnvelopeListener {
            // The order matters: guard checks, then record the tapped envelope, then for
            // groupTypes 1 and 2 ask for messages back once, then route by group and envelope
            // type.
            override fun onOpen(redEnvelopeBean: MessageLeftRedEnvelopeBean) {
                if (isDestroyedOrDetached()) return
                if (!checkRedEnvelopeGrabbable(redEnvelopeBean)) return
                currentRedEnvelope = redEnvelopeBean
                when (groupType) {
                    1, 2 -> {
                        // requestPending lets requestMessageBack fire only once while a grab is in
                        // progress. It is cleared by the grab result, by expiry, or by the
                        // newer-envelope check.
                        if (!requestPending) {
                            mViewModel.requestMessageBack(groupType.toString())
                        }
                        requestPending = true
                    }
                }

                // hb_type 3 and 4 are the two values treated as newer envelopes throughout this
                // class.
                val isNewer = redEnvelopeBean.hb_type == 3 || redEnvelopeBean.hb_type == 4
                AppLog.d("ChatGroupFragment", "is_newer:$isNewer  red_type:${redEnvelopeBean.hb_type}")
                when (groupType) {
                    1 -> {
                        if (isNewer) {
                            // Tapping a newer envelope cancels the pending 10 s enable, so random
                            // messages stay off until its outcome is known.
                            mDatabind.recyclerView.removeCallbacks(enableRandomMessageRunnable)
                            // hb_type 4 in groupType 1 skips the ad dialog and goes straight to
                            // the expiry check. Its answer arrives in onNewerRedExpire.
                            if (redEnvelopeBean.hb_type == 4) {
                                checkNewerRedExpire(1)
                                return
                            }
                        }
                    }
                    3 -> {
                        // An unfinished countdown is cancelled. A cancelled job completes with a
                        // non-null cause, so its completion handler does not request the next
                        // envelope.
                        if (spellSpeedJob?.isCancelled == false || spellSpeedJob?.isCompleted == false || spellSpeedJob?.isActive == true) {
                            spellSpeedJob?.cancel()
                        }
                    }
                }

                // hb_type 1 and 3 show the transition dialog and then call openRedEnvelope.
                // hb_type 2 with ad_status 1 shows the dialog and then grabs with position 3. Any
                // other type grabs at once with position 2. For example, hb_type 3 in groupType 1
                // leads to the dialog and then checkNewerRedExpire(3).
                when (redEnvelopeBean.hb_type) {
                    1, 3 -> {
                        ADTransitionDialog.show(mActivity) {
                            openRedEnvelope(isNewer)
                        }
                    }
                    else -> {
                        if (redEnvelopeBean.hb_type == 2 && redEnvelopeBean.ad_status == 1) {
                            ADTransitionDialog.show(mActivity, "观看5s广告即可到账") {
                                grabRedEnvelope(3)
                            }
                            return
                        }
                        grabRedEnvelope(2)
                    }
                }
            }
        }))
        adapter.register(MessageLeftADBean::class.java, MessageLeftADViewBinder())
        //插入的消息数达到阈值后请求一条信息流消息
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Counts inserted items toward the feed threshold, which is appear_ad_msg_num, or 3
            // when unset. With threshold 3, single inserts at positions 10, 11 and 12 bring the
            // count to 3 on the third insert, which sets insertPosition to 13, requests a feed
            // message and resets the count to 0.
            override fun onItemRangeInserted(startPosition: Int, itemCount: Int) {
                AppLog.d("ChatGroupFragment", "has_data_insert:itemCount=$startPosition  itemCount=$itemCount currentInsertMsgCount=$currentInsertMsgCount appear_ad_msg_num=${pageBean?.appear_ad_msg_num}")
                // Only the first inserted item is checked. A batch that starts with an ad item is
                // not counted at all, so the feed message itself never counts toward the next one.
                if (adapter.items[startPosition] !is MessageLeftADBean) {
                    currentInsertMsgCount += itemCount
                    AppLog.d("ChatGroupFragment", "final_currentInsertMsgCount=$currentInsertMsgCount")
                    if (currentInsertMsgCount >= (pageBean?.appear_ad_msg_num ?: 3)) {
                        AppLog.d("ChatGroupFragment", "final_current_insert_position=$currentInsertMsgCount")
                        insertPosition = startPosition + 1
                        requestFeedMessage()
                        currentInsertMsgCount = 0
                    }
                }
            }
        })
        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // With no item animator, the frequent notifyItemChanged calls from status updates
            // redraw rows without animation.
            itemAnimator = null
            adapter = this@ChatGroupFragment.adapter
        }
        //手指按下时停止自动滚动，抬起后延时恢复
        mDatabind.recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                // A finger down stops automatic scrolling and cancels any resume that is already
                // scheduled.
                MotionEvent.ACTION_DOWN -> {
                    AppLog.d("ChatGroupFragment", "list_down_can_not_scroll")
                    mDatabind.root.removeCallbacks(scrollToLatestRunnable)
                    autoScrollEnabled = false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    AppLog.d("ChatGroupFragment", "list_up_can_not_scroll")
                    // The resume delay is static_oper_time seconds. A value of 3 gives 3000 ms,
                    // and an unset value gives 0, which resumes on the next loop pass.
                    mDatabind.root.postDelayed(scrollToLatestRunnable, (pageBean?.static_oper_time ?: 0) * 1000L)
                }
            }
            // Returning false leaves the touch to RecyclerView, so manual scrolling still works.
            false
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        // Each LiveData is wired to one handler. The observers use the fragment as lifecycle
        // owner, so they deliver only while it is started.
        mViewModel.pageDataLiveData.observe(this) { bindPageBean(it) }
        mViewModel.messageBackLiveData.observe(this) { onMessageBackReceived(it) }
        mViewModel.takeRedResultLiveData.observe(this) { onRedEnvelopeResult(it) }
        mViewModel.redExpiredLiveData.observe(this) { onRandomMessageExpired(it) }
        mViewModel.pageRefreshLiveData.observe(this) { onRefreshBeanChanged(it) }
        mViewModel.newerRedExpireLiveData.observe(this) { onNewerRedExpire(it) }
        mViewModel.takeNewerRedResultLiveData.observe(this) { onRedEnvelopeOpenedResult(it) }
        mViewModel.feedMessageLiveData.observe(this) { onFeedMessageReceived(it) }
        mViewModel.randomMessageLiveData.observe(this) { onRandomMessageReceived(it) }
        mViewModel.nextRedLiveData.observe(this) { onNextRedReceived(it) }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume. It does nothing until page data exists, and otherwise it
        // restarts the random-message chain after returning from another screen.
        startOneRandomMessage(2)
        if (firstResume) {
            firstResume = false
            // The first resume triggers the full load with action 1. Later resumes keep the
            // current list.
            requestPageData(1)
        }
        if (pendingResultShow) {
            // A grab result that arrived while the fragment was not resumed is shown now from the
            // LiveData's current value.
            pendingResultShow = false
            showResult(mViewModel.takeRedResultLiveData.value)
        }
        StatusBarUtil.setDarkStatusBar(activity)
    }

    override fun onDestroyView() {
        // Jobs are cancelled and the receiver is unregistered before the view goes away, so no
        // callback touches a dead binding through them.
        PopupHelper.dismissCurrent()
        if (spellSpeedJob?.isCancelled == false) {
            spellSpeedJob?.cancel()
        }
        if (randomMessageJob?.isCancelled == false) {
            randomMessageJob?.cancel()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mActivity?.unregisterReceiver(networkReceiver)
        super.onDestroyView()
    }

    override fun onRetry() {
        // A retry reloads the whole page with action 1, which replaces the list.
        requestPageData(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatGroupFinishEvent(event: ChatGroupFinishEvent?) {
        // Events posted on the main thread. Events from other instances are ignored by comparing
        // pageHashCode with this fragment's hashCode.
        if (isDestroyedOrDetached() || event == null) return
        //只处理本页面发出的事件
        if (event.pageHashCode != hashCode()) return
        // Repeats with the same key within 800 ms are dropped.
        if (!ClickThrottle.canClickWithInterval("ChatGroupFinishEvent", 800)) return
        AppLog.d("ChatGroupFragment", "finish_video_event:${gson.toJson(event)}")
        // Reuses the tap checks, so an event for an envelope that is already taken or busy is
        // refused with the same toast.
        if (!checkRedEnvelopeGrabbable(currentRedEnvelope)) return
        // Only type 23001 with a current envelope is acted on. videoType 1071 coming from
        // "take_newer_red" continues the newer flow; any other 1071 grabs with position 3, and
        // 1072 to 1074 grab with position 4.
        if (event.type == 23001) {
            if (currentRedEnvelope == null) return
            when (event.videoType) {
                1071 -> {
                    if (TextUtils.equals(event.from, "take_newer_red")) {
                        checkNewerRedExpire(2)
                    } else {
                        grabRedEnvelope(3)
                    }
                }
                1072, 1073, 1074 -> grabRedEnvelope(4)
            }
        }
    }

    private fun initArguments(bundle: Bundle?) {
        // A restored bundle takes precedence where it holds the key; otherwise the arguments are
        // read.
        groupType = bundle?.get("chat_group_type") as Int? ?: arguments?.getInt("chat_group_type", -1)
        // A restored bundle wins when it holds the name; otherwise the argument is used, with ""
        // as default.
        groupName = bundle?.getString("chat_group_name") ?: arguments?.getString("chat_group_name", "")
        val isLegalJump: Any? = bundle?.getString("chat_group_is_legal_jump", "")
            ?: arguments?.getBoolean("chat_group_is_legal_jump", false)
        // Only a Boolean false aborts. When a bundle is passed in, the value read is a String,
        // which never equals false, so restoration does not throw.
        if (isLegalJump == false) {
            throw IllegalAccessError("Please use 'ChatGroupJumpHelper' to jump!")
        }
    }

    private fun initResultLauncher() {
        // Registered during initView, before the fragment is started, as the Activity Result API
        // requires.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onWithdrawResult(it)
        }
    }

    /**
     * The binding receives every Content, including non-success states, so the layout can reflect
     * loading or error. Only SUCCESS runs setupPage.
     */
    private fun bindPageBean(it: Content<ChatGroupPageBean>?) {
        mDatabind.pageResult = it
        if (isDestroyedOrDetached()) return
        if (it == null) return
        pageBean = it.data
        when (it.status) {
            Status.SUCCESS -> setupPage()
            else -> {
            }
        }
    }

    //处理返回消息
    @SuppressLint("NotifyDataSetChanged")
    private fun onMessageBackReceived(it: ChatGroupMessageBackBean?) {
        // If the returned batch holds an envelope, the earliest open envelope is first marked
        // status 5. Then every message is appended, the whole list is rebound, and the view jumps
        // to the bottom.
        if (isDestroyedOrDetached()) return
        if (it == null) return
        val list = it.list
        val redIndex = it.list?.indexOfFirst { bean -> bean.type == 1 }
        if (redIndex != -1) {
            finishTookLastRed()
        }
        if (!list.isNullOrEmpty()) {
            for (position in 0 until list.size) {
                val messageBean = list[position]
                items = appendMessage(messageBean, items!!)
            }
        }
        adapter.items = items!!
        adapter.notifyDataSetChanged()
        mDatabind.recyclerView.scrollToPosition((items?.size ?: 0) - 1)
        // groupType 3 starts its countdown when the batch brought an envelope.
        if (groupType == 3 && redIndex != -1) {
            startSpellSpeedCountDown()
        }
    }

    private fun onRedEnvelopeResult(it: ChatGroupResultBean?) {
        if (isDestroyedOrDetached()) return
        if (it == null) return
        // The tapped envelope becomes status 2 both on the bean and in the adapter row.
        currentRedEnvelope?.hb_status = 2
        updateRedEnvelopeStatus(currentRedEnvelope, 2)
        // The result is shown at once only if the fragment is resumed; otherwise onResume shows it
        // later.
        if (isResumed) showResult(it) else pendingResultShow = true
        when (groupType) {
            1, 2 -> {
                requestPending = false
            }
        }
    }

    /**
     * Only the first message of a non-empty response is used. Both branches call
     * startOneRandomMessage, so the chain continues after empty replies too. With ad_msg_rate 5,
     * the next request goes out 5 s later.
     */
    private fun onRandomMessageReceived(it: ChatGroupRandomMessageBean?) {
        if (isDestroyedOrDetached()) return
        if (it != null && (it.list?.size ?: 0) > 0) {
            val redIndex = it.list?.indexOfFirst { bean -> bean.type == 1 }
            // An incoming envelope closes the oldest still-open envelope (groupTypes 1 and 2
            // only).
            if (redIndex != -1) {
                finishTookLastRed()
            }
            val random = it.list?.get(0)
            items = appendMessage(random, items!!)
            adapter.items = items!!
            //滚动到底部
            val listSize = items?.size ?: 0
            if (listSize > 1) {
                adapter.notifyItemInserted(listSize - 1)
                adapter.notifyItemRangeChanged(listSize - 2, listSize - 1)
                // The view follows new messages only while the user is not holding or recently
                // touched the list.
                if (autoScrollEnabled) {
                    mDatabind.recyclerView.smoothScrollToPosition(listSize - 1)
                }
            }
            //组队拼手速群收到的消息中有红包时开始倒计时
            if (groupType == 3 && redIndex != -1) {
                startSpellSpeedCountDown()
            }
            startOneRandomMessage(4)
            return
        }
        startOneRandomMessage(3)
    }

    /**
     * Only the first message of the response is used. Null or empty responses are ignored, and the
     * next feed request waits for enough further inserts.
     */
    private fun onFeedMessageReceived(it: ChatGroupFeedMessageBean?) {
        if (isDestroyedOrDetached()) return
        if (it == null) return
        if ((it.list?.size ?: 0) <= 0) return
        val firstMessage = it.list?.get(0)
        items = appendMessage(firstMessage, items!!)
        adapter.items = items!!
        val listSize = items?.size ?: 0
        if (listSize > 1) {
            val targetPosition = if (insertPosition != -1) insertPosition else listSize - 1
            if (targetPosition < adapter.items.size) {
                adapter.notifyItemInserted(targetPosition)
                adapter.notifyItemRangeChanged(targetPosition - 1, listSize - 1)
            }
            if (autoScrollEnabled) {
                mDatabind.recyclerView.smoothScrollToPosition(listSize - 1)
            }
        }
    }

    /**
     * finish true means no envelopes remain: a toast is shown and nothing is flagged.
     */
    private fun onNextRedReceived(it: ChatGroupGetNextRedBean?) {
        if (isDestroyedOrDetached()) return
        val isFinish: Boolean = it?.finish == true
        if (isFinish) {//没有红包
            ToastUtils.show(getString(R.string.chat_group_tip_red_run_out))
            return
        }
        //后端返回了一个红包
        if (it != null && (it.list?.size ?: 0) > 0) {
            val firstMessage = it.list?.get(0)
            items = appendMessage(firstMessage, items!!)
            adapter.items = items!!
            //滚动到底部
            val listSize = items?.size ?: 0
            if (listSize > 1) {
                adapter.notifyItemInserted(listSize - 1)
                adapter.notifyItemRangeChanged(listSize - 2, listSize - 1)
                if (autoScrollEnabled) {
                    mDatabind.recyclerView.smoothScrollToPosition(listSize - 1)
                }
            }
            val redIndex = it.list?.indexOfFirst { bean -> bean.type == 1 }
            if (groupType == 3 && redIndex != -1) {
                startSpellSpeedCountDown()
            }
            return
        }
        // An empty reply without finish leaves needNextRed set, so a later network change or a
        // closed dialog retries through requestNextRed.
        needNextRed = true
    }

    /**
     * 组队拼手速时显示下一条倒计时
     */
    private fun startSpellSpeedCountDown() {
        AppLog.d("ChatGroupFragment", "spell_speed_group_count_down_job:${spellSpeedJob?.isCompleted}  ${spellSpeedJob?.isCancelled} ${spellSpeedJob?.isActive}")
        // An unfinished job means a countdown is already running, so the call is ignored. With no
        // job yet, null == false is false and the countdown proceeds.
        if (spellSpeedJob?.isCompleted == false) {
            return
        }
        var targetEnvelope: MessageLeftRedEnvelopeBean? = null
        // The first envelope in list order with hb_status 1 (open) supplies the number of seconds
        // to count down.
        for (index in 0 until adapter.items.size) {
            val leftRedEnvelopeItem = adapter.items[index]
            if (leftRedEnvelopeItem is MessageLeftRedEnvelopeBean) {
                if (leftRedEnvelopeItem.hb_status == 1) {
                    targetEnvelope = leftRedEnvelopeItem
                    break
                }
            }
        }
        var curExpire = targetEnvelope?.expire ?: 0
        AppLog.d("ChatGroupFragment", "spell_speed_group_count_down:$curExpire")
        // Nothing starts without an open envelope or with expire of 0 or less. With expire 5, the
        // loop runs five 1 s delays and then completes.
        if (targetEnvelope != null && curExpire > 0) {
            spellSpeedJob = lifecycleScope.launch(Dispatchers.IO) {
                while (curExpire > 0) {
                    delay(1000L)
                    --curExpire
                }
            }
            // A null cause means the loop ran to the end. Then needNextRed is raised and the next
            // envelope requested. Cancellation gives a CancellationException and skips the
            // request.
            spellSpeedJob?.invokeOnCompletion {
                AppLog.d("ChatGroupFragment", "start_next_red:${it?.localizedMessage}  ${it?.message}")
                if (it == null) {
                    needNextRed = true
                    requestNextRed()
                }
            }
        }
    }

    /**
     * Result of taking a newer envelope. It clears requestPending, marks the envelope taken, flags
     * the arrival dialog for when the page returns, and sets is_newer_red before the result is
     * serialized.
     */
    private fun onRedEnvelopeOpenedResult(it: ChatGroupResultBean?) {
        if (isDestroyedOrDetached()) return
        if (it == null) return
        requestPending = false
        currentRedEnvelope?.hb_status = 2
        updateRedEnvelopeStatus(currentRedEnvelope, 2)
        needShowArrivedDialog = true
        it.is_newer_red = true
        openResultPage(it)
    }

    private fun onNewerRedExpire(bean: ChatGroupNewerRedExpireBean?) {
        if (isDestroyedOrDetached()) return
        if (bean == null) return
        // A not-expired envelope is taken right away behind a "receiving" popup. An expired one is
        // marked status 3 and random messages are switched back on.
        if (bean.is_expire == false) {
            activity?.let { PopupHelper.showPopup(it, "正在领取中") }
            mViewModel.takeNewerRedResult()
        } else {
            requestPending = false
            updateRedEnvelopeStatus(currentRedEnvelope, 3)
            randomMessageEnabled = true
            startOneRandomMessage(9)
        }
    }

    private fun onRefreshBeanChanged(it: ChatGroupPageRefreshBean?) {
        if (isDestroyedOrDetached()) return
        if (it == null) return
        // The stored refresh bean is replaced and the money display is redrawn from it.
        pageRefreshBean = it
        updateMoneyProgress()
    }

    private fun onRandomMessageExpired(it: Boolean?) {
        // For groupTypes 1 and 2, a true value closes the oldest open envelope and frees
        // requestPending for the next tap.
        if (!isDestroyedOrDetached() && it == true) {
            AppLog.d("ChatGroupFragment", "get_one_random_msg333:expire")
            when (groupType) {
                1, 2 -> {
                    finishTookLastRed()
                    requestPending = false
                }
            }
        }
    }

    private fun onWithdrawResult(it: ActivityResult) {
        // Only RESULT_OK reacts. A missing amount extra becomes "0.00". toPlainString avoids
        // exponent form, so "1E+1" is shown as "10".
        if (it.resultCode == Activity.RESULT_OK) {
            val money = it.data?.getStringExtra("chat_group_get_money") ?: "0.00"
            val bigDecimal = BigDecimal(money)
            val result = bigDecimal.toPlainString()
            // After a newer or groupType 3 result, the dialog is told to send a new message when
            // closed; otherwise it only counts the return from the result page.
            if (needShowArrivedDialog) {
                needShowArrivedDialog = false
                showRedArrivedDialog(result, true, true)
            } else {
                showRedArrivedDialog(result, backFromResultPage = true)
            }
        }
    }

    /**
     * 从结果页返回指定次数后展示广告
     */
    private fun handleBackFromResult() {
        // Counts returns from the result page in SpUtils. With cpad_switch_reward_run_view 3, the
        // third return shows the interstitial and stores 0 again. A value of 0 or less disables
        // the counting.
        val cpadSwitchRewardRunView = pageBean?.cpad_switch_reward_run_view ?: 0
        if (cpadSwitchRewardRunView > 0) {
            var backFromCount = SpUtils.getInt("KEY_CHAT_GROUP_BACK_FROM_RESULT_COUNT", 0)
            if (curBackFromResultNum != cpadSwitchRewardRunView) {
                curBackFromResultNum = cpadSwitchRewardRunView
                backFromCount = 0
            }
            backFromCount += 1
            AppLog.d("ChatGroupFragment", "back_from_count=$backFromCount  curBackFromResultNum=$cpadSwitchRewardRunView")
            backFromCount = if (backFromCount >= cpadSwitchRewardRunView) {
                AdLauncher.showInterstitialAd(mActivity, 2501)
                0
            } else backFromCount
            SpUtils.putInt("KEY_CHAT_GROUP_BACK_FROM_RESULT_COUNT", backFromCount)
        }
    }

    private fun openRedEnvelope(isNewer: Boolean) {
        // In groupType 1 a newer envelope must pass the expiry check before it is taken; every
        // other case grabs directly.
        if (groupType == 1 && isNewer) {
            checkNewerRedExpire(3)
        } else {
            grabRedEnvelope(1)
        }
    }

    private fun grabRedEnvelope(position: Int) {
        // position only feeds the log line. The take request uses the current envelope's id, or ""
        // when there is none.
        AppLog.d("ChatGroupFragment", "get_one_random_msg222:$position  ${currentRedEnvelope?.hongbao_id}")
        mActivity?.let { PopupHelper.showPopup(it, "正在领取中") }
        mViewModel.takeRedEnvelope(currentRedEnvelope?.hongbao_id ?: "", groupType.toString())
    }

    private fun checkNewerRedExpire(position: Int) {
        // position only labels the log. The answer arrives in onNewerRedExpire through
        // newerRedExpireLiveData.
        AppLog.d("ChatGroupFragment", "check_newer_red_expire:call_position=$position")
        mActivity?.let { PopupHelper.showPopup(it, "检测中") }
        mViewModel.requestNewerRedOutDate()
    }

    @Synchronized
    private fun startOneRandomMessage(position: Int) {
        // Returns early while a request is running, before page data exists, when the fragment is
        // not visible, when the activity is gone, or while randomMessageEnabled is false.
        if (mActivity == null) return
        AppLog.d("ChatGroupFragment", "start_one_random_message_call_position:$position")
        val data = mViewModel.pageDataLiveData.value?.data
        AppLog.d("ChatGroupFragment", "start_one_random_message:${mViewModel.oneRandomMessageRunning} ${data != null}   isVisible=$isVisible  isResumed=$isResumed isHidden=$isHidden${ActivityUtils.isActivityAlive(mActivity!!)}  $randomMessageEnabled")
        if (isDestroyedOrDetached() || mViewModel.oneRandomMessageRunning) {
            return
        }
        val dataValue = mViewModel.pageDataLiveData.value?.data
        if (dataValue == null || isVisible.not() || ActivityUtils.isActivityAlive(mActivity!!).not() || randomMessageEnabled.not()) {
            return
        }
        if (randomMessageJob?.isCancelled == false || randomMessageJob?.isCompleted == false || randomMessageJob?.isActive == true) {
            randomMessageJob?.cancel()
        }
        // The request is sent ad_msg_rate seconds later (5 by default), and only if the fragment
        // is still visible. The second argument is "2" while a grab is pending or in groupType 3,
        // and "0" otherwise.
        randomMessageJob = lifecycleScope.launch {
            delay((pageBean?.ad_msg_rate ?: 5) * 1000L)
            if (isVisible && !isDestroyedOrDetached()) {
                mViewModel.requestOneRandomMessage(groupType.toString(), if (requestPending || groupType == 3) "2" else "0")
            }
        }
    }

    @Synchronized
    private fun requestNextRed() {
        // needNextRed is consumed only when the request can really be sent. Otherwise it stays set
        // for a later retry.
        if (needNextRed && !isDestroyedOrDetached() && isVisible) {
            if (ActivityUtils.isActivityAlive(mActivity!!)) {
                needNextRed = false
                mViewModel.getNextRed(groupType.toString())
            }
        }
    }

    private fun requestPageData(actionType: Int, pullMoreAddPosition: Int? = 1) {
        // groupType is sent as text, so an unset groupType goes out as "null" or "-1" depending on
        // how it was read.
        mViewModel.requestPageData(actionType.toString(), groupType.toString(), pullMoreAddPosition)
    }

    private fun checkRedEnvelopeGrabbable(it: MessageLeftRedEnvelopeBean?): Boolean {
        // When the tapped id matches the current envelope, statuses 2 to 5 each give their own
        // toast and refuse the tap; status 1 passes. For example, a second tap on a taken envelope
        // shows "已领取" and returns false.
        if (it?.hongbao_id == currentRedEnvelope?.hongbao_id) {
            val tip = when (currentRedEnvelope?.hb_status) {
                2 -> "该红包已领取！"
                3 -> "该红包已过期！"
                4 -> "该红包已失效！"
                5 -> "该红包已领完！"
                else -> ""
            }
            if (!TextUtils.isEmpty(tip)) {
                ToastUtils.show(tip)
                return false
            }
        }
        //新人红包正在检测是否过期
        if (currentRedEnvelope?.hb_type == 3 || currentRedEnvelope?.hb_type == 4) {
            // While an expiry check for a newer envelope is running, new taps are refused.
            if (mViewModel.newerRedOutDateRunning) {
                ToastUtils.show("该红包检测中，请勿重复操作！")
                return false
            }
        }
        // Any take request in flight, newer or normal, refuses further taps.
        if (mViewModel.takeNewerRedRunning || mViewModel.takeRedEnvelopeRunning) {
            ToastUtils.show("该红包领取中，请勿重复领取！")
            return false
        }
        return true
    }

    private fun showResult(it: ChatGroupResultBean?) {
        if (it == null) return
        //小额红包到账
        if (currentRedEnvelope?.hb_type == 2) {
            val money = it.hongbao_money ?: "0.00"
            val bigDecimal = BigDecimal(money)
            val result = bigDecimal.toPlainString()
            showRedArrivedDialog(result, groupType == 3)
        } else {
            if (groupType == 3) {
                needShowArrivedDialog = true
            }
            openResultPage(it)
        }
    }

    private fun checkSmallRedPacketReward() {
        // Compares the server count xehb_num with the count stored when the last ad was shown.
        // With rate 3 and stored 4, a num of 7 stores 7 and shows the ad, while a num of 6 does
        // nothing. Unparsable values skip the check.
        val value = mViewModel.takeRedResultLiveData.value ?: return
        val count = SpUtils.getInt("KEY_GET_SMALL_RED_PACKET_CPAD", 0)
        val rate = AppConfig.appConfig.xehb_ad_cp_rate.toIntOrNull()
        val num = value.xehb_num?.toIntOrNull()
        if (rate != null && num != null) {
            if (count == num) return
            if (num - count >= rate) {
                SpUtils.putInt("KEY_GET_SMALL_RED_PACKET_CPAD", num)
                AdLauncher.showInterstitialAd(requireActivity(), 2503)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateMoneyProgress() {
        // The money text is pushed to displayLiveData before the progress checks, so it updates
        // even when the progress bar is hidden.
        mViewModel.displayLiveData.value = pageRefreshBean?.user_money.toString()
        // has_de_tx equal to 1 hides the payout progress bar whatever the video counts are.
        if (pageRefreshBean?.ew_tx_task?.has_de_tx == 1) {
            mDatabind.includeMoneyWithdrawProgress.root.gone()
            return
        }
        //视频播放总次数
        val videoNum = pageRefreshBean?.ew_tx_task?.video_num ?: 0
        //视频已播放次数
        val userVideoNum = pageRefreshBean?.ew_tx_task?.user_video_num ?: 0
        if (videoNum > 0) {
            mDatabind.includeMoneyWithdrawProgress.run {
                if (root.visibility != View.VISIBLE) root.visible()
                // max is set before progress so the bar does not clamp the new value. For example,
                // 2 watched of 5 shows "2/5".
                progressBar.max = videoNum
                progressBar.progress = userVideoNum
                tvProgress.text = "${progressBar.progress}/${progressBar.max}"
            }
        } else {
            mDatabind.includeMoneyWithdrawProgress.root.gone()
        }
    }

    private fun openResultPage(result: ChatGroupResultBean) {
        // The result is tagged with groupType, serialized to JSON into the fragment arguments, and
        // started through resultLauncher so that onWithdrawResult gets the return.
        result.group_type = groupType
        val resultPage: Fragment = ChatGroupResultFragment().apply {
            arguments = bundleOf(
                    "chat_group_take_red_result" to gson.toJson(result)
            )
        }
        BaseReplaceFragmentActivity.start(resultPage, mActivity, resultLauncher)
    }

    @Synchronized
    private fun hasRedEnvelopeOfTypes(vararg types: Int): Boolean {
        // Returns true at the first envelope whose hb_type equals any of the given types, and
        // false for an empty list.
        for (index in 0 until adapter.items.size) {
            val leftRedEnvelopeItem = adapter.items[index]
            when (leftRedEnvelopeItem) {
                is MessageLeftRedEnvelopeBean -> {
                    types.forEach { type ->
                        if (leftRedEnvelopeItem.hb_type == type) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun finishTookLastRed() {
        // Only groupTypes 1 and 2 close envelopes. The first open envelope from the top of the
        // list is set to status 5, and the scan stops there.
        if (1 == groupType || 2 == groupType) {
            AppLog.d("ChatGroupFragment", "finish_took_last_red start")
            for (index in 0 until adapter.items.size) {
                val leftRedEnvelopeItem = adapter.items[index]
                if (leftRedEnvelopeItem is MessageLeftRedEnvelopeBean) {
                    if (leftRedEnvelopeItem.hb_status == 1) {
                        AppLog.d("ChatGroupFragment", "finish_took_last_red position=$index")
                        updateRedEnvelopeStatus(leftRedEnvelopeItem, 5)
                        break
                    }
                }
            }
        }
    }

    /**
     * 按消息类型转换成列表项并追加到列表，消息为空时返回null
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun appendMessage(messageBean: ChatGroupMessageBean?, messages: MutableList<Any>): MutableList<Any>? {
        if (messageBean == null) return null
        // An envelope message always starts open with status 1, whatever status the server sent.
        if (messageBean.type == 1) {
            messageBean.hb_status = 1
        }
        messageBean.group_type = groupType
        // The message is converted by a JSON round trip into the list bean class for its type.
        // Unknown types return the list unchanged.
        val itemJson = gson.toJson(messageBean)
        val element = when (messageBean.type) {
            1 -> MessageLeftRedEnvelopeBean::class.java
            2 -> MessageLeftTextBean::class.java
            3 -> MessageRightTextBean::class.java
            4 -> MessageLeftADBean::class.java
            else -> return messages
        }
        // If the type has no list item or the conversion fails, the message is dropped and the
        // list is returned unchanged.
        try {
            val itemBean = gson.fromJson(itemJson, element)
            messages.add(itemBean)
        } catch (_: Throwable) {
        }
        return messages
    }

    private fun updateRedEnvelopeStatus(item: MessageLeftRedEnvelopeBean?, status: Int) {
        // indexOf relies on the bean's equals. The status is set on the adapter's own instance and
        // that one row is redrawn. An item not in the list, or null, changes nothing.
        val position = adapter.items.indexOf(item)
        if (position != -1 && adapter.items[position] is MessageLeftRedEnvelopeBean) {
            val redEnvelopeItem = adapter.items[position] as MessageLeftRedEnvelopeBean
            redEnvelopeItem.hb_status = status
            adapter.notifyItemChanged(position)
        }
    }

    private fun scrollToLatest() {
        AppLog.d("ChatGroupFragment", "list_up_count_down_can_scroll")
        // Re-enables following new messages and glides to the last item. An empty list only flips
        // the flag.
        autoScrollEnabled = true
        //滚动到底部
        val listSize = adapter.items.size
        if (listSize > 0) {
            mDatabind.recyclerView.smoothScrollToPosition(listSize - 1)
        }
    }

    private fun initStatusBar() {
        StatusBarUtil.setDarkStatusBar(activity)
        StatusBarPadding.setTopPadding(mDatabind.flStatusBar, StatusBarUtil.getStatusBarHeight(activity))
    }

    private fun showRedArrivedDialog(money: String, needSendNewMsg: Boolean? = false, backFromResultPage: Boolean? = false) {
        // The money region is measured once, the first time the dialog is needed, when the layout
        // is surely laid out. After that the cached value is reused.
        if (moneyRegionTop <= 0) {
            val location = intArrayOf(0, 0)
            mDatabind.moneyRegion.root.getLocationInWindow(location)
            moneyRegionTop = location[1]
            SpUtils.putInt("KEY_CHAT_GROUP_MONEY_REGION_TOP", moneyRegionTop)
            AppLog.d("ChatGroupFragment", "money_region_x:${ScreenUtils.px2dp(location[0])},y:${ScreenUtils.px2dp(location[1])}")
        }
        // The dialog receives the current balance, the won amount and the region top. Its first
        // callback runs onWithdrawLater, and its second opens the withdraw flow.
        ChatGroupRedArrivedDialog.show(mActivity, pageRefreshBean?.user_money ?: "0.00", money, moneyRegionTop, {
            onWithdrawLater(needSendNewMsg, backFromResultPage)
        }) {
            mDatabind.controller?.onWithdrawClick()
        }
    }

    private fun requestFeedMessage() {
        if (mActivity == null) return
        val data = mViewModel.pageDataLiveData.value?.data
        AppLog.d("ChatGroupFragment", "request_one_feed_message:${mViewModel.oneFeedMessageRunning} ${data != null}   $isVisible  ${ActivityUtils.isActivityAlive(mActivity!!)}")
        // Same preconditions as the random-message path, without the enable flag. A request
        // already in flight makes this call a no-op.
        if (isDestroyedOrDetached() || mViewModel.oneFeedMessageRunning) {
            return
        }
        val dataValue = mViewModel.pageDataLiveData.value?.data
        if (dataValue == null || isVisible.not() || ActivityUtils.isActivityAlive(mActivity!!).not()) {
            return
        }
        if (!isVisible || isDestroyedOrDetached()) {
            return
        }
        mViewModel.requestChatGroupOneFeedMessage()
    }

    private fun enableRandomMessage() {
        // Run by the delayed runnable. It lifts the gate and restarts the random-message chain.
        randomMessageEnabled = true
        startOneRandomMessage(1)
    }

    private fun onNetworkChanged() {
        // Repeats within 800 ms are dropped. The call then restarts the random chain and, for
        // groupType 3, retries a pending next-envelope request.
        if (!ClickThrottle.canClickWithInterval("networkChange", 800)) return
        startOneRandomMessage(8)
        if (groupType == 3) {
            requestNextRed()
        }
    }

    private fun onWithdrawLater(needSendNewMsg: Boolean?, backFromResultPage: Boolean?) {
        // Every dialog close refreshes the money state first; type 2 envelopes also check the
        // interstitial count.
        loadRedEnvelopeState()
        //小额红包类型需要弹插屏广告
        if (currentRedEnvelope?.hb_type == 2) {
            checkSmallRedPacketReward()
        }
        if (backFromResultPage == true) {
            handleBackFromResult()
        }
        // A new message is requested only when the caller asked for it: groupType 1 restarts
        // random messages and groupType 3 requests the next envelope.
        if (needSendNewMsg == true) {
            when (groupType) {
                1 -> {
                    randomMessageEnabled = true
                    startOneRandomMessage(7)
                }
                //组队拼手速类型
                3 -> {
                    needNextRed = true
                    requestNextRed()
                }
            }
        }
    }

    private fun loadRedEnvelopeState() {
        // The refresh answer comes back through pageRefreshLiveData, then onRefreshBeanChanged,
        // then updateMoneyProgress.
        mViewModel.refreshPage()
    }

    private fun showInputDialog() {
        inputPopup?.requestFocus()
        // An existing popup is dismissed if it is showing and shown again if not. A fresh one is
        // built only when there is none or after a type 1 send.
        if (inputPopup != null && !inputDialogPending) {
            if (inputPopup?.isShow == true)
                inputPopup?.dismiss()
            else
                inputPopup?.show()
        } else {
            inputDialogPending = false
            // The text callback mirrors the input, trimmed, into chatTextLiveData and highlights
            // the input bar when it is non-empty. The send callback calls onSendClick(2).
            inputPopup = ChatGroupInputDialog.show(activity, {
                mDatabind.includeInput.etInput.isActivated = TextUtils.isEmpty(it).not()
                mViewModel.chatTextLiveData.value = it.trim()
            }) {
                mDatabind.controller?.onSendClick(2)
                AppLog.d("ChatGroupFragment", "send_content:$it")
            }
        }
    }

    /**
     * 设置页面数据，并刷新
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun setupPage() {
        // Runs on every successful load. It enables pull-to-refresh and stops any refresh spinner.
        mDatabind.refreshLayout.run {
            setEnabledRefresh(true)
            setRefreshing(false)
        }
        mDatabind.tvTitle.text = "$groupName(${pageBean?.people_num})"
        // Page fields are copied into pageRefreshBean, so the money and withdraw views read one
        // object whether the data came from a full load or a refresh.
        pageRefreshBean?.let { refreshBean ->
            refreshBean.user_money = pageBean?.user_money
            refreshBean.ew_tx_task?.run {
                sy_dk_num = pageBean?.sy_dk_num
                user_video_num = pageBean?.user_video_num
                video_num = pageBean?.video_num
                has_de_tx = pageBean?.has_de_tx
            }
            refreshBean.hb_tx_task = pageBean?.hb_tx_task
        }
        updateMoneyProgress()

        var lastPosition = 0
        // Action 1 clears and rebuilds the list. Action 2 converts the batch into a separate list
        // and inserts it at index 0 when pullMoreAddPosition is 1, or at the end otherwise. For
        // example, 4 older messages prepended give a lastPosition of 3.
        when (pageBean?.pageActionType) {
            1 -> {
                items?.clear()
                val list = pageBean?.list
                if (!list.isNullOrEmpty()) {
                    list.forEach { bean ->
                        items = appendMessage(bean, items!!)
                    }
                }
            }
            2 -> {
                val redIndex = pageBean?.list?.indexOfFirst { bean -> bean.type == 1 }
                if (redIndex != -1) {
                    finishTookLastRed()
                }
                var pageMessages: MutableList<Any>? = ArrayList()
                val list = pageBean?.list
                if (!list.isNullOrEmpty()) {
                    list.forEach { messageBean ->
                        pageMessages = appendMessage(messageBean, pageMessages!!)
                    }
                    val size = pageMessages?.size ?: 0
                    if (size > 0) {
                        lastPosition = size - 1
                        items?.addAll(if (pageBean?.pullMoreAddPosition == 1) 0 else adapter.items.size, pageMessages!!)
                    }
                }
            }
        }
        adapter.items = items!!
        adapter.notifyDataSetChanged()
        // After binding, action 1 scrolls to the bottom and starts the message flow, while action
        // 2 jumps to the last inserted row so the reading position stays near the seam.
        when (pageBean?.pageActionType) {
            1 -> {
                if (pageBean?.finish == true) {
                    ToastUtils.show(getString(R.string.chat_group_tip_red_run_out))
                }
                //滚动消息到最底部
                if (!items.isNullOrEmpty()) mDatabind.recyclerView.smoothScrollToPosition(items!!.size - 1)
                when (groupType) {
                    1 -> {
                        // A listed newer envelope holds random messages back for 10 s. Otherwise
                        // they start at once.
                        if (hasRedEnvelopeOfTypes(3, 4)) {
                            needDelayedRandom = true
                        } else {
                            randomMessageEnabled = true
                            startOneRandomMessage(5)
                        }
                        if (needDelayedRandom) {
                            needDelayedRandom = false
                            //有新人红包时延时10s再开始随机消息
                            mDatabind.recyclerView.postDelayed(enableRandomMessageRunnable, 10 * 1000L)
                        }
                    }
                    else -> {
                        // Other groups already have randomMessageEnabled set from initView.
                        startOneRandomMessage(6)
                    }
                }
            }
            2 -> {
                mDatabind.recyclerView.scrollToPosition(lastPosition)
            }
        }
        // groupType 3 starts a countdown whenever the loaded page contains an envelope.
        val redIndex = pageBean?.list?.indexOfFirst { bean -> bean.type == 1 }
        if (groupType == 3 && redIndex != -1) {
            startSpellSpeedCountDown()
        }

        //每天首次进入群聊展示广告
        if (pageBean?.cpad_switch_mrscjrhbqym == 1) {
            // With the switch at 1, the interstitial shows when SignInSettings.isEnabled(52) is
            // false or no value was stored yet. The value from getSignInValue is then stored under
            // KEY_ENTER_CHAT_GROUP.
            if (!SignInSettings.isEnabled(52) || TextUtils.isEmpty(SpUtils.getString("KEY_ENTER_CHAT_GROUP", ""))) {
                AdLauncher.showInterstitialAd(mActivity, 2504)
                //缓存当前日期
                val currentDate = SignInSettings.getSignInValue()
                SpUtils.putString("KEY_ENTER_CHAT_GROUP", currentDate)
            }
        }
    }

    /**
     * Click handlers bound from the layout through the controller variable set in initData. Being
     * inner, they read and change the fragment's state directly.
     */
    inner class Controller {

        /**
         * Uses the same throttle key as onSendClick, so a send and a withdraw tap within 800 ms
         * block each other.
         */
        fun onMoneyWithdrawClick() {
            if (!ClickThrottle.canClickWithInterval("send_msg", 800)) return
            val videoNum = pageRefreshBean?.ew_tx_task?.video_num ?: 0
            val userVideoNum = pageRefreshBean?.ew_tx_task?.user_video_num ?: 0
            //剩余打款次数
            val remainTimes = pageRefreshBean?.ew_tx_task?.sy_dk_num ?: 0
            // Checks run in order: remaining payouts, then whether a task exists, then progress.
            // With video_num 5 and user_video_num 3, the tip dialog shows 2 videos left.
            if (remainTimes <= 0) {
                ToastUtils.show("今日打款机会已用完，请明日再来！")
                return
            }
            if (videoNum <= 0) {
                mDatabind.includeMoneyWithdrawProgress.root.gone()
                ToastUtils.show("暂无现金打款任务！")
                return
            }
            if (userVideoNum >= videoNum) {
                // When enough videos are watched, the lottery opens, and closing it refreshes the
                // money state.
                val fragment = NineLotteryFragment.create()
                fragment.withCloseListener { loadRedEnvelopeState() }
                fragment.showWithManager(parentFragmentManager)
            } else {
                ChatGroupMoneyWithdrawTipDialog.show(mActivity, videoNum - userVideoNum, remainTimes)
            }
        }

        fun onBackClick() {
            AppLog.d("ChatGroupFragment", "click_back")
            activity?.finish()
        }

        fun onWithdrawClick() {
            AppLog.d("ChatGroupFragment", "click_withdraw")
            // Without hb_tx_task nothing happens. Otherwise the balance is passed as a double
            // together with the total and taken counts, and the helper's callback refreshes the
            // page.
            if (pageRefreshBean?.hb_tx_task == null) return
            AppLog.d("ChatGroupFragment", "withdraw_info_json:${gson.toJson(pageRefreshBean?.hb_tx_task)}")
            WithdrawEntryHelper.instance.goWithdraw(
                mActivity,
                this@ChatGroupFragment,
                pageRefreshBean?.user_money?.toDouble() ?: 0.0,
                pageRefreshBean?.hb_tx_task?.total_num ?: 0,
                pageRefreshBean?.hb_tx_task?.lq_num ?: 0
            ) {
                loadRedEnvelopeState()
            }
        }

        fun onSendClick(type: Int) {
            // Empty or blank text only shows a toast. Otherwise the message is shown locally at
            // once and then sent.
            if (!ClickThrottle.canClickWithInterval("send_msg", 800)) return
            AppLog.d("ChatGroupFragment", "click_send")
            val content = mViewModel.chatTextLiveData.value?.trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(getString(R.string.chat_group_what_you_say))
                return
            }
            if (items != null && !isDestroyedOrDetached()) {
                val bean = MessageRightTextBean()
                bean.msg = content
                val nickName = UidManager.getInstance().getNickName()
                bean.name = if (TextUtils.isEmpty(nickName)) "我" else nickName
                bean.touxiang = UidManager.getInstance().getAvatar()
                bean.type = 3
                // Type 1 marks the input popup for rebuilding on the next tap. The popup's own
                // send button uses type 2, which keeps the popup.
                if (type == 1) {
                    inputDialogPending = true
                }
                mViewModel.chatTextLiveData.value = ""
                mDatabind.includeInput.etInput.isActivated = false
                items?.add(bean)
                val listSize = items?.size ?: 0
                // The local item is appended at the end and announced as one insert, which also
                // feeds the observer's feed counter.
                adapter.notifyItemInserted(listSize - 1)
                if (listSize > 1) {
                    adapter.notifyItemRangeChanged(listSize - 2, listSize - 1)
                }
                // The view jumps to the sent message without a smooth scroll, whatever the
                // auto-scroll flag says.
                mDatabind.recyclerView.scrollToPosition(listSize - 1)
                mViewModel.sendChatMessage(groupType.toString(), content!!)
            }
        }
    }
}
