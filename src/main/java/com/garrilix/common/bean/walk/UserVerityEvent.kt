package com.garrilix.common.bean.walk

/** The SMS page verified the user's phone. */
class UserVerityEvent
