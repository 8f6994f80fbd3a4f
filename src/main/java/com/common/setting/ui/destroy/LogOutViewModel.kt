/*
 * Holds the flag for a loaded web page and the result of the deletion request, both used by
 * LogOutFragment.
 */
package com.common.setting.ui.destroy

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CallbackObserver
import unnamed.QdRequestManager

class LogOutViewModel : BaseViewModel() {
    val pageLoaded = MutableLiveData<Boolean>()
    private var clearUserResult = MutableLiveData<Any>()


    fun requestClearUser() {
        // Whatever the request returns, null included, becomes the LiveData value, and setValue
        // must run on the main thread.
        QdRequestManager().destroyUser(CallbackObserver { result: Any? ->
            getClearUserResult().value = result
        })

    }


    fun getClearUserResult(): MutableLiveData<Any> {
        return clearUserResult
    }
}
