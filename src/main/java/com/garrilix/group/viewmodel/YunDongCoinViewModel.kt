/*
 * Requests a random coin reward for a change count and a scene label. It publishes the bean on
 * success or sets a true failure flag on error. Each call builds its own NetworkClient.
 */
package com.garrilix.group.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.WithdrawCoinBean
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 运动金币逻辑
 *
 */
open class YunDongCoinViewModel : BaseViewModel() {

    // 金币数据
    val coinData = MutableLiveData<WithdrawCoinBean>()

    // 请求失败
    val requestFailed = MutableLiveData<Boolean>()

    /**
     * 请求金币
     */
    fun requestRandomCoin(changeNum: Int, changjing: String) {
        NetworkClient()
            .requestRandom(changeNum, changjing, ResultCallback<WithdrawCoinBean>(success = {
                coinData.value = it
            }, onFail = {
                requestFailed.value = true
            }))
    }
}
