/*
 * Runs one of the four video tools on the video named in the intent and shows the result. initView
 * reads the tool type and URI, shows only that tool's option panel, and fills the estimates twice:
 * first with unknown source values, then again once size and duration have been read off the main
 * thread. startProcessing reads the chosen option and runs the matching VideoToolEngine call on
 * Dispatchers.IO, with progress posted back to a dialog that can't be cancelled. It then saves the
 * output as a record and shows either a completion dialog or a toast. The processing flag is
 * shared between the tap handler and that coroutine, so a new job can start only after the
 * previous one has returned.
 */
package com.lorreria.wn.jbbf.ui.main.tools.process

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import android.text.format.DateUtils
import android.text.format.Formatter
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRecord
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.databinding.ActivityToolVideoProcessBinding
import com.lorreria.wn.jbbf.databinding.DialogCompletionBinding
import com.lorreria.wn.jbbf.databinding.DialogCompressLoadingBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.ui.main.tools.ToolCardDemoData
import com.lorreria.wn.jbbf.ui.main.tools.ToolType
import com.lorreria.wn.jbbf.ui.main.tools.ToolVideoArgs
import com.lorreria.wn.jbbf.ui.main.tools.core.AudioFormat
import com.lorreria.wn.jbbf.ui.main.tools.core.CompressQuality
import com.lorreria.wn.jbbf.ui.main.tools.core.GallerySaver
import com.lorreria.wn.jbbf.ui.main.tools.core.VideoToolEngine
import com.lorreria.wn.jbbf.ui.main.video.VideoDetailActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 工具处理页：预览所选视频，只显示当前工具的选项，开始后显示进度弹窗，完成后保存记录并弹出完成弹窗。
 */
class ToolVideoProcessActivity : BaseActivity<ActivityToolVideoProcessBinding, EmptyViewModel>() {

