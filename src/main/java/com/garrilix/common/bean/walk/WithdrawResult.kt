package com.garrilix.common.bean.walk

/**
 * The server's answer on the withdraw page: the balance and the captcha that unlocks it, or a
 * withdrawal's tips. status is set to the request type it answers.
 */
class WithdrawResult(var status: Int = 0, val money: String? = null, val captcha_id: String? = null,
                     val withdraw_tips: String? = null, val withdraw_tips2: String? = null)
