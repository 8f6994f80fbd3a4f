package com.garrilix.common.event

/** A reward video was skipped. */
class AdSkipEvent
