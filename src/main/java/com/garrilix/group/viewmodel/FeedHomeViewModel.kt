/*
 * Loads home page data through one shared NetworkClient and exposes it as LiveData wrapped in
 * Content states. A request posts a loading state only while no data is held, so a refresh keeps
 * the old content visible. A failure is likewise surfaced only when there is nothing to show.
 * Items of type 2 from a successful result are written to SpUtils as Gson JSON.
 */
package com.garrilix.group.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.network.Content
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import com.google.gson.Gson
import unnamed.SpUtils
import unnamed.UidManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class FeedHomeViewModel : BaseViewModel() {

    /**
     * 接口返回内容
     */
    val mainResult = MutableLiveData<Content<DDHLMainModel.Result>>()

    /**
     * 标题文字
     */
    val titleText = MutableLiveData<String>()

    /**
     * 用户id
     */
    val userIdLabel = MutableLiveData<String>()

    /**
     * 错误提示
     */
    val toastText = MutableLiveData<String>()

    /**
     * 是否正在加载的标志
     */
    val loading = MutableLiveData<Boolean>()

    private val client = NetworkClient()

    init {
        loading.value = false
        // The uid is read once, at construction, so the label does not follow later uid changes.
        userIdLabel.value = "用户ID:" + UidManager.getInstance().uid
    }

    /**
     * 请求主页数据
     */
    fun requestGetDdhlMain() {
        if (mainResult.value?.data == null) {
            mainResult.value = Content.loading(null)
        }
        client.requestDdhlMain(ResultCallback<DDHLMainModel.Result>(success = {
            it?.let {
                mainResult.value = Content.success(it)
                // Each type 2 item overwrites group_info, so when several are present the last one
                // in the list wins.
                it.list.forEach { item ->
                    if (item.type == 2) {
                        SpUtils.putString("group_info", Gson().toJson(item))
                    }
                }
            }
        }, onFail = {
            if (mainResult.value?.data == null) {
                mainResult.value =
                    Content.error(it.errMsg, mainResult.value?.data, "请检查你的网络")
            }
        }))
    }

    /**
     * 取消请求
     */
    fun cancelRequests() {
        client.setCallback(null)
    }
}
