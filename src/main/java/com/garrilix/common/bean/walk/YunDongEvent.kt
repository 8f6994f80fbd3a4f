package com.garrilix.common.bean.walk

/** A step-dashboard red packet: its task, whether its video was watched, and which packet. */
class YunDongEvent(val taskId: String?, val rewarded: Boolean, val position: Int) {
    companion object {
        const val POSITION_RED = 1
        const val POSITION_RED_TWICE = 2
        const val POSITION_STEP = 3
        const val POSITION_RED_ZFB = 4
        const val POSITION_STEP_TWICE = 5
    }
}
