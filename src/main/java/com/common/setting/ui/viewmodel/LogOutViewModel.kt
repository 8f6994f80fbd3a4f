/*
 * Adds three private LiveData holders typed Any to BaseViewModel, so each can hold a value of any
 * type.
 */
package com.common.setting.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LogOutViewModel : BaseViewModel() {

    private val startCameraStepResultBean = MutableLiveData<Any>()
    private val stopCameraStepResultBean = MutableLiveData<Any>()
    private val isOpenOrNotOpen = MutableLiveData<Any>()
}
