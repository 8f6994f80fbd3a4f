package com.garrilix.common.event

/** A video shown for a chat-group page (pageHashCode) ended: type 23001, videoType its position. */
class ChatGroupFinishEvent(val pageHashCode: Int, val type: Int, val videoType: Int, val from: String?)
