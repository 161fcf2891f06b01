/*
 * Shows the profile tab: app version, cached-data size, and entries to the agreement, privacy,
 * feedback and about screens. The cache size is read from ProcessedVideoRepository on the IO
 * dispatcher and written to tvStorage on the main thread, at view setup, on every resume and after
 * the cleanup button clears the repository. The header grows by the status-bar inset so its
 * content sits below the bar. Coroutines run in the fragment's lifecycleScope, so they are
 * cancelled when the fragment is destroyed.
 */
package com.lorreria.wn.jbbf.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alteto.common.mvi.BaseFragment
import com.alteto.common.web.ProtocolWebViewActivity
import com.lorreria.wn.jbbf.BuildConfig
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.databinding.FragmentMeBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.ui.me.AboutActivity
import com.lorreria.wn.jbbf.ui.me.FeedbackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeFragment : BaseFragment<FragmentMeBinding, EmptyViewModel>() {
    override val viewModel: EmptyViewModel by lazy {
        ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the container adds the returned root itself.
        binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        applyHeaderInsets()
        binding.tvVersion.text = BuildConfig.VERSION_NAME
        bindActions()
        refreshCacheSize()
        binding.cardProtocol.setOnClickListener {
            startActivity(
                ProtocolWebViewActivity.intentUserAgreement(
                    requireContext(),
                    BuildConfig.APP_CODE,
                    BuildConfig.CHANNEL_ID
                )
            )
        }
        binding.cardPrivacy.setOnClickListener {
            startActivity(
                ProtocolWebViewActivity.intentPrivacy(
                    requireContext(),
                    BuildConfig.APP_CODE,
                    BuildConfig.CHANNEL_ID
                )
            )
        }
        binding.cardFeedback.setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }
        binding.cardAbout.setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }
    }

    private fun applyHeaderInsets() {
        val header = binding.header
        // Base padding and height are captured once, before any insets arrive, so each later inset
        // pass adds the status-bar height to the original values instead of stacking onto already
        // enlarged ones. Example: base top padding 16 px with a 24 px inset gives 40 px on every
        // pass.
        val basePaddingTop = header.paddingTop
        val baseHeight = header.layoutParams.height
        ViewCompat.setOnApplyWindowInsetsListener(header) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // A zero inset, for example when no status bar is reported, leaves the header
            // untouched.
            if (top > 0) {
                v.setPadding(v.paddingLeft, basePaddingTop + top, v.paddingRight, v.paddingBottom)
                // Heights of zero or below (0, or the negative match_parent and wrap_content
                // constants) are left alone. A fixed 56 px header with a 24 px inset becomes 80
                // px.
                if (baseHeight > 0) {
                    val targetHeight = baseHeight + top
                    // Reassigning layoutParams requests a new layout, so it is skipped when the
                    // height already matches.
                    if (v.layoutParams.height != targetHeight) {
                        v.layoutParams = v.layoutParams.apply { height = targetHeight }
                    }
                }
            }
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
        // Requests an inset pass now, because the listener may be registered after the view has
        // already received its insets.
        ViewCompat.requestApplyInsets(header)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume picks up cache written while another screen was in front.
        refreshCacheSize()
    }

    override fun observeState(state: StateFlow<*>) {
        // 无页面状态
    }

    private fun bindActions() {
        binding.btnCleanup.setOnClickListener {
            // clearAll runs on IO; the refresh and the toast follow only after it returns, so the
            // size shown reflects the cleared state.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    ProcessedVideoRepository.clearAll(requireContext())
                }
                refreshCacheSize()
                Toast.makeText(requireContext(), "缓存与记录已清理", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun refreshCacheSize() {
        lifecycleScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                ProcessedVideoRepository.cacheSizeBytes(requireContext())
            }
            // Runs back on the main dispatcher, which is why the view can be updated here.
            binding.tvStorage.text = formatBytes(bytes)
        }
    }

    private fun formatBytes(bytes: Long): String {
        // Zero and negative sizes return a fixed label.
        if (bytes <= 0L) return "0 MB"
        val mb = bytes / (1024f * 1024f)
        // Example: 1,610,612,736 bytes is 1536 MB, which reaches the 1024 threshold and prints
        // 1.50 GB, while 5,242,880 bytes prints 5.00 MB. String.format uses the default locale, so
        // the decimal separator follows it.
        return if (mb >= 1024f) {
            String.format("%.2f GB", mb / 1024f)
        } else {
            String.format("%.2f MB", mb)
        }
    }
}
