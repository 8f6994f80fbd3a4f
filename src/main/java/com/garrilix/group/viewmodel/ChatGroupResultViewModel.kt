/*
 * Plain state holder for a group result screen, with string amounts defaulting to 0.00, empty
 * texts and a loading flag that starts false.
 */
package com.garrilix.group.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ChatGroupResultViewModel : BaseViewModel() {
    var total: String = "0.00"
    var message: String = ""
    var balance: String = "0.00"
    var bonus: String = ""
    var redPacketAmount: String = ""
    val isLoading = MutableLiveData(false)
}
