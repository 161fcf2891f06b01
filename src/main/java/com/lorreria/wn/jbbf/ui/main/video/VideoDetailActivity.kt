/*
 * Shows one processed-media record: it loads the record by the id in the launching intent, fills
 * an info card, and plays the output file with a media3 ExoPlayer in either video or audio mode.
 * In video mode the screen can switch into a landscape fullscreen overlay by rewriting the root
 * ConstraintSet, with auto-hiding controls, a lock state and a speed cycle; a snapshot of the
 * normal constraints restores the layout on exit. A main-thread ticker polls the player every 400
 * ms to keep the three seek bars and time labels in step, while player listeners refresh the
 * play/pause icons. The file can also be shared, saved or cast: casting discovers DLNA renderers,
 * serves the file from an embedded HTTP server on a free port, and tells the chosen renderer to
 * play that URL. onDestroy stops the ticker, the hide timer and the HTTP server, then releases the
 * player.
 */
package com.lorreria.wn.jbbf.ui.main.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.databinding.ActivityVideoDetailBinding
import com.lorreria.wn.jbbf.dlna.AvTransportClient
import com.lorreria.wn.jbbf.dlna.DlnaRenderer
import com.lorreria.wn.jbbf.dlna.LanAddress
import com.lorreria.wn.jbbf.dlna.LocalMediaHttpServer
import com.lorreria.wn.jbbf.dlna.SsdpDiscovery
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.player.ExoPlayerCompat
import com.lorreria.wn.jbbf.ui.main.tools.core.GallerySaver
import java.io.File
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Built through intent(...) in the companion, which supplies the record id and entry extras; a
 * missing or non-positive id closes the activity in initView.
 */
class VideoDetailActivity : BaseActivity<ActivityVideoDetailBinding, EmptyViewModel>() {

    /**
     * The base class requires a view model, but this screen keeps all its state in fields, so a
     * plain lazily built EmptyViewModel is enough and observeState does nothing.
     */
    private val viewModelInstance: EmptyViewModel by lazy { EmptyViewModel() }
    override val viewModel: EmptyViewModel get() = viewModelInstance

    override fun createBinding(): ActivityVideoDetailBinding {
        return ActivityVideoDetailBinding.inflate(layoutInflater)
    }

    /**
     * The -1 default means a missing extra is caught by the recordId <= 0 check in initView.
     */
    private val recordId: Long by lazy { intent.getLongExtra(EXTRA_RECORD_ID, -1L) }
    /**
     * Only compared with ENTRY_PROCESS_DONE to pick the header title; any other value shows the
     * normal detail title.
     */
    private val entry: String by lazy { intent.getStringExtra(EXTRA_ENTRY) ?: ENTRY_HOME_VIDEO }

    /**
     * Null until setupPlayer runs after the record loads, and null again after onDestroy, so every
     * user of it null-checks it first.
     */
    private var player: ExoPlayer? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set once the record loads even when the file is missing, so share, save and cast each
     * re-check exists() at click time.
     */
    private var loadedFile: File? = null
    private var displayTitle = ""
    /**
     * False for imported records; exitVideoFullscreen reads it so that restoring the portrait UI
     * does not bring back a hidden save button.
     */
    private var showSaveAction = true

    /** 非全屏时的约束快照，退出全屏时恢复。 */
    private val constraintNormal = ConstraintSet()
    /**
     * Guards constraintNormal: it must hold a clone of the laid-out root before fullscreen edits
     * the constraints, otherwise exit would have nothing to restore.
     */
    private var constraintSnapshotReady = false

    /**
     * Set by setupPlayer; in audio mode every fullscreen, lock, speed and cast path returns early.
     */
    private var isAudioMode = false
    private var isVideoFullscreen = false
    /** 全屏且已锁定：仅显示解锁按钮。 */
    private var isLandscapeLocked = false
    /** 全屏覆盖层主控件是否显示（用于轻触显隐与自动隐藏）。 */
    private var isLandscapeChromeVisible = true
    /**
     * True while a finger drags any seek bar, so the ticker stops overwriting the bar's progress
     * under the user.
     */
    private var isSeekFromUser = false

    /** 全屏系统返回：先解锁/退出全屏，不直接 finish Activity。 */
    private val fullscreenBackCallback = object : OnBackPressedCallback(false) {
        // Enabled only while fullscreen is on, so otherwise the dispatcher falls through to the
        // default back behaviour. The lock is cleared first, which means two presses are needed to
        // leave a locked fullscreen.
        override fun handleOnBackPressed() {
            when {
                isLandscapeLocked -> exitLandscapeLock()
                isVideoFullscreen -> exitVideoFullscreen()
            }
        }
    }

