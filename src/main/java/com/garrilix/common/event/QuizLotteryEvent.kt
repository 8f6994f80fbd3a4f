package com.garrilix.common.event

/** The nine-grid lottery's video was watched. */
class QuizLotteryEvent(val taskId: String?, val position: Int)
