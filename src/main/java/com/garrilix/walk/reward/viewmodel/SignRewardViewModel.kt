package com.garrilix.walk.reward.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The sign red packet: loadData opens the day's packet on the server, which fixes what it holds;
 * receiveReward pays it and posts the result.
 */
class SignRewardViewModel : BaseViewModel() {
    private val rewardResult = MutableLiveData<RedRewardResultBean?>()

    fun rewardResultLiveData(): MutableLiveData<RedRewardResultBean?> = rewardResult

    fun loadData() {
        NetworkClient().signReward("open", ResultCallback<RedRewardResultBean>({}))
    }

    fun receiveReward() {
        NetworkClient().signReward("receive", ResultCallback<RedRewardResultBean>({ rewardResult.value = it }))
    }
}
