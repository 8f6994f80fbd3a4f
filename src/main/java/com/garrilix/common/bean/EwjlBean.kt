package com.garrilix.common.bean

/**
 * An extra-video withdrawal task: the withdrawal it unlocks, its checks, and the videos needed and
 * watched; remain_num is how many such withdrawals are left.
 */
class EwjlBean(
    val withdrawId: String? = null,
    val captchaId: String? = null,
    val isVerifyCaptcha: Boolean? = null,
    val isVerifyPhone: Boolean? = null,
    val money: Float? = null,
    val type: String? = null,
    val verifyMode: String? = null,
    val bind_wx: Boolean? = null,
    val bind_zfb: Boolean? = null,
    val needNum: Int? = null,
    val finishNum: Int? = null,
    val remain_num: Int? = null,
)

/** The server's extra-video tasks. */
class WithdrawExtraVideoInfo(val data: List<EwjlBean>? = null)

/** One row of the extra-video progress: its text and status (2 watched, 1 next, 0 to come). */
class WithdrawExtraProgressBean(var text: String = "", var status: Int = 0)
