package com.garrilix.common.event

/** The user's data changed: the pages showing it reload. */
class UpdateUserInfoEvent
