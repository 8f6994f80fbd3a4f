package com.garrilix.common.event

/** A reward video of a task (taskId) at an ad position was watched to its reward. */
class StringPositionEvent(val taskId: String?, val position: Int)
