package com.garrilix.common.bean.walk

/** A home-page video task was watched: the task, where it was shown from, and how many. */
class HomeRewardVideoTaskEvent(val taskId: String?, val position: Int, val count: Int) {
    companion object {
        const val POSITION_FLOW_REWARD_TASK = 1
    }
}
