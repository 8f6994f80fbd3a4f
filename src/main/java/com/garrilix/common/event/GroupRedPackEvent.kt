package com.garrilix.common.event

/** A red-packet group's video was watched: its type, position, task and the asking page. */
class GroupRedPackEvent(val type: Int, val position: Int, val taskId: String, val extra: Int?)
