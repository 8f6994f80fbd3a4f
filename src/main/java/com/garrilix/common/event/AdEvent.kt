package com.garrilix.common.event

/** A self-served ad at a position was shown (type 0) or clicked (type 1). */
class AdEvent(val position: Int, val type: Int)
