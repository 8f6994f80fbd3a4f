/*
 * Drives a home screen that loads a main-data result through the view model, shows the user's
 * name, balance and avatar, fills a red-packet list once and sends taps into chat groups or a
 * withdraw flow. The first time the page is visible while resumed, setUserVisibleHint either
 * starts a one-time WeChat login or sets isJumpPageByLogin, then requests data. WeChat outcomes
 * come back through onBindWXEvent, onBindSuccess or onBindFail, which lead to startFeedChat; it
 * and the data observer both go into openFullAd. openFullAd may show a once-a-day interstitial,
 * whose callbacks call openFullAd again, and on first entry opens the chat group of the first list
 * item. Flags set before leaving the page are used up in onResume, which reloads data and counts
 * returns from chat groups to pace another interstitial.
 */
package com.garrilix.group.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.HomeEvents
import com.garrilix.common.event.UpdateUserInfoEvent
import com.garrilix.common.network.NetworkCallback
import com.garrilix.common.network.Status
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.group.R
import com.garrilix.group.databinding.FragmentFeedHomeBinding
import com.garrilix.group.helper.WithdrawEntryHelper
import com.garrilix.group.ui.adapter.RedPaperAdapter
import com.garrilix.group.viewmodel.FeedHomeViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdLauncher
import unnamed.BindListener
import unnamed.BindWxPresenter
import unnamed.ChatGroupLauncher
import unnamed.DateUtil2
import unnamed.GlideUtils
import unnamed.InterstitialAdListener
import unnamed.AppLog
import unnamed.MainThreadRunner
import unnamed.SafeRunnable
import unnamed.SpUtils
import unnamed.StatusBarUtil
import unnamed.StatusBarPadding
import unnamed.ToastUtils
import unnamed.UidManager

class FeedHomeFragment : BaseDbFragment<FeedHomeViewModel, FragmentFeedHomeBinding>(), BindListener, NetworkCallback {

    //返回前台是否还需要刷新
    private var needRefresh = false
    /**
     * lqNum and totalNum come from hbTxTask in the last successful result (0 when absent) and are
     * only passed on to the withdraw helper.
     */
    private var lqNum = 0
    private var totalNum = 0
    /**
     * True while a login started by checkWechatLogin is pending; cleared by onBindWXEvent or by
     * onResume, whichever runs first.
     */
    private var isJumpWechatLogin = false
    /**
     * Type and name of the first item of the latest non-empty list, used for the first-entry chat
     * jump and the withdraw flow.
     */
    private var firstType = 0
    private var firstName: String? = ""
    /**
     * Tells the observer to call openFullAd(1) when it fills the list; set when the home flow is
     * asked for before data exists, and never cleared in this class.
     */
    private var isJumpPageByLogin = false
    /**
     * Guards the one-time setup in setUserVisibleHint so the login check and request cancel run
     * once per fragment instance.
     */
    private var isFragmentLoaded = false

    //是否已检查过首页插屏
    private var homeAdChecked = false

