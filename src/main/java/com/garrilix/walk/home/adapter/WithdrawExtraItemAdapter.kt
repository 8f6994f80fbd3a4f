package com.garrilix.walk.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.walk.R

/** The extra-video rows: each video's text and whether it is watched, next or to come. */
class WithdrawExtraItemAdapter : BaseQuickAdapter<WithdrawExtraProgressBean, BaseViewHolder>(R.layout.item_withdraw_extra_progress) {
    override fun convert(holder: BaseViewHolder, item: WithdrawExtraProgressBean) {
        holder.setText(R.id.tv_progress_text, item.text)
        holder.setText(R.id.tv_progress_status, when (item.status) {
            2 -> "已完成"
            1 -> "进行中"
            else -> "未完成"
        })
    }
}
