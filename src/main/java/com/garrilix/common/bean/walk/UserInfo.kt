package com.garrilix.common.bean.walk

/** The user's info on the withdraw page. */
class UserInfo(val money: String? = null)
