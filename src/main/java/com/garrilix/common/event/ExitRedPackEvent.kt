package com.garrilix.common.event

/** The leave-the-app red packet's video was watched. */
class ExitRedPackEvent
