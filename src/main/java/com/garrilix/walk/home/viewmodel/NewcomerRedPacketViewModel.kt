/*
 * Asks the server, through a lazily built request object, whether the newcomer red packet dialog
 * is to be shown, and only logs whether the call succeeded or failed; the request object is
 * destroyed when the view model is cleared.
 */
package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.NetworkClient
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppLog
import unnamed.NewcomerRedPacketRequest

class NewcomerRedPacketViewModel : BaseViewModel() {
    private val mData: MutableLiveData<Any> = MutableLiveData()
    //请求接口类
    private val mRequest by lazy { NewcomerRedPacketRequest() }

    override fun onCleared() {
        super.onCleared()
        // Releases the request object after the base class has done its own cleanup; reading
        // mRequest here builds it if no request was made before.
        mRequest.destroy()
    }

    /**
     * 请求是否显示新手红包弹窗
     */
    fun requestIsShownDialog() {
        mRequest.requestIsShownDialog(object :NetworkClient.NetworkCallback<Any>{
            // Neither the data nor the code is kept, so a success changes no state.
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                AppLog.log("NewcomerRedPacketViewModel","requestIsShownDialog success")
            }
            override fun onFail(isError: Boolean, code: Int, errorMsg: String?) {
                AppLog.log("NewcomerRedPacketViewModel","requestIsShownDialog fail")
            }

        })
    }

}
