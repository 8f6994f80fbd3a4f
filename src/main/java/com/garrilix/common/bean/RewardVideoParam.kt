package com.garrilix.common.bean

/** What a reward video is shown for: the callback type, ad position, task, and the asking page. */
class RewardVideoParam {
    var type: Int = 0
    var position: Int = 0
    var taskId: String? = null
    var did: String? = null
    var pageHashCode: Int? = 0
}
