/*
 * Binds each ChatGroupResultBean.UserRedBean of the list to one chat_group_result_item row through
 * data binding.
 */
package com.garrilix.group.chat_group.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.group.R
import com.garrilix.group.databinding.ChatGroupResultItemBinding

class ChatGroupResultAdapter :BaseQuickAdapter<ChatGroupResultBean.UserRedBean,BaseDataBindingHolder<ChatGroupResultItemBinding>>(R.layout.chat_group_result_item) {
    override fun convert(
        holder: BaseDataBindingHolder<ChatGroupResultItemBinding>,
        item: ChatGroupResultBean.UserRedBean
    ) {
        // With no binding the row is left unset; executePendingBindings applies the item now, not
        // on the next frame, so a recycled row shows no stale values.
        holder.dataBinding?.apply {
            setItem(item)
            executePendingBindings()
        }
    }
}
