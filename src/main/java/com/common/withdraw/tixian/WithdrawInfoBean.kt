package com.common.withdraw.tixian

/**
 * Every field has a default, so the bean can be built with no arguments; payType and prepay
 * default to 1, while the rest start empty, false or zero.
 */
data class WithdrawInfoBean(
    var withdrawId: String = "", //提现id
    var captchaId: String = "", //验证码ID
    var flag: String = "",
    var isVerifyCaptcha: Boolean = false, //是否开启验证码验证
    var isVerifyPhone: Boolean = false, //是否开启手机号验证
    var isBindZfb: Boolean = false, //是否绑定支付宝
    var isBindWx: Boolean = false, //是否绑定微信
    var money: Float = 0F, //金额
    var user_money: Float = 0F, //用户金额
    var type: String = "", //提现发放方式
    var verifyMode: String = "", //验证方式
    var winning_probability_ad: String = "", //广告中奖概率
    var x_time: Int = 0,
    var payType: Int = 1, //提现类型
    var tips: String = "", //提示语
    var answerTips: String = "", //答题提示语
    var isNeedWithdrawVideo: Boolean = false, //true时，需要执行提现激励视频
    var prepay: Int = 1, //是否需要先备付
    var isBig: Boolean = false, //是否大额
    var bigVerifyContent: String = "", //大额审核提示语
    var waiter_url: String = "", //客服链接
    var big_success_desc: String = "", //大额审核成功描述
    var big_success_btn: String = "", //大额审核成功按钮
)
