package com.garrilix.common.bean.tx

/** The server's answer to a withdrawal: the tips it shows; txType is the pay type the app paid to. */
class UserWithdrawResultBean(var txType: Int = 1, val withdraw_tips: String? = null, val withdraw_tips2: String? = null)
