/*
 * Shows VideoCard items as a grid or a list, with every row switching layout together when
 * isListMode changes. getItemViewType returns the same type for all positions, based on the mode.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder dispatches on the holder
 * class. The adapter keeps its own mutable copy of the items, which only submitList replaces.
 * Cover images go through loadCover, which first cancels any pending load, then picks the audio
 * image, a placeholder or a Coil request.
 */
package com.lorreria.wn.jbbf.ui.main.video

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.databinding.ItemVideoCardBinding
import com.lorreria.wn.jbbf.databinding.ItemVideoCardListBinding

class VideoCardAdapter(
    items: List<VideoCard>,
    private val onItemClick: (VideoCard) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_GRID = 0
        private const val TYPE_LIST = 1
    }

    /**
     * The items are copied, so later changes to the list passed to the constructor never appear
     * here.
     */
    private val items = items.toMutableList()
    var isListMode: Boolean = false
        set(value) {
            // Setting the same mode again skips the full rebind.
            if (field == value) return
            field = value
            // A full refresh is needed because every position's view type changes, so RecyclerView
            // must create new holders of the other layout.
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int = if (isListMode) TYPE_LIST else TYPE_GRID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LIST) {
            val binding = ItemVideoCardListBinding.inflate(inflater, parent, false)
            ListVH(binding)
        } else {
            val binding = ItemVideoCardBinding.inflate(inflater, parent, false)
            GridVH(binding)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // No else branch is needed, because onCreateViewHolder only ever creates these two holder
        // classes.
        when (holder) {
            is GridVH -> bindGrid(holder.binding, item)
            is ListVH -> bindList(holder.binding, item)
        }
    }

    private fun bindGrid(binding: ItemVideoCardBinding, item: VideoCard) {
        // The listener captures the item at bind time; each rebind replaces it, so a recycled view
        // never reports an earlier item.
        binding.root.setOnClickListener { onItemClick(item) }
        loadCover(binding.ivCover, item)
        binding.tvTag.text = item.tagText
        binding.tvTag.setTextColor(item.tagColor)
        binding.tvTag.isVisible = item.tagText.isNotBlank()
        binding.tvDuration.text = item.duration
        binding.tvName.text = item.title
        // For example, metaLeft "1080p" and metaRight "12 MB" give "1080p · 12 MB".
        binding.tvMeta.text = "${item.metaLeft} · ${item.metaRight}"
    }

    private fun bindList(binding: ItemVideoCardListBinding, item: VideoCard) {
        binding.root.setOnClickListener { onItemClick(item) }
        loadCover(binding.ivCover, item)
        binding.tvDuration.text = item.duration
        binding.tvName.text = item.title
        binding.tvSubtitle.text = "${item.metaLeft} · ${item.metaRight}"
        // In list rows, text and color are updated only when the tag is shown; a hidden tag keeps
        // whatever it last displayed.
        if (item.tagText.isBlank()) {
            binding.tvTag.isVisible = false
        } else {
            binding.tvTag.isVisible = true
            binding.tvTag.text = item.tagText
            binding.tvTag.setTextColor(item.tagColor)
        }
    }

    class GridVH(val binding: ItemVideoCardBinding) : RecyclerView.ViewHolder(binding.root)
    class ListVH(val binding: ItemVideoCardListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every item is replaced and every row is rebound, with no diffing, so rows get no per-item
     * change animations.
     */
    fun submitList(newItems: List<VideoCard>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    private fun loadCover(iv: ImageView, item: VideoCard) {
        // A reused view may still be loading the previous item's cover, which would land later.
        iv.dispose()
        // Audio takes precedence: coverUrl is ignored even when it is set.
        if (item.isAudio) {
            // 音频用本地补位图，铺满卡片
            iv.scaleType = ImageView.ScaleType.FIT_XY
            iv.setImageResource(R.drawable.bg_audio_cover_default)
            return
        }
        // The scale type is reset on each bind, because a recycled view may still be FIT_XY from
        // an audio item.
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        if (item.coverUrl.isBlank()) {
            iv.setImageResource(R.drawable.bg_empty_placeholder)
            return
        }
        // The request targets the view directly; the dispose call at the top cancels it if the
        // holder is rebound before it finishes.
        Coil.imageLoader(iv.context).enqueue(
            ImageRequest.Builder(iv.context)
                .data(item.coverUrl)
                .target(iv)
                .crossfade(true)
                .build()
        )
    }
}