    /**
     * Created on first access by a plain ViewModelProvider lookup; observeState does nothing with
     * its state.
     */
    override val viewModel: EmptyViewModel by lazy {
        ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    override fun createBinding(): ActivityToolVideoProcessBinding =
        ActivityToolVideoProcessBinding.inflate(layoutInflater)

    /**
     * A missing extra falls back to COMPRESS, while an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    private val toolType: ToolType by lazy {
        ToolType.valueOf(intent.getStringExtra(ToolVideoArgs.EXTRA_TOOL_TYPE) ?: ToolType.COMPRESS.name)
    }
    /** Title and subtitle are the tool card's own name and description. */
    private val toolCard by lazy { ToolCardDemoData.items().first { it.toolType == toolType } }
    /**
     * Assigned in initView before setupPreview and the background reads; a rejected URI finishes
     * the activity before any of them runs.
     */
    private lateinit var videoUri: Uri
    /**
     * Zero means unknown until the background read in initView finishes, and updateEstimates shows
     * "--" for it.
     */
    private var sourceSizeBytes = 0L
    private var sourceDurationMs = 0L
    /**
     * True from a start tap until the job's coroutine is back on the main thread; startProcessing
     * ignores taps while it is set.
     */
    private var processing = false

    /** Their group has no id, so the chosen factor is read from the buttons themselves. */
    private val speedOptions by lazy {
        // The first pair is also the fallback selectedSpeed uses when no button is checked.
        listOf(
            binding.rbSpeed050 to 0.5f,
            binding.rbSpeed075 to 0.75f,
            binding.rbSpeed125 to 1.25f,
            binding.rbSpeed150 to 1.5f,
            binding.rbSpeed200 to 2f,
            binding.rbSpeed300 to 3f,
        )
    }

    /**
     * The order matters: videoUri has to be valid before the preview and the size and duration
     * reads use it, so an invalid extra shows requireVideoUri's message and returns at once.
     */
    override fun initView() {
        applyImmersiveStatusBar()
        videoUri = try {
            ToolVideoArgs.requireVideoUri(intent.getStringExtra(ToolVideoArgs.EXTRA_VIDEO_URI))
        } catch (e: IllegalArgumentException) {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // The layout's own top padding is captured once, so each inset dispatch adds the
        // status-bar height to that base instead of stacking on the previous result.
        val basePaddingTop = binding.processHeader.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.processHeader) { v, insets ->
            v.updatePadding(top = basePaddingTop + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        binding.btnBack.setOnClickListener { finish() }

        binding.tvPageTitle.text = toolCard.name
        binding.tvPageSubtitle.text = toolCard.desc
        // Only the current tool's panel is shown; the others stay hidden.
        binding.panelCompress.isVisible = toolType == ToolType.COMPRESS
        binding.panelRotate.isVisible = toolType == ToolType.ROTATE
        binding.panelSpeed.isVisible = toolType == ToolType.SPEED
        binding.panelAudio.isVisible = toolType == ToolType.AUDIO_EXTRACT

        setupPreview()
        // Any option change recomputes the estimates. The speed buttons react only when checked,
        // because unchecking the previous button fires its listener too.
        binding.rgQuality.setOnCheckedChangeListener { _, _ -> updateEstimates() }
        binding.rgAudioFormat.setOnCheckedChangeListener { _, _ -> updateEstimates() }
        speedOptions.forEach { (button, _) ->
            button.setOnCheckedChangeListener { _, isChecked -> if (isChecked) updateEstimates() }
        }
        binding.btnStartAction.setOnClickListener { startProcessing() }

        // This first pass runs with zero source values, so both labels show "--" until the read
        // below completes.
        updateEstimates()
        lifecycleScope.launch {
            // Both reads fall back to 0 when the value can't be read, so the second
            // updateEstimates still runs and keeps "--" for what is unknown.
            val (size, duration) = withContext(Dispatchers.IO) { readSourceSize() to readSourceDuration() }
            sourceSizeBytes = size
            sourceDurationMs = duration
            updateEstimates()
        }
    }

    override fun observeState(state: StateFlow<*>) {
        // 无页面状态
    }

    /**
     * A tap on either the overlay or the container toggles play and pause. The overlay is visible
     * whenever playback is not running, including after it completes.
     */
    private fun setupPreview() {
        val preview = binding.videoPreview
        preview.setVideoURI(videoUri)
        // Show the first frame instead of a black box until the user plays it.
        preview.setOnPreparedListener { preview.seekTo(1) }
        preview.setOnCompletionListener { binding.playOverlay.isVisible = true }
        val toggle = {
            if (preview.isPlaying) preview.pause() else preview.start()
            binding.playOverlay.isVisible = !preview.isPlaying
        }
        binding.playOverlay.setOnClickListener { toggle() }
        binding.videoContainer.setOnClickListener { toggle() }
    }

    /**
     * An unchecked group or any other button maps to MEDIUM.
     */
    private fun selectedQuality(): CompressQuality = when (binding.rgQuality.checkedRadioButtonId) {
        R.id.rb_quality_high -> CompressQuality.HIGH
        R.id.rb_quality_low -> CompressQuality.LOW
        else -> CompressQuality.MEDIUM
    }

    /**
     * Anything other than 180 or 270, including nothing checked, rotates by 90.
     */
    private fun selectedDegrees(): Int = when (binding.rgRotation.checkedRadioButtonId) {
        R.id.rb_rotate_180 -> 180
        R.id.rb_rotate_270 -> 270
        else -> 90
    }

    /** Nothing checked falls back to the first option, so the tool always has a factor. */
    private fun selectedSpeed(): Float = (speedOptions.firstOrNull { it.first.isChecked } ?: speedOptions[0]).second

    /**
     * AAC unless the MP3 button is checked.
     */
    private fun selectedAudioFormat(): AudioFormat =
        if (binding.rbAudioMp3.isChecked) AudioFormat.MP3 else AudioFormat.AAC

    /**
     * Size and duration of the result, from the source's. Compression aims at the quality's share of
     * the source rate, speed divides the duration, extraction keeps about 128 kbit/s of sound, and
     * rotation keeps both. Unknown source values show "--".
     */
    private fun updateEstimates() {
        // For example, a 60 000 ms source at 1.5x gives 40 000 ms, shown as 00:40; every other
        // tool keeps the source duration.
        val durationMs = if (toolType == ToolType.SPEED) (sourceDurationMs / selectedSpeed()).toLong() else sourceDurationMs
        val sizeBytes = when (toolType) {
            // For example, a 100 MB source at LOW (0.3) is estimated at 30 MB.
            ToolType.COMPRESS -> (sourceSizeBytes * selectedQuality().targetRatio).toLong()
            // Extraction estimates from the duration alone: 60 000 ms × 16 000 / 1000 = 960 000
            // bytes.
            ToolType.AUDIO_EXTRACT -> sourceDurationMs * AUDIO_BYTES_PER_SECOND / 1000L
            else -> sourceSizeBytes
        }
        // Zero, which means the source value is still unknown, shows "--".
        val size = if (sizeBytes > 0L) Formatter.formatFileSize(this, sizeBytes) else "--"
        val duration = if (durationMs > 0L) DateUtils.formatElapsedTime(durationMs / 1000L) else "--"
        binding.tvEstimatedSize.text = "预计大小：$size"
        binding.tvEstimatedDuration.text = "预计时长：$duration"
    }

    /**
     * Tries the provider's SIZE column first. When the query fails, returns no row or holds a null
     * size, it falls back to the length of the file at the URI path, which is 0 for a missing
     * file; a URI with no path gives 0.
     */
    private fun readSourceSize(): Long = runCatching {
        contentResolver.query(videoUri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null
        }
    }.getOrNull() ?: videoUri.path?.let { File(it).length() } ?: 0L

    /**
     * Duration in milliseconds from the container metadata. The retriever is released even when
     * setDataSource throws, and a failure or a non-numeric value gives 0.
     */
    private fun readSourceDuration(): Long = runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(this, videoUri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } finally {
            retriever.release()
        }
    }.getOrNull() ?: 0L

    /**
     * The label and option for the record are read here on the main thread, before the job starts.
     */
    private fun startProcessing() {
        // A second tap while the engine runs would start a second job on the same source.
        if (processing) return
        processing = true
        // Playback is paused and the overlay shown, so the preview doesn't keep running behind the
        // progress dialog.
        binding.videoPreview.pause()
        binding.playOverlay.isVisible = true
        val (label, option) = toolLabelAndOption()
        val loading = DialogCompressLoadingBinding.inflate(layoutInflater)
        loading.tvLoadingTitle.text = "${toolCard.name}中…"
        // startedAt is the base for the remaining-time estimate in showProgress.
        val startedAt = SystemClock.elapsedRealtime()
        showProgress(loading, 0, startedAt)
        val dialog = Dialog(this, R.style.ProgressDialogTheme).apply {
            setContentView(loading.root)
            // The job has no way to be stopped, so the dialog stays open until the coroutine
            // dismisses it.
            setCancelable(false)
            show()
        }
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // Progress arrives on the IO thread, so each update is posted to the UI
                    // thread. The engine reports only rising percentages, from 0 up to 100.
                    val output = runTool { percent -> runOnUiThread { showProgress(loading, percent, startedAt) } }
                    // Saving runs inside the same runCatching, so a failure to record the output
                    // also ends in the toast.
                    ProcessedVideoRepository.saveFromOutput(this@ToolVideoProcessActivity, label, output, videoUri, option)
                }
            }
            // The dialog is dismissed and the flag cleared before either outcome is handled, so a
            // failed run can be started again.
            dialog.dismiss()
            processing = false
            result.onSuccess { showCompletion(it) }.onFailure {
                // Engine failures carry a Chinese message ready to show; a throwable with no
                // message falls back to a generic text.
                Toast.makeText(this@ToolVideoProcessActivity, it.message ?: "处理失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Picks the engine call by toolType. It runs on the IO thread and blocks until the engine
     * returns the output file or throws.
     */
    private fun runTool(onProgress: (Int) -> Unit): File = when (toolType) {
        ToolType.COMPRESS -> VideoToolEngine.compress(this, videoUri, selectedQuality(), onProgress)
        ToolType.ROTATE -> VideoToolEngine.rotate(this, videoUri, selectedDegrees(), onProgress)
        ToolType.SPEED -> VideoToolEngine.changeSpeed(this, videoUri, selectedSpeed(), onProgress)
        ToolType.AUDIO_EXTRACT -> VideoToolEngine.extractAudio(this, videoUri, selectedAudioFormat(), onProgress)
    }

    /**
     * The record's tool label (the detail page checks "音频" for audio) and the option it shows after it.
     */
    private fun toolLabelAndOption(): Pair<String, String> = when (toolType) {
        ToolType.COMPRESS -> "压缩" to when (selectedQuality()) {
            CompressQuality.HIGH -> "高画质"
            CompressQuality.MEDIUM -> "标准画质"
            CompressQuality.LOW -> "低画质"
        }
        ToolType.ROTATE -> "旋转" to "${selectedDegrees()}°"
        // The Float prints with a decimal point, for example 0.5x or 2.0x.
        ToolType.SPEED -> "变速" to "${selectedSpeed()}x"
        // The enum name, AAC or MP3, is the option text.
        ToolType.AUDIO_EXTRACT -> "音频" to selectedAudioFormat().name
    }

    /**
     * The remaining time is the elapsed time scaled by the share still to do, e.g. 25% after 10 s
     * leaves 30 s; before the first percent it is unknown.
     */
    private fun showProgress(loading: DialogCompressLoadingBinding, percent: Int, startedAt: Long) {
        loading.progressExport.progress = percent
        loading.tvProgress.text = "$percent%"
        val elapsedMs = SystemClock.elapsedRealtime() - startedAt
        // At 0 percent the division would be by zero, and at 100 nothing remains, so both show
        // "--".
        loading.tvEta.text = if (percent in 1..99) {
            "预计剩余 ${DateUtils.formatElapsedTime(elapsedMs * (100 - percent) / percent / 1000L)}"
        } else {
            "预计剩余 --"
        }
    }

    /**
     * Unlike the progress dialog, this one can be cancelled. View opens the new record's detail
     * page, and Save picks the saver by tool type.
     */
    private fun showCompletion(record: ProcessedVideoRecord) {
        val done = DialogCompletionBinding.inflate(layoutInflater)
        val dialog = Dialog(this, R.style.ProgressDialogTheme).apply {
            setContentView(done.root)
            show()
        }
        done.btnView.setOnClickListener {
            dialog.dismiss()
            startActivity(VideoDetailActivity.intent(this, record.id, fromProcessDone = true))
        }
        done.btnSaveToGallery.setOnClickListener {
            val file = File(record.outputPath)
            // Extracted sound is an .m4a or .mp3 file, so it goes to the audio saver rather than
            // the gallery.
            if (toolType == ToolType.AUDIO_EXTRACT) {
                GallerySaver.saveAudioToPhone(this, file)
            } else {
                GallerySaver.saveToGallery(this, file)
            }
        }
        done.btnClose.setOnClickListener { dialog.dismiss() }
    }

    companion object {
        /** About 128 kbit/s, a common rate for AAC and MP3 sound. */
        private const val AUDIO_BYTES_PER_SECOND = 16_000L

        /**
         * The tool travels as its enum name and the URI as a string; toolType and initView parse
         * them back.
         */
        fun newIntent(context: Context, toolType: ToolType, videoUri: Uri): Intent =
            Intent(context, ToolVideoProcessActivity::class.java)
                .putExtra(ToolVideoArgs.EXTRA_TOOL_TYPE, toolType.name)
                .putExtra(ToolVideoArgs.EXTRA_VIDEO_URI, videoUri.toString())
    }
}
