package com.garrilix.common.bean.walk

/** The home page is to reload: whether to, and which part of it. */
class RefreshHomeEvent(val isRefresh: Boolean, val position: Int) {
    companion object {
        const val POSITION_HOME_MAIN = 0
    }
}
