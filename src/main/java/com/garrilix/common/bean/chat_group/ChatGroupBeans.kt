package com.garrilix.common.bean.chat_group

/**
 * A chat-group message as the server sends it. type 1 is a red envelope, 2 a member's text, 3 the
 * user's own text, 4 an ad.
 */
class ChatGroupMessageBean {
    var type: Int? = null
    var hb_status: Int? = null
    var group_type: Int? = null
    var name: String? = null
    var touxiang: String? = null
    var msg: String? = null
    var hongbao_id: String? = null
    var hb_type: Int? = null
    var ad_status: Int? = null
    var expire: Int? = null
}

class ChatGroupMessageBackBean(val list: List<ChatGroupMessageBean>? = null)

class ChatGroupRandomMessageBean(val list: List<ChatGroupMessageBean>? = null)

class ChatGroupFeedMessageBean(val list: List<ChatGroupMessageBean>? = null)

/** finish: no envelopes are left. */
class ChatGroupGetNextRedBean(val finish: Boolean? = null, val list: List<ChatGroupMessageBean>? = null)

class ChatGroupNewerRedExpireBean(val is_expire: Boolean? = null)

/** A chat group's page: its messages and the user's money and withdraw tasks. */
class ChatGroupPageBean {
    val appear_ad_msg_num: Int? = null
    val static_oper_time: Int? = null
    val ad_msg_rate: Int? = null
    val cpad_switch_reward_run_view: Int? = null
    val cpad_switch_mrscjrhbqym: Int? = null
    val sy_dk_num: Int? = null
    val user_video_num: Int? = null
    val video_num: Int? = null
    val has_de_tx: Int? = null
    val people_num: Int? = null
    val user_money: String? = null
    val hb_tx_task: ChatGroupPageRefreshBean.HbTxTask? = null
    val list: List<ChatGroupMessageBean>? = null
    val finish: Boolean? = null
    var pageActionType: Int? = null
    var pullMoreAddPosition: Int? = null
}

/** The user's money and withdraw tasks: the video-withdraw task and the envelope-count task. */
class ChatGroupPageRefreshBean {
    var user_money: String? = null
    var ew_tx_task: EwTxTask? = EwTxTask()
    var hb_tx_task: HbTxTask? = null

    class EwTxTask {
        var has_de_tx: Int? = null
        var video_num: Int? = null
        var user_video_num: Int? = null
        var sy_dk_num: Int? = null
    }

    class HbTxTask {
        var total_num: Int? = null
        var lq_num: Int? = null
    }
}

/** A taken envelope: its money, its sender and who else took from it. */
class ChatGroupResultBean {
    val hongbao_money: String? = null
    val xehb_num: String? = null
    val user_money: String? = null
    val hb_title: String? = null
    val hongbao_master_name: String? = null
    val hongbao_master_touxiang: String? = null
    var is_newer_red: Boolean? = null
    var group_type: Int? = null
    val user_list: List<UserRedBean>? = null

    class UserRedBean {
        val name: String? = null
        val touxiang: String? = null
        val money: String? = null
    }
}
