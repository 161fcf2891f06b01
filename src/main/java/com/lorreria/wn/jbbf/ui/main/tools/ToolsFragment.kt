/*
 * Shows the tools tab as a vertical list of demo tool cards. Tapping a card starts the video
 * selection activity with that card's tool type. The header is pushed below the status bar using
 * window insets. The view model is an EmptyViewModel taken lazily from this fragment's
 * ViewModelProvider, and observeState has no body, so this screen reacts to no state.
 */
package com.lorreria.wn.jbbf.ui.main.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alteto.common.mvi.BaseFragment
import com.lorreria.wn.jbbf.databinding.FragmentToolsBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.ui.main.tools.select_video.ToolVideoSelectActivity
import kotlinx.coroutines.flow.StateFlow

class ToolsFragment :
    BaseFragment<FragmentToolsBinding, EmptyViewModel>() {

    private val emptyViewModel: EmptyViewModel by lazy {
        ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    override val viewModel: EmptyViewModel get() = emptyViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentToolsBinding.inflate(inflater, container, false)
        // Stores the binding in the inherited property, which initView and applyHeaderInsets read.
        this.binding = binding
        return binding.root
    }

    override fun initView() {
        applyHeaderInsets()
        binding.rvTools.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTools.adapter = ToolCardAdapter(ToolCardDemoData.items()) { card ->
            startActivity(ToolVideoSelectActivity.newIntent(requireContext(), card.toolType))
        }
    }

    override fun observeState(state: StateFlow<*>) {

    }

    /**
     * 将状态栏高度叠加到标题栏的顶部内边距和固定高度上。
     */
    private fun applyHeaderInsets() {
        val header = binding.header
        // The original height and top padding are captured once, so each inset dispatch adds the
        // status bar height to these values and not to already padded ones.
        val initialHeight = header.layoutParams.height
        val initialPaddingTop = header.paddingTop

        ViewCompat.setOnApplyWindowInsetsListener(header) { view, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            // With a zero status bar inset, the header is left unchanged.
            if (top > 0) {
                view.setPadding(
                    view.paddingLeft,
                    initialPaddingTop + top,
                    view.paddingRight,
                    view.paddingBottom
                )

                // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative.
                // For example, a height of 56 with a 24 inset becomes 80.
                if (initialHeight > 0) {
                    val newHeight = initialHeight + top
                    // Skips reassigning the layout params when the height already matches, which
                    // avoids a needless layout pass on repeated dispatch.
                    if (view.layoutParams.height != newHeight) {
                        view.layoutParams = view.layoutParams.apply { height = newHeight }
                    }
                }
            }
            // Returns the insets unconsumed, so child views still receive them.
            insets
        }

        // Asks for a dispatch so the listener runs even if insets were already delivered before it
        // was set.
        ViewCompat.requestApplyInsets(header)
    }
}
