/*
 * Fetches withdraw coin data of a given type and publishes it through coinData for observers; a
 * fresh NetworkClient is built per call, and a failure leaves coinData unchanged.
 */
package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.WithdrawCoinBean
import com.garrilix.common.network.NetworkClient
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

open class WithdrawCoinViewModel:BaseViewModel() {
    val coinData: MutableLiveData<WithdrawCoinBean> = MutableLiveData()


    fun requestWithdrawCoin(type:String){
        val request = NetworkClient()
        request.requestWithdrawCoin(type, object : NetworkClient.NetworkCallback<WithdrawCoinBean>{
            override fun onSuccess(data: WithdrawCoinBean?, code: Int, msg: String?) {
                // Uses setValue, so this callback has to run on the main thread; a null data is
                // published as null.
                coinData.value = data;
            }

            override fun onFail(isError: Boolean, code: Int, errorMsg: String?) {

            }
        })
    }

}
