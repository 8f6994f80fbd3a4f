package unnamed

import com.garrilix.common.bean.GoldBean

/** The gold a reward brought, or why it did not come. */
interface HomeModelCallback {
    fun onSuccess(goldBean: GoldBean, message: String?)

    fun onError(errMsg: String?)
}
