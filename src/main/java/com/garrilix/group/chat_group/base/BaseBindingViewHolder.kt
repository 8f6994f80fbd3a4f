package com.garrilix.group.chat_group.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list row held by its data binding. */
class BaseBindingViewHolder<B : ViewDataBinding>(val binding1: B?) : RecyclerView.ViewHolder(binding1!!.root)
