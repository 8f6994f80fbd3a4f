/*
 * Binds one cell per daily sign-in entry: the day label, the gold or a taken mark, and a selected
 * state on today's cell. setData takes null as an empty list and asks for a full rebind;
 * getItemCount and onBindViewHolder read that list by position.
 */
package com.garrilix.walk.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.walk.R

/**
 * The sign-in grid: each day's number, its gold and whether it is signed.
 */
class NewerSignInAdapter : RecyclerView.Adapter<NewerSignInAdapter.Holder>() {
    private var data: List<SignInDataHomeBean.DailyGold> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val dayTv: TextView = view.findViewById(R.id.tv_day)
        val goldTv: TextView = view.findViewById(R.id.tv_gold)
    }

    fun setData(list: List<SignInDataHomeBean.DailyGold>?) {
        data = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_newer_sign_in, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        // Today's cell reads 今天 whatever its day; another cell, e.g. day 3, reads 第3天.
        holder.dayTv.text = if (item.is_today()) "今天" else "第${item.day}天"
        // Only is_signed() == 1 shows 已领; any other value shows the gold, e.g. 50金币.
        holder.goldTv.text = if (item.is_signed() == 1) "已领" else "${item.gold}金币"
        // Set on every bind, so a recycled cell doesn't keep today's selected look.
        holder.itemView.isSelected = item.is_today()
    }
}
