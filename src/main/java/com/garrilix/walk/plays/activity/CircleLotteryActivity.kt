package com.garrilix.walk.plays.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.CircleLotteryResultData
import unnamed.CirclePlayController
import unnamed.LotteryResultCallback
import unnamed.ToastUtils

/**
 * The circle lottery screen that the inner splash router opens (position 2): the lucky wheel of
 * CirclePlayController. A won draw marks the screen's result OK for its caller.
 */
class CircleLotteryActivity : FragmentActivity(), LotteryResultCallback {
    lateinit var controller: CirclePlayController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = CirclePlayController(this, true, this)
        setContentView(controller.playView)
        if (savedInstanceState != null) {
            controller.onRestoreState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        controller.onResume()
        controller.loadUserState()
    }

    override fun onPause() {
        controller.onPause()
        super.onPause()
    }

    override fun onStop() {
        controller.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        controller.onDestroy()
        super.onDestroy()
    }

    override fun onResult(resultData: CircleLotteryResultData) {
        if (resultData.money.toDouble() > 0) {
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onError(errorMsg: String) {
        ToastUtils.show(errorMsg)
    }

    /** The view has shown the draw's result or refusal. */
    override fun onFinish() {
    }
}
