/*
 * Binds each red-packet entry to an item_red_paper row. It shows the name, HTML content and icon,
 * and hides the red marker and number once the entry's isClick is true.
 */
package com.garrilix.group.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.group.R
import unnamed.GlideUtils

class RedPaperAdapter : BaseQuickAdapter<DDHLMainModel.Result.MyList, BaseViewHolder>(R.layout.item_red_paper) {

    override fun convert(holder: BaseViewHolder, item: DDHLMainModel.Result.MyList) {
        holder.setText(R.id.tvTitle, item.name)
        if (!TextUtils.isEmpty(item.content)) {
            // Content is rendered as compact HTML. Null or empty content clears the text.
            holder.setText(R.id.tvContent, Html.fromHtml(item.content, Html.FROM_HTML_MODE_COMPACT))
        } else {
            holder.setText(R.id.tvContent, "")
        }
        // A null icon is passed to GlideUtils as an empty string rather than null.
        GlideUtils.loadImage(context, item.icon ?: "", holder.getView<ImageView>(R.id.ivPic))
        // Both badge views share the same flag, so they always appear or disappear together.
        holder.setVisible(R.id.vRed, !item.isClick)
        holder.setVisible(R.id.tvNum, !item.isClick)
    }
}
