package com.garrilix.common.event

/** A reward video of this ad position has closed. */
class PositionEvent(val position: Int)
