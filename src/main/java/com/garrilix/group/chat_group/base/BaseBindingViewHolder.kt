package com.garrilix.group.chat_group.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list row held by its data binding. */
class BaseBindingViewHolder<B : ViewDataBinding>(val binding: B?) : RecyclerView.ViewHolder(binding!!.root)
