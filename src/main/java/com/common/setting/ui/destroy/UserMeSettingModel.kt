package com.common.setting.ui.destroy

import androidx.lifecycle.MutableLiveData
import java.util.Objects
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CallbackObserver
import unnamed.QdRequestManager

class UserMeSettingModel : BaseViewModel() {

    private var clearUserResult = MutableLiveData<Objects>()


    /**
     * Observers receive null when the request yields no result. The value setter must run on the
     * main thread.
     */
    fun requestClearUser() {
        QdRequestManager().fetchList(CallbackObserver { result: Objects? ->
            if (result != null) {
                getClearUserResult().value = result
            }
            getClearUserResult().value = result
        })

    }


    fun getClearUserResult(): MutableLiveData<Objects> {
        return clearUserResult
    }
}
