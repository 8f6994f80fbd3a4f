/*
 * Drives a chat group screen: each public method calls a NetworkClient endpoint with a
 * ResultCallback of success and error lambdas, then posts the result, or null on many failures,
 * into a LiveData the UI observes. Five requests are guarded by a volatile running flag that is
 * set before the call so repeated taps are ignored. For the feed and random message requests, a
 * delayed coroutine also clears the flag, so a lost response cannot block them for good. For the
 * three red envelope requests, the coroutine only dismisses the current popup after 4 seconds, and
 * the flag is cleared only when a callback runs the matching cancel helper.
 */
package com.garrilix.group.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.network.Content
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import com.zzxy.httplibrary.QdResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import retrofit2.Call
import unnamed.AppLog
import unnamed.PopupHelper
import unnamed.QdRequestManager
import unnamed.ToastUtils

class ChatGroupViewModel : BaseViewModel() {

    private val requestHolder by lazy { QdRequestManager() }
    private var takeNewerRedJob: Job? = null
    private var oneFeedMessageJob: Job? = null
    private var oneRandomMessageJob: Job? = null
    private var takeRedEnvelopeJob: Job? = null
    private var newerRedOutDateJob: Job? = null
    /**
     * Holds the latest random message request so cancelOneRandomMessage can cancel it while it is
     * in flight.
     */
    private var oneRandomCall: Call<QdResponse<*>>? = null

    @Volatile
    var takeNewerRedRunning = false
        private set

    @Volatile
    var newerRedOutDateRunning = false
        private set

    @Volatile
    var takeRedEnvelopeRunning = false
        private set

    /**
     * This flag and the next have public setters, unlike the three above, so callers can reset
     * them.
     */
    @Volatile
    var oneFeedMessageRunning = false

    @Volatile
    var oneRandomMessageRunning = false

    val chatTextLiveData = MutableLiveData("")
    val displayLiveData = MutableLiveData("--")
    val pageDataLiveData = MutableLiveData<Content<ChatGroupPageBean>>()
    val messageBackLiveData = MutableLiveData<ChatGroupMessageBackBean>()
    val takeRedResultLiveData = MutableLiveData<ChatGroupResultBean>()
    val redExpiredLiveData = MutableLiveData<Boolean>()
    val pageRefreshLiveData = MutableLiveData<ChatGroupPageRefreshBean>()
    val newerRedExpireLiveData = MutableLiveData<ChatGroupNewerRedExpireBean>()
    val takeNewerRedResultLiveData = MutableLiveData<ChatGroupResultBean>()
    val feedMessageLiveData = MutableLiveData<ChatGroupFeedMessageBean>()
    val nextRedLiveData = MutableLiveData<ChatGroupGetNextRedBean>()
    val randomMessageLiveData = MutableLiveData<ChatGroupRandomMessageBean>()

    /**
     * The success and error callbacks both run this helper, which closes the popup, stops the
     * 4-second timer so it cannot dismiss a later popup, and allows the request again.
     */
    private fun cancelTakeNewerRedResult() {
        PopupHelper.dismissCurrent()
        takeNewerRedJob?.let { job ->
            if (!job.isCancelled) {
                job.cancel()
            }
        }
        takeNewerRedRunning = false
    }

    private fun cancelTakeRedEnvelope() {
        PopupHelper.dismissCurrent()
        takeRedEnvelopeJob?.let { job ->
            if (!job.isCancelled) {
                job.cancel()
            }
        }
        takeRedEnvelopeRunning = false
    }

    private fun cancelNewerRedOutDate() {
        PopupHelper.dismissCurrent()
        newerRedOutDateJob?.let { job ->
            if (!job.isCancelled) {
                job.cancel()
            }
        }
        newerRedOutDateRunning = false
    }

    // 获取动态消息
    fun requestChatGroupOneFeedMessage() {
        if (oneFeedMessageRunning) {
            return
        }
        oneFeedMessageRunning = true
        // Only reached when the flag is clear, though a timer from an earlier call may still be
        // pending if its callback came back early. Cancelling it stops that timer from clearing
        // this new request's flag early.
        oneFeedMessageJob?.let { job ->
            if (!job.isCancelled || !job.isCompleted || job.isActive) {
                job.cancel()
            }
        }

        // Fallback: if no callback arrives, the flag clears after 3000 ms. A call at 0 s with no
        // reply blocks a call at 2 s, but one at 3.1 s goes ahead.
        oneFeedMessageJob = viewModelScope.launch {
            delay(3000)
            oneFeedMessageRunning = false
        }
        NetworkClient()
            .oneFeedMessage(ResultCallback({
                oneFeedMessageRunning = false
                feedMessageLiveData.value = it
            }, {
                oneFeedMessageRunning = false
                // Posting null on failure lets observers tell a failed fetch apart from no update.
                feedMessageLiveData.value = null
            }))
    }

    // 领取红包
    fun takeRedEnvelope(hongbao_id: String, group_type: String) {
        if (takeRedEnvelopeRunning) {
            return
        }
        // This timer only dismisses the popup. It never clears takeRedEnvelopeRunning, so the next
        // attempt waits for a callback.
        takeRedEnvelopeJob = viewModelScope.launch {
            delay(4000)
            PopupHelper.dismissCurrent()
        }
        takeRedEnvelopeRunning = true
        NetworkClient()
            .takeRedEnvelope(hongbao_id, group_type, ResultCallback({
                cancelTakeRedEnvelope()
                takeRedResultLiveData.value = it
            }, { error ->
                cancelTakeRedEnvelope()
                // Posts true only when the error text exactly equals the expired message; any
                // other error posts false.
                redExpiredLiveData.value = error.errMsg == "红包已过期"
            }))
    }

