/*
 * Sends the account deletion request and exposes its result as LiveData through
 * getClearUserResult.
 */
package com.common.setting.ui.destroy

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CallbackObserver
import unnamed.QdRequestManager

class UserMeSettingModel : BaseViewModel() {

    private var clearUserResult = MutableLiveData<Any>()


    fun requestClearUser() {
        // The callback assigns the result on its way out whether or not it is null, so observers
        // receive a null result too.
        QdRequestManager().destroyUser(CallbackObserver { result: Any? ->
            if (result != null) {
                getClearUserResult().value = result
            }
            getClearUserResult().value = result
        })

    }


    fun getClearUserResult(): MutableLiveData<Any> {
        return clearUserResult
    }
}
