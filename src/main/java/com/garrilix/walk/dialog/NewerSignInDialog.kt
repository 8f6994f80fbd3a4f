/*
 * Shows a centered sign-in popup that lists the daily_gold entries, picks out today's entry and
 * lets the user claim it or set up a calendar reminder. A claim ends in todaySignInCallback: at
 * once when the entry's jlsp_num is not 1, or after a rewarded video whose RewardTypeEvent comes
 * back through EventBus. The reminder switch either opens a confirm dialog or starts
 * syncCalendarReminder, and results return through SignCalendarRemindEvent or the query callback.
 * onCreate must run before any tap, because it sets binding and todayGold, which the handlers
 * read.
 */
package com.garrilix.walk.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.SignCalendarRemindEvent
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.common.event.HomeEvents
import com.garrilix.common.event.RewardTypeEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.GridSpacingItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickThrottle
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.UmengUtil
import unnamed.createPopup

@SuppressLint("ViewConstructor")
class NewerSignInDialog(
    private val activity: Activity,
    private val signInData: SignInDataHomeBean?,
    private val signPermissionsLauncher: ActivityResultLauncher<Array<String>>,
    private val todaySignInCallback: (SignInDataHomeBean.DailyGold) -> Unit,
    private val cancelCallback: () -> Unit,
) : BaseCenterPopup(activity, cancelCallback) {

    /**
     * Set true when the switch is tapped without calendar permission and false after the close
     * dialog is confirmed; it is passed to checkCalendarPermissions.
     */
    private var remindPending = false
    /**
     * The first daily_gold entry whose is_today() is true, chosen in onCreate; it stays null when
     * no entry matches, and then withdraw taps do nothing.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null
    /**
     * Null until onCreate binds popupImplView, so every use goes through a safe call.
     */
    private var binding: DialogNewerSignInBinding? = null
    /**
     * Created on the first syncCalendarReminder call and reused after that.
     */
    private var calendarUtil: SignRemindCalendarUtil? = null

    /**
     * onCreate assigns this to the binding's handler variable, so the layout calls these methods.
     */
    inner class ActionHandler {

        fun onWithdrawClick() {
            // A rapid repeat returns here, before the event is logged.
            if (!ClickThrottle.canClickQuick()) return
            UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "signpopup-withdraw")

            // Only today's unsigned entry can be claimed; with none for today a tap does nothing
            if (todayGold == null || !todayGold!!.is_today()) {
                return
            }
            if (todayGold != null && todayGold!!.is_signed() == 1) {
                return
            }
            // When jlsp_num is 1, the claim waits for the rewarded video and
            // onAnswerHomeSignInEvent finishes it; otherwise the claim happens now. Both paths
            // dismiss first.
            if (todayGold != null && todayGold!!.jlsp_num == 1) {
                dismiss()
                requestRewardVideo()
            } else {
                dismiss()
                // Copies bind_zfb from the whole response onto the entry; false when signInData is
                // null.
                todayGold?.bind_zfb = signInData?.bind_zfb ?: false
                // onCreate found a today entry in daily_gold, or the tap returned above.
                todaySignInCallback(todayGold!!)
            }
        }

        fun onCloseClick() {
            UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "signpopup-close")
            dismiss()
            cancelCallback()
        }
    }

    private val itemAdapter: NewerSignInAdapter by lazy {
        NewerSignInAdapter()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_newer_sign_in
    }

    /**
     * Only the event carrying type 5000 and position SIGN_IN, the pair requestRewardVideo sets,
     * completes the claim; any other reward event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerHomeSignInEvent(event: RewardTypeEvent?) {
        if (event != null && event.type == 5000 && event.position == HomeEvents.SIGN_IN) {
            dismiss()
            todayGold?.bind_zfb = signInData?.bind_zfb ?: false
            todaySignInCallback(todayGold!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: SignCalendarRemindEvent?) {
        // Results that arrive after the activity is destroyed or the popup is dismissed are
        // dropped.
        if (activity.isDestroyed || isDismiss() || event == null) return
        binding?.signSwitch?.isChecked = event.result
        binding?.statusText?.text = if (event.result) "开" else "关"
        ToastUtils.postFormatted(if (event.result) "已成功添加至日历" else "已从日历中删除")
    }

    override fun onCreate() {
        super.onCreate()

        binding = DataBindingUtil.bind(popupImplView)
        // EventBus throws on a second register of the same subscriber, so the check guards a
        // repeated onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val adParam = BottomADParam(true, "答题首页签到弹窗底部", "")
        showBottomAd(binding?.bottomAdContainer, adParam)

        binding?.apply {

            handler = ActionHandler()

            val title = SpannableString("登录7日领32")
            // The title has 7 characters, so the span covers indices 5 to 7, which is "32", drawn
            // at 43 dp.
            title.setSpan(AbsoluteSizeSpan(43, true), title.length - 2, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleText.text = title

            val calendarSwitch = signSwitch
            calendarSwitch.showText = false
            // The starting state depends only on whether calendar permission is held.
            calendarSwitch.isChecked = SignRemindCalendarUtil.hasCalendarPermission(activity)
            statusText.text = if (calendarSwitch.isChecked) "开" else "关"

            // The tap has already toggled the switch, so each branch sets it back to the current
            // state; the real change is shown only when a result arrives.
            calendarSwitch.setOnClickListener {
                if (SignRemindCalendarUtil.hasCalendarPermission(activity)) {
                    calendarSwitch.isChecked = true
                    showCloseCalendarDialog()
                } else {
                    calendarSwitch.isChecked = false
                    remindPending = true
                    syncCalendarReminder()
                }
            }

            val swingAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            btnSign.setAnimation(swingAnimation)
        }

        setupRecyclerView()

        // Collects every entry marked as today, but only the first one is used.
        if (signInData?.daily_gold != null && signInData.daily_gold?.isNotEmpty() == true) {
            var filterList: ArrayList<SignInDataHomeBean.DailyGold>? = null
            val list = signInData.daily_gold
            if (list != null) {
                filterList = ArrayList()
                for (item in list) {
                    if (item.is_today()) {
                        filterList.add(item)
                    }
                }
            }

            if (filterList != null && filterList.isNotEmpty()) {
                todayGold = filterList[0]
                binding?.jlspNum = filterList[0].jlsp_num
            }

            // The adapter gets the full list, not the filtered one.
            itemAdapter.setData(signInData.daily_gold)
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            addItemDecoration(GridSpacingItemDecoration(4, ScreenUtils.dp(4), ScreenUtils.dp(4), false))
            adapter = itemAdapter
        }
    }

    override fun onShow() {
        super.onShow()
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "signpopup-show")
    }

    /**
     * The query callback is registered before checkCalendarPermissions runs. State 0 asks for both
     * calendar permissions through the launcher, and any other state updates the switch from the
     * current permission.
     */
    fun syncCalendarReminder() {
        if (calendarUtil == null) {
            calendarUtil = SignRemindCalendarUtil()
        }
        calendarUtil?.queryReminderState { state ->
            if (state == 0) {
                // The grant result goes to the launcher's owner, not to this popup.
                signPermissionsLauncher.launch(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR))
            } else {
                val hasPermission = SignRemindCalendarUtil.hasCalendarPermission(activity)
                if (hasPermission) {
                    ToastUtils.postFormatted("已成功添加至日历")
                }
                binding?.statusText?.text = if (hasPermission) "开" else "关"
                binding?.signSwitch?.isChecked = hasPermission
            }
        }
        calendarUtil?.checkCalendarPermissions(activity, remindPending)
    }

    /**
     * The popup is the screen width minus 80 dp. Confirming clears remindPending and runs the sync
     * again.
     */
    private fun showCloseCalendarDialog() {
        val popup = createPopup(activity)
        popup.maxWidth(ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp(80))
        val view = CloseCalendarConfirmDialog(activity) {
            remindPending = false
            syncCalendarReminder()
        }
        popup.asCustom(view)
        view.show()
    }

    private fun requestRewardVideo() {
        // taskId and did are empty, and type and position are the values onAnswerHomeSignInEvent
        // matches when the reward event comes back.
        val rewardParam = RewardVideoParam().apply {
            taskId = ""
            did = ""
            position = HomeEvents.SIGN_IN
            type = 5000
        }
        showRewardAd(rewardParam)
    }
}
