package com.garrilix.common.event

/** The video that doubles a reward was watched: its position, the multiple, and whether it was earned. */
class VideoDoubleEvent(val position: Int, val multiple: Int, val rewarded: Boolean)
