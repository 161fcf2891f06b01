/*
 * Shows the records from ProcessedVideoRepository as cards, in either a two-column grid or a
 * single list. Every onResume reloads the records on an IO dispatcher and maps each one to a
 * VideoCard. Each card carries a formatted duration, size and date, plus a tag colour chosen by
 * tool label. The fragment then shows either the empty view or the list. The layout toggle flips
 * the adapter's isListMode, and applyLayoutMode then replaces the layout manager and the icon, so
 * the two stay in step.
 */
package com.lorreria.wn.jbbf.ui.main.video

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alteto.common.mvi.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRecord
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.databinding.FragmentVideoBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.ui.scan.VideoSearchActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 视频 Tab：列出全部导入与加工记录，可切换网格/列表；无记录时显示空视图。
 */
class VideoFragment : BaseFragment<FragmentVideoBinding, EmptyViewModel>() {

    override val viewModel: EmptyViewModel by lazy {
        ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    /**
     * Created with the fragment, before any view exists; a tap opens the detail page for the
     * card's record id.
     */
    private val adapter = VideoCardAdapter(emptyList()) { card ->
        startActivity(VideoDetailActivity.intent(requireContext(), card.recordId))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the container adds the returned root itself.
        binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // The activity draws behind the status bar, so the header takes its height as padding.
        val basePaddingTop = binding.header.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.header) { v, insets ->
            v.updatePadding(top = basePaddingTop + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        binding.rvVideo.adapter = adapter
        // Applied before the first load, so the list has a layout manager from the start.
        applyLayoutMode()
        binding.btnToggleLayout.setOnClickListener {
            // The mode lives in the adapter, and the layout manager is rebuilt to match it right
            // after.
            adapter.isListMode = !adapter.isListMode
            applyLayoutMode()
        }
        binding.ivVideoBanner.setOnClickListener {
            startActivity(VideoSearchActivity.intentFromHome(requireContext()))
        }
        binding.layoutEmpty.btnGoToTools.setOnClickListener {
            // Selecting the tab runs MainActivity's listener, which shows the Tools fragment.
            requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_tools
        }
    }

    /**
     * Coming back from a scan, a tool or a detail page, the records may have changed, so the list is
     * read again every time the tab is shown.
     */
    override fun onResume() {
        super.onResume()
        loadRecords()
    }

    override fun observeState(state: StateFlow<*>) {
        // 无页面状态
    }

    private fun applyLayoutMode() {
        val list = adapter.isListMode
        binding.rvVideo.layoutManager =
            if (list) LinearLayoutManager(requireContext()) else GridLayoutManager(requireContext(), 2)
        // The icon shows the layout a tap switches to.
        binding.btnToggleLayout.setImageResource(if (list) R.drawable.ic_view_grid else R.drawable.ic_view_list)
    }

    private fun loadRecords() {
        // The application context is taken on the main thread, because requireContext throws once
        // the fragment is detached, and the read below may outlast the attachment.
        val appContext = requireContext().applicationContext
        // Tied to the view lifecycle, so a load finishing after the view is destroyed is cancelled
        // before it touches binding.
        viewLifecycleOwner.lifecycleScope.launch {
            val cards = withContext(Dispatchers.IO) {
                ProcessedVideoRepository.list(appContext).map { toCard(appContext, it) }
            }
            adapter.submitList(cards)
            // Exactly one of the empty view and the list is visible.
            binding.layoutEmpty.root.isVisible = cards.isEmpty()
            binding.rvVideo.isVisible = cards.isNotEmpty()
        }
    }

    /**
     * An unknown duration (-1) shows "--:--"; otherwise 65 s gives 01:05 and 3725 s gives 1:02:05.
     */
    private fun toCard(context: Context, record: ProcessedVideoRecord): VideoCard = VideoCard(
        recordId = record.id,
        coverUrl = record.coverPath,
        tagText = record.toolType,
        tagColor = Color.parseColor(TAG_COLORS[record.toolType] ?: DEFAULT_TAG_COLOR),
        duration = if (record.durationMs > 0L) DateUtils.formatElapsedTime(record.durationMs / 1000L) else "--:--",
        title = record.title,
        metaLeft = Formatter.formatFileSize(context, record.sizeBytes),
        metaRight = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(record.createdAt)),
        isAudio = record.toolType == "音频",
    )

    /**
     * Color.parseColor throws on a malformed string and runs once per card, so every value here
     * and the default must be a valid #RRGGBB string.
     */
    companion object {
        /** Tag colour per tool label; imports and anything else use the neutral grey. */
        private val TAG_COLORS = mapOf(
            "压缩" to "#44DFA3",
            "旋转" to "#5AA9FF",
            "变速" to "#FFB547",
            "音频" to "#FF7A9C",
        )
        private const val DEFAULT_TAG_COLOR = "#E2E2E8"
    }
}