    // 请求一条随机消息
    fun requestOneRandomMessage(group_type: String, msg_type: String?) {
        // Logged before the guard, so calls that the running flag rejects are logged too.
        AppLog.log("ChatGroupViewModel", "get_one_random_msg111:group_type=$group_type  msg_type=$msg_type")
        if (oneRandomMessageRunning) {
            return
        }
        oneRandomMessageRunning = true
        oneRandomMessageJob?.let { job ->
            if (!job.isCancelled || !job.isCompleted || job.isActive) {
                job.cancel()
            }
        }

        oneRandomMessageJob = viewModelScope.launch {
            delay(4000)
            oneRandomMessageRunning = false
        }

        // Keeps the call for cancellation; the flag is cleared by either callback or by the
        // 4-second timer above.
        oneRandomCall = NetworkClient().getOneRandomMessage(group_type, msg_type, ResultCallback({
            oneRandomMessageRunning = false
            randomMessageLiveData.value = it
        }, {
            oneRandomMessageRunning = false
            randomMessageLiveData.value = null
        }))
    }

    // 请求刷新页面数据
    fun refreshPage() {
        NetworkClient()
            .refreshPage(ResultCallback({
                // Errors are ignored, so pageRefreshLiveData keeps its last value after a failure.
                pageRefreshLiveData.value = it
            }, {

            }))
    }

    // 获取下一个红包
    fun getNextRed(group_type: String) {

        NetworkClient()
            .getNextRed(group_type, ResultCallback({
                nextRedLiveData.value = it
            }, {
                // A toast is shown only for a message that is not blank after trimming. Null is
                // posted either way.
                if (it.errMsg.trim().isNotEmpty()) ToastUtils.show(it.errMsg)
                nextRedLiveData.value = null
            }))
    }

    // 取消随机消息请求
    fun cancelOneRandomMessage() {
        // Cancels only a call not already cancelled. The running flag is left alone and clears
        // through the timer or a callback.
        oneRandomCall?.let { call ->
            if (!call.isCanceled) {
                call.cancel()
                AppLog.log("ChatGroupViewModel", "cancel_request_one_random")
            }
        }
    }

    // 请求消息回传数据
    fun requestMessageBack(group_type: String) {
        NetworkClient()
            .messageBack(group_type, ResultCallback({
                messageBackLiveData.value = it
            }, {
                messageBackLiveData.value = null
            }))
    }

    // 发送自己的聊天内容
    fun sendChatMessage(group_type: String, msg: String) {
        // The result is ignored; only a success lambda is passed.
        NetworkClient().sendChatMessage(group_type, msg, ResultCallback({}))
    }

    // 请求新人红包过期信息
    fun requestNewerRedOutDate() {
        // Same guard, popup timer and cancel-helper pattern as takeRedEnvelope.
        if (newerRedOutDateRunning) {
            return
        }
        newerRedOutDateJob = viewModelScope.launch {
            delay(4000)
            PopupHelper.dismissCurrent()
        }
        newerRedOutDateRunning = true
        NetworkClient()
            .newerRedOutDate(ResultCallback({
                cancelNewerRedOutDate()
                newerRedExpireLiveData.value = it
            }, {
                cancelNewerRedOutDate()
            }))
    }

    // 请求页面数据，type 转为数字后作为页面动作类型
    fun requestPageData(type: String, group_type: String, pullMoreAddPosition: Int?) {
        // Shows loading only while no data is loaded, so a refresh or load-more keeps the current
        // content on screen.
        if (pageDataLiveData.value?.data == null) {
            pageDataLiveData.value = Content.loading(null)
        }
        NetworkClient()
            .pageData(type, group_type, ResultCallback({
                // The string type is parsed for observers: "2" becomes 2, and a non-numeric value
                // becomes null.
                it?.pageActionType = type.toIntOrNull()
                // Passes the caller's insert position through unchanged so the observer knows
                // where loaded-more items go.
                it?.pullMoreAddPosition = pullMoreAddPosition
                pageDataLiveData.value = Content.success(it)
            }, {
                // A failure shows the error state only when nothing has loaded yet. Otherwise it
                // is dropped and the existing content stays.
                if (pageDataLiveData.value?.data == null) {
                    pageDataLiveData.value = Content.error(
                            "网络连接失败",
                            pageDataLiveData.value?.data,
                            "请检查你的网络"
                    )
                }
            }))
    }

    // 获取新人红包结果
    fun takeNewerRedResult() {
        // Same pattern as takeRedEnvelope, but the error path posts nothing; it only closes the
        // popup and clears the flag.
        if (takeNewerRedRunning) {
            return
        }
        takeNewerRedJob = viewModelScope.launch {
            delay(4000)
            PopupHelper.dismissCurrent()
        }
        takeNewerRedRunning = true
        NetworkClient()
            .takeNewerRedResult(ResultCallback({
                cancelTakeNewerRedResult()
                takeNewerRedResultLiveData.value = it
            }, {
                cancelTakeNewerRedResult()
            }))
    }
}
