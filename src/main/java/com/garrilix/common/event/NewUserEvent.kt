package com.garrilix.common.event

/** The new user's gift video was watched; second is true for the second gift. */
class NewUserEvent(val second: Boolean)
