package com.garrilix.common.event

/** A reward video was watched to its reward: the callback type it was shown for, and its position. */
class RewardTypeEvent(val type: Int, val position: Int) {
    companion object {
        const val TYPE_IDIOM = 4000
    }
}