    /**
     * Posted with the LANDSCAPE_AUTO_HIDE_MS delay; every reschedule removes it first, so at most
     * one hide is pending.
     */
    private val landscapeHideRunnable = Runnable { hideLandscapeChrome() }

    /**
     * Reposts itself every 400 ms on the main looper from setupPlayer until onDestroy removes it.
     * It also runs while paused, so the labels stay right after seeks.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            syncDetailProgress()
            mainHandler.postDelayed(this, 400L)
        }
    }

    /** 播放速度循环：正常→加速→减速。 */
    private var speedIndex = 0
    /**
     * Index-aligned with playbackSpeedLabels; both arrays must keep the same length because
     * speedIndex indexes both.
     */
    private val playbackSpeeds = floatArrayOf(1f, 1.25f, 1.5f, 2f, 3f, 0.5f, 0.7f)
    private val playbackSpeedLabels = arrayOf("1.0", "1.25", "1.5", "2", "3", "0.5", "0.7")

    /**
     * The insets listeners read isVideoFullscreen when insets are dispatched, so the
     * requestApplyInsets calls after each mode change re-pad the views for the new mode.
     */
    override fun initView() {
        applyImmersiveStatusBar()
        onBackPressedDispatcher.addCallback(this, fullscreenBackCallback)
        if (recordId <= 0L) {
            Toast.makeText(this, "无效记录", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Normal mode pads the root by the system bars plus 8dp at the bottom (24px at density 3);
        // fullscreen drops all padding so the player fills the screen.
        ViewCompat.setOnApplyWindowInsetsListener(binding.detailRoot) { v, insets ->
            if (isVideoFullscreen) {
                v.setPadding(0, 0, 0, 0)
            } else {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val bottom = (8 * resources.displayMetrics.density).toInt()
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom + bottom)
            }
            insets
        }
        // The landscape bars get inset padding only while fullscreen; otherwise they keep their
        // existing padding, because the overlay is hidden then.
        ViewCompat.setOnApplyWindowInsetsListener(binding.landscapeTitleBar) { v, insets ->
            if (isVideoFullscreen) {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val extra = (4 * resources.displayMetrics.density).toInt()
                v.setPadding(v.paddingLeft, bars.top + extra, v.paddingRight, v.paddingBottom)
            }
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.landscapeBottomBar) { v, insets ->
            if (isVideoFullscreen) {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val extra = (20 * resources.displayMetrics.density).toInt()
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom + extra)
            }
            insets
        }
        binding.btnBack.setOnClickListener { onBackOrFullscreenAction() }
        binding.landscapeBack.setOnClickListener { onBackOrFullscreenAction() }
        // The catcher takes clicks only while the chrome is hidden (see
        // setLandscapeTouchCatcherIntercept), so a tap on the video brings the controls back and
        // restarts the hide timer.
        binding.landscapeTouchCatcher.setOnClickListener {
            if (isVideoFullscreen && !isLandscapeLocked && !isAudioMode && !isLandscapeChromeVisible) {
                showLandscapeChromeAndScheduleHide()
            }
        }
        binding.landscapeCastBtn.setOnClickListener {
            if (isAudioMode) return@setOnClickListener
            bumpLandscapeAutoHide()
            openDlnaCastFlow()
        }

        binding.btnShare.setOnClickListener {
            val file = loadedFile
            if (file == null || !file.exists()) {
                Toast.makeText(this, "文件已删除", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            MediaShareHelper.shareFile(this, file)
        }
        binding.btnSave.setOnClickListener {
            val file = loadedFile
            if (file == null || !file.exists()) {
                Toast.makeText(this, "文件已删除", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (isAudioMode) {
                GallerySaver.saveAudioToPhone(this, file)
            } else {
                GallerySaver.saveToGallery(this, file)
            }
        }

        // The record is read on IO and the UI is then filled on the main thread; if the file is
        // missing, the info stays visible but no player is built.
        lifecycleScope.launch {
            val record = withContext(Dispatchers.IO) {
                ProcessedVideoRepository.getById(this@VideoDetailActivity, recordId)
            }
            if (record == null) {
                Toast.makeText(this@VideoDetailActivity, "记录不存在", Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }
            val file = File(record.outputPath)
            // The title prefers the file name and falls back to the record title only when the
            // name is blank.
            val title = file.name.ifBlank { record.title }
            binding.tvTitle.text = if (entry == ENTRY_PROCESS_DONE) "处理完成" else "视频详情"
            binding.landscapeTitle.text = title
            binding.tvDetailName.text = title
            binding.tvDetailSize.text = formatBytes(record.sizeBytes)
            binding.tvDetailCreated.text = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault(),
            ).format(Date(record.createdAt))

            val meta = readVideoMeta(file)
            binding.tvDetailResolution.text = meta.resolution
            binding.tvDetailFps.text = meta.codec

            binding.tvDetailProcess.text = formatProcessLine(record.toolType, record.optionDetail)

            loadedFile = file
            displayTitle = title
            // Imported records hide the process row and the save button, and the share button then
            // stretches to the parent end.
            val isImport = record.toolType == "导入"
            showSaveAction = !isImport
            binding.tvDetailProcessLabel.visibility = if (isImport) View.GONE else View.VISIBLE
            binding.tvDetailProcess.visibility = if (isImport) View.GONE else View.VISIBLE
            binding.btnSave.visibility = if (showSaveAction) View.VISIBLE else View.GONE
            updateShareButtonLayout(showFullWidth = isImport)
            if (!file.exists()) {
                Toast.makeText(this@VideoDetailActivity, "文件已删除", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // The player gets a content URI through the app's FileProvider authority, which is the
            // package name plus ".fileprovider".
            val uri = FileProvider.getUriForFile(
                this@VideoDetailActivity,
                "${packageName}.fileprovider",
                file,
            )
            // Audio records select audio mode, which sets isAudioMode and decides which controls
            // setupPlayer shows.
            val isAudio = record.toolType == "音频"
            setupPlayer(uri, isAudio)
            binding.btnSave.text = if (isAudio) "保存到设备" else "保存到相册"
        }
    }

    /** DLNA 内嵌 HTTP，保持与播放页同生命周期。 */
    private var dlnaHttpServer: LocalMediaHttpServer? = null

    /**
     * Checks the file, then on the lifecycle scope resolves the LAN host and runs SSDP discovery
     * on IO, stopping with a toast when either comes back empty. Otherwise it lists the renderers'
     * friendly names and casts to the picked one in a new coroutine.
     */
    private fun openDlnaCastFlow() {
        val file = loadedFile
        if (file == null || !file.exists()) {
            Toast.makeText(this, "文件已删除", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(this, R.string.dlna_searching, Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            val ip = withContext(Dispatchers.IO) { LanAddress.primaryLanHost(applicationContext) }
            if (ip.isNullOrBlank()) {
                Toast.makeText(this@VideoDetailActivity, R.string.dlna_no_wifi, Toast.LENGTH_SHORT).show()
                return@launch
            }
            val devices = withContext(Dispatchers.IO) { SsdpDiscovery.discover(applicationContext) }
            if (devices.isEmpty()) {
                Toast.makeText(this@VideoDetailActivity, R.string.dlna_no_device, Toast.LENGTH_SHORT).show()
                return@launch
            }
            val names = devices.map { it.friendlyName }.toTypedArray()
            MaterialAlertDialogBuilder(this@VideoDetailActivity)
                .setTitle(R.string.dlna_pick_device)
                .setItems(names) { _, which ->
                    val target = devices[which]
                    lifecycleScope.launch {
                        pushToDlnaDevice(ip, file, target)
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * Runs the server setup and the AVTransport call on IO and toasts the boolean result on the
     * main thread. Any exception, including the one thrown at ensureActive, lands in the catch,
     * which stops the server and yields false.
     */
    private suspend fun pushToDlnaDevice(
        host: String,
        file: File,
        device: DlnaRenderer,
    ) {
        val ok = withContext(Dispatchers.IO) {
            try {
                // Drops any earlier server before starting a new one, so the activity keeps at
                // most one file server.
                stopDlnaServerInternal()
                // Binding port 0 lets the system choose a free port; use closes the probe socket
                // before the media server binds that port number.
                val port = ServerSocket(0).use { it.localPort }
                val mime = LocalMediaHttpServer.mimeForFile(file)
                val server = LocalMediaHttpServer(port, file, mime)
                server.start(DLNA_HTTP_READ_TIMEOUT_MS)
                // A push picked again meanwhile may have set its server since the stop above, so
                // the swap stops it under the lock. A push that outlives onDestroy finds its scope
                // cancelled here and stops its own server in the catch below.
                synchronized(this@VideoDetailActivity) {
                    stopDlnaServerInternal()
                    dlnaHttpServer = server
                }
                // Checked after the swap so that a cancelled push never contacts the renderer; the
                // throw goes to the catch below.
                ensureActive()
                // The renderer fetches the file from this URL, built from the LAN host found
                // before the picker, the chosen port and a fixed path.
                val mediaUrl = "http://$host:$port/jbbf-media"
                val set = AvTransportClient.setUriAndPlay(device.avTransportControlUrl, mediaUrl)
                // A refused request leaves no server running.
                if (!set) {
                    stopDlnaServerInternal()
                }
                set
            } catch (_: Exception) {
                stopDlnaServerInternal()
                false
            }
        }
        Toast.makeText(
            this@VideoDetailActivity,
            if (ok) R.string.dlna_cast_ok else R.string.dlna_cast_fail,
            Toast.LENGTH_SHORT,
        ).show()
    }

    @Synchronized
    private fun stopDlnaServerInternal() {
        try {
            dlnaHttpServer?.stop()
        } catch (_: Exception) {
        }
        dlnaHttpServer = null
    }

    /**
     * Shared by both back buttons. Audio mode always finishes; in video mode each press steps back
     * one level: unlock, then leave fullscreen, then finish.
     */
    private fun onBackOrFullscreenAction() {
        when {
            isAudioMode -> finish()
            isLandscapeLocked -> exitLandscapeLock()
            isVideoFullscreen -> exitVideoFullscreen()
            else -> finish()
        }
    }

    /**
     * Turning to portrait while fullscreen leaves fullscreen; other orientations are ignored,
     * because only the fullscreen button enters it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isAudioMode) return
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> if (isVideoFullscreen) exitVideoFullscreen()
        }
    }

    /**
     * Clones only once and never in audio mode; the clone records the normal constraints that
     * exitVideoFullscreen reapplies.
     */
    private fun snapshotNormalConstraintsIfNeeded() {
        if (constraintSnapshotReady || isAudioMode) return
        constraintNormal.clone(binding.detailRoot)
        constraintSnapshotReady = true
    }

    /**
     * If the snapshot is not ready yet, it posts itself behind the root's pending layout, takes
     * the snapshot and retries. After that it hides the portrait UI, pins the player card to all
     * parent edges, shows the landscape overlay at 1x speed and requests sensor landscape.
     */
    private fun enterVideoFullscreen() {
        if (isAudioMode) return
        if (!constraintSnapshotReady) {
            binding.detailRoot.post {
                snapshotNormalConstraintsIfNeeded()
                if (constraintSnapshotReady) {
                    enterVideoFullscreen()
                }
            }
            return
        }
        isVideoFullscreen = true
        fullscreenBackCallback.isEnabled = true
        binding.infoCard.visibility = View.GONE
        binding.btnShare.visibility = View.GONE
        binding.btnSave.visibility = View.GONE
        binding.btnBack.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE

        // Built from the current layout rather than constraintNormal, so only the player card's
        // vertical links and margins change.
        val c = ConstraintSet()
        c.clone(binding.detailRoot)
        // 清除 normal 布局里的 top/bottom 约束，改为贴满父布局。
        c.clear(R.id.player_container, ConstraintSet.TOP)
        c.clear(R.id.player_container, ConstraintSet.BOTTOM)
        c.connect(R.id.player_container, ConstraintSet.TOP, R.id.detail_root, ConstraintSet.TOP, 0)
        c.connect(
            R.id.player_container,
            ConstraintSet.BOTTOM,
            R.id.detail_root,
            ConstraintSet.BOTTOM,
            0,
        )
        c.setMargin(R.id.player_container, ConstraintSet.START, 0)
        c.setMargin(R.id.player_container, ConstraintSet.END, 0)
        c.setMargin(R.id.player_container, ConstraintSet.TOP, 0)
        c.setMargin(R.id.player_container, ConstraintSet.BOTTOM, 0)
        c.applyTo(binding.detailRoot)

        binding.playerContainer.radius = 0f

        binding.landscapeOverlay.visibility = View.VISIBLE
        binding.videoControls.visibility = View.GONE
        binding.landscapeTitle.text = displayTitle
        // The speed restarts at 1x each time fullscreen opens.
        speedIndex = 0
        binding.landscapeSpeed.text = playbackSpeedLabels[speedIndex]
        player?.playbackParameters = PlaybackParameters(playbackSpeeds[speedIndex])
        isLandscapeLocked = false
        isLandscapeChromeVisible = true
        binding.landscapeUnlockBtn.visibility = View.GONE
        binding.landscapeTitleBar.visibility = View.VISIBLE
        binding.landscapeBottomBar.visibility = View.VISIBLE
        // With the chrome visible, the catcher must not take clicks, so taps reach the overlay
        // controls.
        setLandscapeTouchCatcherIntercept(false)
        updateLandscapeCenterPlay()

        binding.detailFullscreen.setImageResource(R.drawable.ic_fullscreen_exit)
        binding.detailFullscreen.contentDescription = getString(R.string.cd_exit_fullscreen)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Re-dispatching insets makes the listeners set up in initView run again with
        // isVideoFullscreen now true.
        ViewCompat.requestApplyInsets(binding.detailRoot)
        showLandscapeChromeAndScheduleHide()
    }

    /**
     * Does nothing unless fullscreen is on. It cancels the pending hide, clears the lock, restores
     * the portrait widgets and the normal constraint snapshot, hands orientation back to the user
     * and resets playback to 1x; requestApplyInsets then restores the normal padding.
     */
    private fun exitVideoFullscreen() {
        if (!isVideoFullscreen) return
        mainHandler.removeCallbacks(landscapeHideRunnable)
        isLandscapeLocked = false
        isLandscapeChromeVisible = true
        binding.landscapeUnlockBtn.visibility = View.GONE
        isVideoFullscreen = false
        fullscreenBackCallback.isEnabled = false
        binding.infoCard.visibility = View.VISIBLE
        binding.btnShare.visibility = View.VISIBLE
        binding.btnSave.visibility = if (showSaveAction) View.VISIBLE else View.GONE
        binding.btnBack.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.landscapeOverlay.visibility = View.GONE
        binding.videoControls.visibility = View.VISIBLE
        binding.playerContainer.radius = defaultPlayerCornerPx

        if (constraintSnapshotReady) {
            constraintNormal.applyTo(binding.detailRoot)
        }

        binding.detailFullscreen.setImageResource(R.drawable.ic_fullscreen)
        binding.detailFullscreen.contentDescription = getString(R.string.cd_fullscreen)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        speedIndex = 0
        player?.playbackParameters = PlaybackParameters(1f)
        ViewCompat.requestApplyInsets(binding.detailRoot)
    }

    /**
     * Target of the auto-hide timer. It returns early when fullscreen has ended, the screen is
     * locked or audio mode is on, because the timer may fire after those states change. Hiding
     * makes the catcher clickable so the next tap can reveal the chrome.
     */
    private fun hideLandscapeChrome() {
        if (!isVideoFullscreen || isLandscapeLocked || isAudioMode) return
        isLandscapeChromeVisible = false
        binding.landscapeTitleBar.visibility = View.GONE
        binding.landscapeBottomBar.visibility = View.GONE
        setLandscapeTouchCatcherIntercept(true)
        updateLandscapeCenterPlay()
    }

    /**
     * Shows the title and bottom bars and restarts the 5 s hide timer, replacing any pending one.
     */
    private fun showLandscapeChromeAndScheduleHide() {
        if (!isVideoFullscreen || isLandscapeLocked || isAudioMode) return
        isLandscapeChromeVisible = true
        binding.landscapeTitleBar.visibility = View.VISIBLE
        binding.landscapeBottomBar.visibility = View.VISIBLE
        setLandscapeTouchCatcherIntercept(false)
        updateLandscapeCenterPlay()
        mainHandler.removeCallbacks(landscapeHideRunnable)
        mainHandler.postDelayed(landscapeHideRunnable, LANDSCAPE_AUTO_HIDE_MS)
    }

    /**
     * Restarts the 5 s countdown after user interaction, but only while the chrome is showing, so
     * a hidden or locked overlay is left alone.
     */
    private fun bumpLandscapeAutoHide() {
        if (!isVideoFullscreen || isLandscapeLocked || !isLandscapeChromeVisible || isAudioMode) return
        mainHandler.removeCallbacks(landscapeHideRunnable)
        mainHandler.postDelayed(landscapeHideRunnable, LANDSCAPE_AUTO_HIDE_MS)
    }

    /**
     * Clickable only while the chrome is hidden; while the chrome is visible, taps must pass
     * through to the controls.
     */
    private fun setLandscapeTouchCatcherIntercept(intercept: Boolean) {
        binding.landscapeTouchCatcher.isClickable = intercept
        binding.landscapeTouchCatcher.isFocusable = intercept
    }

    /**
     * Locking cancels the hide timer and hides every control except the unlock button; the catcher
     * stays non-clickable, so a tap does not reveal the chrome while locked.
     */
    private fun enterLandscapeLock() {
        if (!isVideoFullscreen || isAudioMode) return
        mainHandler.removeCallbacks(landscapeHideRunnable)
        isLandscapeLocked = true
        isLandscapeChromeVisible = false
        binding.landscapeTitleBar.visibility = View.GONE
        binding.landscapeBottomBar.visibility = View.GONE
        binding.landscapeCenterPlay.visibility = View.GONE
        binding.landscapeUnlockBtn.visibility = View.VISIBLE
        setLandscapeTouchCatcherIntercept(false)
    }

    /**
     * Unlocking shows the chrome again and starts a fresh hide countdown.
     */
    private fun exitLandscapeLock() {
        if (!isLandscapeLocked) return
        isLandscapeLocked = false
        binding.landscapeUnlockBtn.visibility = View.GONE
        showLandscapeChromeAndScheduleHide()
    }

    /** 横屏：未锁定时显示居中播放键并同步图标，锁定时隐藏。 */
    private fun updateLandscapeCenterPlay() {
        if (!isVideoFullscreen || isAudioMode) return
        if (isLandscapeLocked) {
            binding.landscapeCenterPlay.visibility = View.GONE
            return
        }
        binding.landscapeCenterPlay.visibility = View.VISIBLE
        val playing = player?.isPlaying == true
        binding.landscapeCenterPlay.setImageResource(
            if (playing) R.drawable.icon_pause else R.drawable.icon_play,
        )
    }

    /**
     * Steps to the next speed and wraps: from index 6 (0.7x), (6+1)%7 gives index 0, which is 1x.
     * The label uses the same index.
     */
    private fun cyclePlaybackSpeed() {
        if (!isVideoFullscreen || isAudioMode) return
        speedIndex = (speedIndex + 1) % playbackSpeeds.size
        binding.landscapeSpeed.text = playbackSpeedLabels[speedIndex]
        player?.playbackParameters = PlaybackParameters(playbackSpeeds[speedIndex])
        bumpLandscapeAutoHide()
    }

    /**
     * Builds the player once the record loads and wires every playback control. Audio mode
     * detaches the player view and shows only the audio panel, while video mode attaches it. The
     * media is prepared but stays paused, and the ticker starts here.
     */
    private fun setupPlayer(uri: Uri, isAudio: Boolean) {
        isAudioMode = isAudio
        val p = ExoPlayerCompat.newInstance(this)
        player = p

        if (isAudio) {
            binding.playerView.visibility = View.GONE
            binding.videoControls.visibility = View.GONE
            binding.landscapeOverlay.visibility = View.GONE
            binding.audioPanel.visibility = View.VISIBLE
            binding.playerView.player = null
            binding.playerContainer.setCardBackgroundColor(
                ContextCompat.getColor(this, R.color.audio_player_surface),
            )
        } else {
            binding.playerView.visibility = View.VISIBLE
            binding.videoControls.visibility = View.VISIBLE
            binding.landscapeOverlay.visibility = View.GONE
            binding.audioPanel.visibility = View.GONE
            binding.playerView.player = p
            binding.playerContainer.setCardBackgroundColor(
                ContextCompat.getColor(this, android.R.color.black),
            )
        }

        p.setMediaItem(MediaItem.fromUri(uri))
        p.prepare()
        p.playWhenReady = false
        // At STATE_ENDED the player is rewound to 0 and paused, so the end state shows the start
        // position with a play icon; the UI refresh is posted to the main handler.
        p.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    p.seekTo(0L)
                    p.pause()
                    isSeekFromUser = false
                    mainHandler.post {
                        applyProgressFromPosition(0L)
                        updatePlayPauseIcons()
                        updateLandscapeCenterPlay()
                    }
                    return
                }
                updatePlayPauseIcons()
                updateLandscapeCenterPlay()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                updatePlayPauseIcons()
                updateLandscapeCenterPlay()
                // Restarts the hide countdown when playback starts with the chrome showing, so the
                // controls fade out while the video plays.
                if (isVideoFullscreen && !isLandscapeLocked && isPlaying && isLandscapeChromeVisible) {
                    bumpLandscapeAutoHide()
                }
            }
        })

        binding.detailPlayPause.setOnClickListener {
            togglePlayPause()
            bumpLandscapeAutoHide()
        }
        binding.audioPlayPause.setOnClickListener { togglePlayPause() }
        binding.landscapeCenterPlay.setOnClickListener {
            togglePlayPause()
            updateLandscapeCenterPlay()
            if (isLandscapeChromeVisible) bumpLandscapeAutoHide()
        }
        binding.landscapeLockBtn.setOnClickListener { enterLandscapeLock() }
        binding.landscapeUnlockBtn.setOnClickListener { exitLandscapeLock() }
        binding.landscapeSpeedGroup.setOnClickListener { cyclePlaybackSpeed() }

        binding.detailFullscreen.setOnClickListener {
            if (isAudioMode) return@setOnClickListener
            if (player == null) return@setOnClickListener
            if (isVideoFullscreen) exitVideoFullscreen() else enterVideoFullscreen()
        }

        // One listener serves the detail, landscape and audio seek bars, which all use a 0-1000
        // range. A user move to 250 on a 120000 ms duration seeks to 250*120000/1000 = 30000 ms.
        // When the duration is unknown (media3 reports it as negative), the move is ignored.
        val seekListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                val pl = player ?: return
                val duration = pl.duration
                if (duration <= 0L) return
                pl.seekTo(progress * duration / 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekFromUser = true
                bumpLandscapeAutoHide()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeekFromUser = false
                bumpLandscapeAutoHide()
            }
        }
        binding.detailSeek.setOnSeekBarChangeListener(seekListener)
        binding.landscapeSeek.setOnSeekBarChangeListener(seekListener)
        binding.audioSeek.setOnSeekBarChangeListener(seekListener)

        // Posted so that the clone is taken after the visibility changes above have been laid out.
        if (!isAudio) {
            binding.detailRoot.post { snapshotNormalConstraintsIfNeeded() }
        }

        mainHandler.post(progressTicker)
        updatePlayPauseIcons()
    }

    /**
     * The icons are refreshed by the player listeners, not here.
     */
    private fun togglePlayPause() {
        val p = player ?: return
        if (p.isPlaying) p.pause() else p.play()
    }

    /**
     * Sets the labels and bars from the given position rather than the player's, as done with 0
     * after the end-of-media rewind. A negative duration is clamped to 0, which puts the bars at
     * 0; position 30000 with duration 120000 gives 250.
     */
    private fun applyProgressFromPosition(position: Long) {
        val p = player ?: return
        val duration = p.duration.coerceAtLeast(0L)
        if (!isAudioMode) {
            binding.detailPosition.text = formatMs(position)
            binding.detailDuration.text = formatMs(duration)
            binding.landscapePosition.text = formatMs(position)
            binding.landscapeDuration.text = formatMs(duration)
            val progress = if (duration > 0L) {
                (position * 1000L / duration).toInt().coerceIn(0, 1000)
            } else {
                0
            }
            binding.detailSeek.progress = progress
            binding.landscapeSeek.progress = progress
        } else {
            binding.audioPosition.text = formatMs(position)
            binding.audioDuration.text = formatMs(duration)
            binding.audioSeek.progress = if (duration > 0L) {
                (position * 1000L / duration).toInt().coerceIn(0, 1000)
            } else {
                0
            }
        }
    }

    /**
     * Called by the ticker every 400 ms. Unlike applyProgressFromPosition, it leaves the bars
     * alone during a drag or while the duration is unknown, but it still updates the labels;
     * formatMs shows any non-positive time as 00:00.
     */
    private fun syncDetailProgress() {
        val p = player ?: return
        val duration = p.duration
        val position = p.currentPosition

        if (!isAudioMode) {
            binding.detailPosition.text = formatMs(position)
            binding.detailDuration.text = formatMs(duration)
            binding.landscapePosition.text = formatMs(position)
            binding.landscapeDuration.text = formatMs(duration)
            if (!isSeekFromUser && duration > 0L) {
                val progress = (position * 1000L / duration).toInt().coerceIn(0, 1000)
                binding.detailSeek.progress = progress
                binding.landscapeSeek.progress = progress
            }
        } else {
            binding.audioPosition.text = formatMs(position)
            binding.audioDuration.text = formatMs(duration)
            if (!isSeekFromUser && duration > 0L) {
                val progress = (position * 1000L / duration).toInt().coerceIn(0, 1000)
                binding.audioSeek.progress = progress
            }
        }
    }

    /**
     * Whole seconds only, with hours shown only when nonzero: 3725000 ms gives 1:02:05 and 65000
     * ms gives 01:05.
     */
    private fun formatMs(ms: Long): String {
        if (ms <= 0L) return "00:00"
        val totalSeconds = ms / 1000L
        val h = totalSeconds / 3600L
        val m = (totalSeconds % 3600L) / 60L
        val s = totalSeconds % 60L
        return if (h > 0L) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", m, s)
        }
    }

    /**
     * The detail and audio buttons get the same icon in either mode, because one of them is
     * hidden.
     */
    private fun updatePlayPauseIcons() {
        val playing = player?.isPlaying == true
        val icon = if (playing) R.drawable.icon_pause else R.drawable.icon_play
        binding.detailPlayPause.setImageResource(icon)
        binding.audioPlayPause.setImageResource(icon)
    }

    /**
     * Pausing when the screen is left means the player is paused on return.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    /**
     * Removes both handler tasks before releasing the player, so no posted runnable reaches it
     * after release; the DLNA server is stopped under the same lock that a running push uses.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacks(landscapeHideRunnable)
        mainHandler.removeCallbacks(progressTicker)
        stopDlnaServerInternal()
        binding.playerView.player = null
        player?.release()
        player = null
        super.onDestroy()
    }

    /**
     * Uses binary units: 1572864 bytes gives 1.50 MB, and 1024 MB or more switches to GB, so
     * 2147483648 bytes gives 2.00 GB.
     */
    private fun formatBytes(bytes: Long): String {
        val mb = bytes / (1024f * 1024f)
        return if (mb >= 1024f) {
            String.format(Locale.getDefault(), "%.2f GB", mb / 1024f)
        } else {
            String.format(Locale.getDefault(), "%.2f MB", mb)
        }
    }

    /**
     * An option that is blank after trimming leaves just the tool type.
     */
    private fun formatProcessLine(toolType: String, option: String): String {
        val opt = option.trim()
        return if (opt.isNotEmpty()) "$toolType - $opt" else toolType
    }

    override fun observeState(state: StateFlow<*>) {}

    private data class VideoMetaDisplay(
        val resolution: String,
        val codec: String,
    )

    /** 播放区卡片默认圆角（12dp），全屏时清除。 */
    private val defaultPlayerCornerPx by lazy {
        12f * resources.displayMetrics.density
    }

    /**
     * Reads width, height and MIME through MediaMetadataRetriever; any failure yields "--" for
     * both fields, and the retriever is released in finally. The resolution needs both sides
     * positive, so 1920 and 1080 give 1920x1080, while a missing height gives "--". The MIME
     * checks run in order and ignore case, so HEVC is matched before AVC, and any other non-blank
     * MIME text is shown as it is.
     */
    private fun readVideoMeta(file: File): VideoMetaDisplay {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toIntOrNull() ?: 0
            val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toIntOrNull() ?: 0
            val mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) ?: ""
            val resolution = if (w > 0 && h > 0) "${w}x$h" else "--"
            val codec = when {
                mime.contains("hevc", true) || mime.contains("h265", true) -> "H.265/HEVC"
                mime.contains("avc", true) || mime.contains("h264", true) -> "H.264/AVC"
                mime.contains("mp4v", true) -> "MPEG-4"
                mime.contains("vp9", true) -> "VP9"
                mime.isBlank() -> "--"
                else -> mime
            }
            VideoMetaDisplay(resolution = resolution, codec = codec)
        } catch (_: Throwable) {
            VideoMetaDisplay(resolution = "--", codec = "--")
        } finally {
            retriever.release()
        }
    }

    /**
     * Records without a save button get the share button pinned to the parent end; otherwise its
     * end is tied to the start of btn_save.
     */
    private fun updateShareButtonLayout(showFullWidth: Boolean) {
        val params = binding.btnShare.layoutParams as ConstraintLayout.LayoutParams
        if (showFullWidth) {
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToStart = ConstraintLayout.LayoutParams.UNSET
        } else {
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            params.endToStart = R.id.btn_save
        }
        binding.btnShare.layoutParams = params
    }

    companion object {
        private const val EXTRA_RECORD_ID = "record_id"
        private const val EXTRA_ENTRY = "entry"
        private const val ENTRY_HOME_VIDEO = "home_video"
        private const val ENTRY_PROCESS_DONE = "process_done"
        /**
         * The chrome hides 5 s after the last bump.
         */
        private const val LANDSCAPE_AUTO_HIDE_MS = 5_000L
        /**
         * Milliseconds passed to LocalMediaHttpServer.start.
         */
        private const val DLNA_HTTP_READ_TIMEOUT_MS = 8_000

        /**
         * Builds the only extras this activity reads; fromProcessDone picks the entry value that
         * changes the header title.
         */
        fun intent(
            context: Context,
            recordId: Long,
            fromProcessDone: Boolean = false,
        ): Intent = Intent(context, VideoDetailActivity::class.java)
            .putExtra(EXTRA_RECORD_ID, recordId)
            .putExtra(
                EXTRA_ENTRY,
                if (fromProcessDone) ENTRY_PROCESS_DONE else ENTRY_HOME_VIDEO,
            )
    }
}
