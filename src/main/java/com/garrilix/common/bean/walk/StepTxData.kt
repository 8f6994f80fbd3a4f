package com.garrilix.common.bean.walk

/**
 * A step withdrawal to make: the amount and ids the server gave, and the gates it must still pass
 * (WeChat bound, captcha, phone) before it is sent.
 */
class StepTxData(
    var money: String? = null,
    var withdraw_id: String? = null,
    var type: String? = null,
    var pay_type: String? = null,
    var captcha_id: String? = null,
    var verify_mode: String? = null,
    var bind_wx: Boolean = false,
    var is_verify_captcha: Boolean = false,
    var is_verify_phone: Boolean = false,
)
