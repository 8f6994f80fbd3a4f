package com.garrilix.common.bean

/** The red-packet home: the user, their money, the envelope-count withdraw task and the groups. */
class DDHLMainModel {
    class Result {
        val userName: String? = null
        val kefuUrl: String? = null
        val userPic: String? = null
        val userMoney: Double? = null
        val hbTxTask: HbTxTask? = null
        val list: List<MyList> = emptyList()
        val cpadSwitchMrscjrsy: Int? = null
        val cpFrequencyFromGroup: Int? = null

        class HbTxTask {
            val lqNum: Int? = null
            val totalNum: Int? = null
        }

        /** A group: type and name open its chat. */
        class MyList {
            val type: Int = 0
            val name: String? = null
            val content: String? = null
            val icon: String? = null
            var isClick: Boolean = false
        }
    }
}
