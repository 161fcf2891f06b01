/*
 * Provides a generic RecyclerView adapter built on a differ base class, so a subclass only
 * supplies how to inflate its view binding and how to fill that binding with one item. Each new
 * holder wraps a freshly created binding. Each bind hands the holder's binding and the row's item
 * to convert. Whenever the differ reports a new current list, every row is rebound.
 */
package com.alteto.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseDifferAdapter

abstract class BaseViewBindingAdapter<T : Any, VB : ViewBinding> : BaseDifferAdapter<T, BaseViewBindingHolder<VB>> {

    constructor() : this(emptyList())
    /**
     * A list given without a callback is diffed by plain equality, through equalityDiffCallback
     * below.
     */
    constructor(items: List<T>) : super(equalityDiffCallback(), items)
    constructor(diffCallback: DiffUtil.ItemCallback<T>) : super(diffCallback)
    constructor(items: List<T>, diffCallback: DiffUtil.ItemCallback<T>) : super(diffCallback, items)

    protected abstract fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): VB

    protected abstract fun convert(
        binding: VB,
        item: T
    )

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<VB> {
        val inflater = LayoutInflater.from(context)
        val binding = createBinding(inflater, parent)
        return BaseViewBindingHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewBindingHolder<VB>,
        position: Int,
        item: T?
    ) {
        convert(holder.binding, item as T)
    }

    override fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {
        // Redraws all rows after the differ swaps in the new list, so rows the diff callback
        // judged unchanged are still rebound.
        notifyDataSetChanged()
    }

}

/** Without a caller's callback, rows are the same item and the same content when they are equal. */
private fun <T : Any> equalityDiffCallback() = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
