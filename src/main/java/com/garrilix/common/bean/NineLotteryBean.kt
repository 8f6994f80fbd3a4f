package com.garrilix.common.bean

/**
 * The nine-grid lottery: its cells; after a draw, the drawn cell (1-based index) and the payout it
 * brings.
 */
class NineLotteryBean {
    val cjData: List<Cell>? = null
    val dataList: MutableList<LotteryData>? = mutableListOf()
    var go_type: String? = null
    val index: Int? = null
    val jlspNum: String? = null
    val remainNum: Int? = null
    val tixian: Tixian? = null

    class Cell {
        val url: String? = null
        val type: String? = null
    }

    /** The payout: money, withdrawal id and type, the captcha, what is bound and what is still to check. */
    class Tixian {
        val money: Float? = null
        val withdrawId: String? = null
        val type: String? = null
        val captchaId: String? = null
        val verifyMode: String? = null
        var bindZfb: Boolean? = null
        var bindWx: Boolean? = null
        var isVerifyCaptcha: Boolean? = null
        var isVerifyPhone: Boolean? = null
    }
}

/** A cell as the board shows it; select lights it. */
class LotteryData {
    var url: String? = null
    var type: String? = null
    var select = false
}

/** The red packet a lost draw brings, and the balance with it. */
class RedBean {
    val hongbaoMoneyStr: String? = null
    val userMoney: String? = null
}
