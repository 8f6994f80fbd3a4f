/*
 * Shows the lottery cells from the list it was given, reading that list on every bind, so a
 * changed select flag shows once the affected rows are rebound.
 */
package com.garrilix.group.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.LotteryData
import com.garrilix.group.R
import unnamed.GlideUtils

/** The lottery board's nine cells: each one's picture, lit while it is selected. */
class LotteryAdapter(private val context: Context?, private val list: List<LotteryData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder carries no fields of its own; binding works on itemView directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lottery, parent, false)) {}

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.isSelected = list[position].select
        // The item layout's root must be an ImageView, or this cast throws. A null url is passed
        // on as an empty string.
        GlideUtils.loadImage(context, list[position].url ?: "", holder.itemView as ImageView)
    }
}