    override fun layoutId() = R.layout.fragment_feed_home

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard matters because EventBus throws when the same subscriber registers twice;
            // onDestroyView undoes this.
            EventBus.getDefault().register(this)
        }
        // The presenter gets this fragment as its BindListener, so login outcomes reach
        // onBindSuccess and onBindFail.
        mWechatHelper = BindWxPresenter(mActivity, this)
        StatusBarUtil.setStatusBarTransparent(mActivity)
        // The status bar is made transparent, so flTranslucent is padded by its height to keep
        // content below it.
        StatusBarPadding.setTopPadding(mDatabind.flTranslucent,StatusBarUtil.getStatusBarHeight(mActivity))
        initRecyclerView()
        //设置空的点击事件
        mDatabind.ivCustomerService.setOnClickListener { }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        mViewModel.requestGetDdhlMain()
    }

    override fun createObserver() {
        // Runs for every load; the binding always gets the raw result, but the rest runs only when
        // the fragment is not gone and data is present.
        mViewModel.mainResult.observe(viewLifecycleOwner) { content ->
            mDatabind.result = content

            if (isGone) return@observe
            if (content?.data != null) {
                val res = content.data
                // Cached for showHomeInterAdIfNeeded and countBackFromChatGroupNum, which read
                // their switches from it.
                mainResult = res

                when (content.status) {
                    Status.SUCCESS -> {
                        mDatabind.gpMain.visible()
                        with(mViewModel) {
                            titleText.value = res?.userName ?: ""
                            toastText.value = res?.userMoney.toString()
                            // Null when the result or kefuUrl is null, true only for a non-empty
                            // kefuUrl.
                            loading.value = res?.kefuUrl?.isNotEmpty()
                        }
                        //缓存客服
                        kefuUrl = res?.kefuUrl
                        userMoney = res?.userMoney

                        // Filled with the user name and avatar URL; onBindSuccess later overwrites
                        // them with the WeChat nickname and avatar.
                        UidManager.getInstance().apply {
                            channel = res?.userName
                            token = res?.userPic
                        }
                        GlideUtils.loadCircleImage(mActivity, res?.userPic ?: "", mDatabind.ivHead)

                        lqNum = res?.hbTxTask?.lqNum ?: 0
                        totalNum = res?.hbTxTask?.totalNum ?: 0

                        val list = res?.list ?: emptyList()
                        // With an empty or missing list, firstType and firstName keep their
                        // earlier values.
                        if (!res?.list.isNullOrEmpty()) {
                            firstType = list[0].type
                            firstName = list[0].name
                        }
                        // The list is filled only once: later successful loads update the header,
                        // balance and first item but leave the adapter alone and skip the
                        // openFullAd(1) call.
                        if (redPaperAdapter.data.isNotEmpty()) return@observe
                        redPaperAdapter.setList(list)
                        // Continues a home flow that was deferred because no data had arrived yet.
                        if (isJumpPageByLogin) {
                            openFullAd(1)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        mDatabind.rvRedPaper.init(GridLayoutManager(context, 1), redPaperAdapter, false)
        redPaperAdapter.run {
            // Tapping marks the item and redraws the whole list; both flags make the next onResume
            // reload data and count this return from the chat group.
            setOnItemClickListener { _, _, position ->

                data[position].isClick = true
                notifyDataSetChanged()

                needRefresh = true
                needCountBackFromChat = true
                ChatGroupLauncher.start(mActivity, data[position].type, data[position].name)
            }
        }
    }


    private val redPaperAdapter by lazy { RedPaperAdapter() }


    private var kefuUrl: String? = ""
    private var userMoney: Double? = 0.0

    /**
     * value only tags the caller in the log. If the one-time interstitial check shows an ad, this
     * returns and the ad callbacks re-enter later, then fall through to the first-entry check. The
     * preference is cleared after the jump, so repeated calls, such as both ad callbacks firing,
     * open the chat group only on the first call that finds it set.
     */
    private fun openFullAd(value: Int) {
        AppLog.d(TAG,"call_position=$value")

        if (!homeAdChecked && showHomeInterAdIfNeeded()) {
            return
        }

        //首次进入直接跳转聊天室
        if (SpUtils.getBoolean("KEY_IS_FIRST_ENTER", true)) {
            needRefresh = true
            needCountBackFromChat = true
            ChatGroupLauncher.start(mActivity, firstType, firstName)
            SpUtils.putBoolean("KEY_IS_FIRST_ENTER", false)
        }
    }

    /**
     * 开关打开且今天未展示过时展示首页插屏
     */
    private fun showHomeInterAdIfNeeded(): Boolean {
        // Set before the check, so a false result is also final for this instance.
        homeAdChecked = true
        AppLog.d(TAG, "show_home_cp=${mainResult?.cpadSwitchMrscjrsy}  ${DateUtil2.isToday(SpUtils.getLong("DDYL_LAST_MAIN_AD_TIME"))}")
        // Needs the switch to be exactly 1 and a stored time not from today; a missing result
        // counts as off. With the ad last shown yesterday, this shows it, stores now and returns
        // true; another instance the same day gets false.
        if (mainResult?.cpadSwitchMrscjrsy == 1 && !DateUtil2.isToday(SpUtils.getLong("DDYL_LAST_MAIN_AD_TIME"))) {
            showHomeInterAd()
            SpUtils.putLong("DDYL_LAST_MAIN_AD_TIME", System.currentTimeMillis())
            return true
        }
        return false
    }

    private fun showHomeInterAd() {
        if (isGone) {
            return
        }
        if (mActivity == null) {
            return
        }

        // Both callbacks re-enter openFullAd with homeAdChecked already true, so only the
        // first-entry jump can follow.
        val presenter = InterFullSinglePresenter.getInstance(mActivity!!)
        presenter.show(2506, object : InterstitialAdListener {
            override fun onAdClose() {
                openFullAd(2)
            }

            override fun onAdEvent() {
                openFullAd(3)
            }
        }, mActivity!!)
    }


    private fun showPopup() {
        //vip用户不展示弹窗
        if(AppConfig.isVip()){
            return
        }

        if (mActivity == null) {
            return
        }

        FeedAdSmallPresenter(mActivity!!).apply {
            setParams(1,"首页")
            // The small feed ad is placed into flAd.
            show(mDatabind.flAd, mActivity)
        }

    }

    override fun initData() {
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        mDatabind.lifecycleOwner = this@FeedHomeFragment

        showPopup()
    }


    /**
     * 首页数据已返回则继续首页流程，否则等数据返回后再处理
     */
    private fun startFeedChat() {
        val value = mViewModel.mainResult.value
        // When data is missing, let runs on the fragment, sets the flag and returns from
        // startFeedChat, so the observer resumes the flow once data arrives.
        value?.data ?: let {
            isJumpPageByLogin = true
            return
        }

        openFullAd(4)
    }

    /**
     * 是否需要微信登录
     */
    private fun checkWechatLogin(): Boolean {
        AppLog.d(TAG, "is_need_wechat_login:" + unnamed.AppConfig.appConfig.isIs_show_wechat_sign_in + " " + SpUtils.getBoolean("KEY_IS_FIRST_LOGIN", true))

        // Both the config flag and the first-login preference must be true; the preference is
        // cleared before login starts, so the prompt comes at most once even if login fails.
        if (unnamed.AppConfig.appConfig.isIs_show_wechat_sign_in && SpUtils.getBoolean("KEY_IS_FIRST_LOGIN", true)) {
            SpUtils.putBoolean("KEY_IS_FIRST_LOGIN", false)
            AppConfig.wxAuthInProgress = true
            isJumpWechatLogin = true
            // onBindWXEvent compares this position string to tell this login apart from others.
            mWechatHelper?.startLogin("${HomeEvents.WECHAT_LOGIN_POSITION}")
            return true
        }
        return false
    }

    override fun onDestroyView() {
        // Clears the auth flag and unregisters before super, so no event reaches this fragment
        // after its view is gone.
        AppConfig.wxAuthInProgress = false
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }


    inner class ProxyClick {
        /** 提现 */
        fun toWithDraw() {
            // Does nothing until a successful load has filled the list.
            if (redPaperAdapter.data.isEmpty()) return

            WithdrawEntryHelper.instance.goWithdraw(
                mActivity,
                this@FeedHomeFragment,
                userMoney ?: 0.0,
                totalNum,
                lqNum,
                firstType,
                firstName
            ) {
                // 回调后标记返回前台刷新
                needRefresh = true
            }
        }

        /** 前往人工客服*/
        fun toCustomerService(){
            // kefuUrl is the one cached from the last successful result, empty before that.
            WebViewActivity.start(mActivity, kefuUrl, "人工客服", true)
        }
    }


    override fun onPause() {
        super.onPause()
        // onResume's login check needs "onPause" as the last event, so a resume after onStop skips
        // it.
        lastLifecycleEvent = "onPause"
    }

    override fun onStop() {
        super.onStop()
        lastLifecycleEvent = "onStop"
    }

    override fun onResume() {
        super.onResume()

        AppLog.d(TAG,"onResume")
        if (needRefresh) {
            needRefresh = false
            refreshData()
        }
        //跳转微信登录后返回
        if (TextUtils.equals(lastLifecycleEvent, "onPause") && isJumpWechatLogin) {
            isJumpWechatLogin = false
            startFeedChat()
        }
        lastLifecycleEvent = "onResume"
        // The page visible at start gets its first setUserVisibleHint(true) before it is resumed.
        if (!isFragmentLoaded && userVisibleHint) setUserVisibleHint(true)
        //退回前台才有效果
        if (needCountBackFromChat) {
            needCountBackFromChat = false
            countBackFromChatGroupNum()
        }
    }

    /**
     * Set by a list tap and by the first-entry jump, used up in onResume.
     */
    private var needCountBackFromChat = false

    /**
     * 从聊天室返回的次数达到配置值时展示插屏广告
     */
    private fun countBackFromChatGroupNum() {

        // Defaults to 2 when the result or field is absent; 0 or less turns off counting and the
        // ad.
        val colRow = mainResult?.cpFrequencyFromGroup?:2


        if (colRow > 0) {
            var num = SpUtils.getInt("KEY_HOME_BACK_FROM_CHAT_GROUP_COUNT", 0)

            //配置次数变化时重新计数
            if (lastBackFromChatNum != colRow) {
                lastBackFromChatNum = colRow
                num = 0
            }

            num++

            AppLog.d(TAG, "back_from_count=$num  curBackFromFromChatGroupNum=$colRow")
            if (num >= colRow) {

                AdLauncher.showInterstitialAd(mActivity, 2505)
                //超过时需要为0
                num = 0
            }

            SpUtils.putInt("KEY_HOME_BACK_FROM_CHAT_GROUP_COUNT", num)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(eventBus: BindWXEvent?) {
        // Ignored once the fragment is gone or before initView built the helper.
        if (isGone || mWechatHelper == null) return

        // Clearing this keeps onResume from also running startFeedChat for the same login.
        isJumpWechatLogin = false

        // Falls back to the helper's state when the event carries no position.
        val position = if (TextUtils.isEmpty(eventBus?.position)) mWechatHelper?.state else eventBus?.position
        AppLog.d(TAG, "wechat_position=$position")
        if (TextUtils.equals(position, "" + HomeEvents.WECHAT_LOGIN_POSITION)) {
            if (!TextUtils.isEmpty(eventBus?.code)) {
                // A code means authorization went through; the helper goes on with the token
                // request.
                mWechatHelper?.requestAccessToken(eventBus?.code)
            } else {
                // Without a code, a nonzero resultCode continues the home flow like startFeedChat,
                // tagged 5; resultCode 0 without a code does nothing.
                if (eventBus?.resultCode != 0) {
                    val value = mViewModel.mainResult.value
                    value?.data ?: let {
                        isJumpPageByLogin = true
                        return@onBindWXEvent
                    }

                    openFullAd(5)
                }
            }
        }
    }

    /**
     * 用户数据更新后回来，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfoEvent(eventBus: UpdateUserInfoEvent?) {
        refreshData()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Every visible-and-resumed call reloads data; only the first also does the setup.
        if (isVisibleToUser && isResumed) {
            if (!isFragmentLoaded) {

                isFragmentLoaded  = true

                // Cancels only when isIs_xryd is exactly false; null config or user data leaves
                // requests running.
                if (unnamed.AppConfig.appConfig?.userData?.isIs_xryd == false){
                    mViewModel.cancelRequests()
                }
                // When no login is needed, the home flow waits for the first data load through
                // isJumpPageByLogin, and the request for that load is sent just below, after the
                // cancel above.
                if (!checkWechatLogin()) {
                    isJumpPageByLogin = true
                }
            }

            refreshData()
        }

        AppLog.d(TAG, "setUserVisibleHint=$isVisibleToUser")
    }

    /**
     * Holds "onPause", "onStop" or "onResume", and is empty before the first of them.
     */
    private var lastLifecycleEvent = ""


    /**
     * The frequency the stored count was last kept against; it lives only in memory.
     */
    private var lastBackFromChatNum = 0

    /**
     * Last non-null data from the observer.
     */
    private var mainResult: DDHLMainModel.Result? = null

    private var mWechatHelper: BindWxPresenter? = null

    override fun onBindSuccess(data: WechatBean?) {
        if (isGone) return

        UidManager.getInstance().apply {
            channel = data?.nickname
            token = data?.headimgurl
        }

        // Turning the config flag off makes later checkWechatLogin calls skip login.
        unnamed.AppConfig.appConfig.isIs_show_wechat_sign_in = false
        mViewModel.titleText.value = data?.nickname
        GlideUtils.loadCircleImage(mActivity, data?.headimgurl?:"", mDatabind.ivHead)
        AppConfig.wxAuthInProgress = false
        ToastUtils.show("微信登录成功")
        startFeedChat()
    }

    override fun onBindFail(msg: String?) {
        if (isGone) return

        AppConfig.wxAuthInProgress = false
        // The failure toast is posted through the main-thread runner.
        MainThreadRunner.post(object : SafeRunnable() {
            override fun run() {
                ToastUtils.show("微信登录失败")
            }
        })
        // Sets the same flag startFeedChat would, so the home flow goes on even after a failed
        // login.
        val value = mViewModel.mainResult.value
        value?.data ?: let {
            isJumpPageByLogin = true
        }
        startFeedChat()

    }

    override fun onRefresh() {
        // Retry hook of NetworkCallback; it just reloads data.
        refreshData()
    }

    companion object {
        private const val TAG = "FeedHomeFragment"
    }

}
