package com.alteto.common.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The holder [BaseViewBindingAdapter] builds: the row's binding, with its root as the item view.
 */
class BaseViewBindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
