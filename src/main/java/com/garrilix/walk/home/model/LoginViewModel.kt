package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The login page's requests: the RTA target's first withdrawal, whose result (null when it fails)
 * the page waits for before it moves on.
 */
class LoginViewModel : BaseViewModel() {
    private val withdrawResult = MutableLiveData<TargetWithdrawResultBean?>()

    fun withdrawResult(): LiveData<TargetWithdrawResultBean?> = withdrawResult

    fun checkRtaWithdraw() {
        NetworkClient().rtaWithdraw(ResultCallback<TargetWithdrawResultBean?>({
            withdrawResult.value = it
        }, onFail = {
            withdrawResult.value = null
        }))
    }
}
