/*
 * Lets the user pick one video through the system photo picker, then opens the processing screen
 * for the tool type given in the launching intent. newIntent stores the tool type as its enum
 * name, and toolType reads it back lazily. initView sets up the header insets, the back button,
 * the hint text, the press animation and the picker launch on the select box. A picked URI goes to
 * openToolPage, which tries to keep read access, starts the processing activity and closes this
 * screen. The view model holds no state, so observeState has nothing to collect.
 */
package com.lorreria.wn.jbbf.ui.main.tools.select_video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.databinding.ActivityToolVideoSelectBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.ui.main.tools.ToolType
import com.lorreria.wn.jbbf.ui.main.tools.process.ToolVideoProcessActivity
import kotlinx.coroutines.flow.StateFlow

class ToolVideoSelectActivity :
    BaseActivity<ActivityToolVideoSelectBinding, EmptyViewModel>() {

    override val viewModel: EmptyViewModel by lazy {
        ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    override fun createBinding(): ActivityToolVideoSelectBinding {
        return ActivityToolVideoSelectBinding.inflate(layoutInflater)
    }

    private val toolType: ToolType by lazy {
        // Only a missing extra falls back to COMPRESS; a string that names no ToolType constant
        // makes valueOf throw IllegalArgumentException.
        ToolType.valueOf(intent.getStringExtra(EXTRA_TOOL_TYPE) ?: "COMPRESS")
    }

    /**
     * The launcher is registered as a field initializer, so registration happens before the
     * activity is started, as the Activity Result API requires. A null URI means the picker was
     * dismissed without a choice, and nothing happens.
     */
    private val pickVideoLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri == null) return@registerForActivityResult
        openToolPage(uri)
    }

    override fun initView() {
        applyImmersiveStatusBar()
        applyHeaderInsets()

        binding.toolSelectBack.setOnClickListener { finish() }
        bindToolHint()
        bindPressFeedback()

        binding.selectBox.setOnClickListener {
            pickVideoLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
            )
        }
    }

    override fun observeState(state: StateFlow<*>) {
    }

    private fun bindToolHint() {
        // This `when` is an expression, so it must cover every ToolType constant; adding a
        // constant breaks compilation here until it gets a hint.
        val desc = when (toolType) {
            ToolType.COMPRESS -> "选择后将进入视频压缩页面"
            ToolType.ROTATE -> "选择后将进入视频旋转页面"
            ToolType.SPEED -> "选择后将进入视频变速页面"
            ToolType.AUDIO_EXTRACT -> "选择后将进入音频提取页面"
        }
        binding.tvTitle.text = "选择视频"
        binding.tvSubtitle.text = desc
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindPressFeedback() {
        binding.selectBox.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleX(0.98f).scaleY(0.98f).setDuration(100).start()
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                }
            }
            // Returning false leaves the event unconsumed, so the select box's click listener
            // still fires; the scale is only visual feedback.
            false
        }
    }

    private fun applyHeaderInsets() {
        // The original height and padding are captured once, so each inset dispatch adds to the
        // original values instead of stacking. For example, padding 8 with a status bar of 24
        // gives 32 on every pass, never 56.
        val (initialHeight, initialPaddingTop) = binding.toolSelectHeader.run { layoutParams.height to paddingTop }
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolSelectHeader) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            if (top > 0) {
                v.updatePadding(top = initialPaddingTop + top)
                // Only a fixed positive height is extended, because MATCH_PARENT and WRAP_CONTENT
                // are negative. The inequality check skips reassigning layoutParams, which would
                // request another layout, when the height is already right.
                if (initialHeight > 0 && v.layoutParams.height != initialHeight + top) {
                    v.layoutParams = v.layoutParams.apply { height = initialHeight + top }
                }
            }
            // The insets are returned unconsumed, so they still reach the header's children.
            insets
        }
        // This asks for a fresh dispatch, so the listener runs even if insets were already
        // delivered before it was set.
        ViewCompat.requestApplyInsets(binding.toolSelectHeader)
    }

    private fun openToolPage(videoUri: Uri) {
        // Any exception from asking for persistable read access is swallowed, so navigation still
        // goes ahead when the URI does not offer it.
        runCatching {
            contentResolver.takePersistableUriPermission(
                videoUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        startActivity(ToolVideoProcessActivity.newIntent(this, toolType, videoUri))
        // Finishing here means Back from the processing screen skips this picker screen.
        finish()
    }

    companion object {
        private const val EXTRA_TOOL_TYPE = "extra_tool_type"

        fun newIntent(context: Context, toolType: ToolType): Intent {
            return Intent(context, ToolVideoSelectActivity::class.java).apply {
                putExtra(EXTRA_TOOL_TYPE, toolType.name)
            }
        }
    }
}
