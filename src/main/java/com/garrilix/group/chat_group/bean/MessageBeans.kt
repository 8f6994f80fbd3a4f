package com.garrilix.group.chat_group.bean

/** A red envelope in the chat: hb_status 1 open, 2 taken, 3 expired, 4 invalid, 5 all taken. */
class MessageLeftRedEnvelopeBean {
    val hb_type: Int? = null
    val ad_status: Int? = null
    val expire: Int? = null
    var hb_status: Int? = null
    val hongbao_id: String? = null
    val name: String? = null
    val msg: String? = null
}

/** A member's text. */
class MessageLeftTextBean {
    val name: String? = null
    val msg: String? = null
}

/** An ad in the chat. */
class MessageLeftADBean {
    val msg: String? = null
}

/** The user's own text. */
class MessageRightTextBean {
    var msg: String? = null
    var name: String? = null
    var touxiang: String? = null
    var type: Int = 0
}
