/*
 * Binds each ToolUser row of the settings list: the title, an icon that is hidden when blank, a
 * red dot when tip has text, and, on the clear-cache row only, the cache size in MB.
 */
package com.common.setting.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.setting.R
import unnamed.CacheUtils
import unnamed.GlideUtils
import unnamed.ToolUser

class ToolUserAdapter :
    BaseQuickAdapter<ToolUser, BaseViewHolder>(R.layout.tool_item_user) {

    override fun convert(holder: BaseViewHolder, item: ToolUser) {
        holder.setVisible(R.id.stv_red_dot,!item.tip.isNullOrBlank())
        holder.setText(R.id.tvUserTitle, item.title)
        holder.setGone(R.id.ivUserSetting, item.icon.isBlank())
        GlideUtils.loadImage(context, item.icon, holder.getView(R.id.ivUserSetting))
        if (item.title == "清除缓存") {
            holder.setText(R.id.tv_cache, "${CacheUtils.getCacheSizeMb(holder.itemView.context)}MB")
        }
        // 最后一项隐藏分割线
        if (holder.layoutPosition  == (holder.bindingAdapter?.itemCount ?: 0) - 1) {
            holder.setVisible(R.id.view_line, false)
        } else {
            // The line is shown again for every other row because a recycled holder keeps the
            // hidden state; with 5 items only position 4 hides it.
            holder.setVisible(R.id.view_line, true)
        }
    }
}
