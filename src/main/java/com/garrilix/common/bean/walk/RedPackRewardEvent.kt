package com.garrilix.common.bean.walk

/** A random red packet's video was watched: its position and what earned it. */
class RedPackRewardEvent(val position: Int, val source: String)
