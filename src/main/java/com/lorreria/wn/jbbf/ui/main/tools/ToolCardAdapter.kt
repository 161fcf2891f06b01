/*
 * Binds a fixed list of tool cards to RecyclerView rows. Each row shows its card's icon, name and
 * description, and a tap hands that same card to the supplied click callback.
 */
package com.lorreria.wn.jbbf.ui.main.tools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorreria.wn.jbbf.databinding.ItemToolCardBinding

class ToolCardAdapter(
    private val items: List<ToolCard>,
    private val onClick: (ToolCard) -> Unit
) : RecyclerView.Adapter<ToolCardAdapter.VH>() {

    class VH(val binding: ItemToolCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        /**
         * Passing the parent with attachToParent false lets the item layout's params apply while
         * RecyclerView adds the row itself.
         */
        val binding = ItemToolCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.binding.ivIcon.setImageResource(item.iconResId)
        holder.binding.tvName.text = item.name
        holder.binding.tvDesc.text = item.desc
        // A new listener is set on every bind, so a recycled row reports the card it currently
        // shows.
        holder.binding.root.setOnClickListener { onClick(item) }
    }
}
