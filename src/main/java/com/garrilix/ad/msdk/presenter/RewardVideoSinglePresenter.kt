package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.CompatCallback
import unnamed.HomeModelCallback
import unnamed.RewardVideoHelper

/**
 * A reward video for one task at a time, one for the app: the task set by setParams, the result
 * to the callback set by setCallback. The video itself is the app's reward video.
 */
class RewardVideoSinglePresenter private constructor() {
    companion object {
        private val presenter = RewardVideoSinglePresenter()

        @JvmStatic
        fun getInstance(activity: Activity?) = presenter
    }

    private var position = 0
    private var taskId: String? = null
    private var did: String? = null
    private var callback: HomeModelCallback? = null

    fun setParams(position: Int, taskId: String?, did: String?) {
        this.position = position
        this.taskId = taskId
        this.did = did
    }

    fun setCallback(callback: HomeModelCallback?) {
        this.callback = callback
    }

    fun show(type: Int, activity: Activity) {
        val helper = RewardVideoHelper(activity, type)
        helper.setPosition(position, taskId, did)
        helper.setCallback(callback)
        BestInterFullRewardAdPresenter.getInstance(activity).show(activity, helper.currentModuleType, CompatCallback(helper))
    }
}
