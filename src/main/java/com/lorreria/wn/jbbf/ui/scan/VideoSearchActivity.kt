/*
 * Scans the device's MediaStore videos and records each one not yet imported through
 * ProcessedVideoRepository, while a six-second segmented animation fills the progress ring. With
 * the from-home extra, a confirm dialog comes first; otherwise the permission step runs directly.
 * Refusing at any step finishes the activity. The IO scan and the animation each set a done flag
 * and call tryFinishScan, which shows the result dialog only once both flags are set. Every dialog
 * goes through currentDialog, so a new one replaces the old and onDestroy can dismiss whichever is
 * showing.
 */
package com.lorreria.wn.jbbf.ui.scan

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.databinding.ActivityScanVideoBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.navigation.navigateToHomeAndClearTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Reuses ActivityScanVideoBinding, the same layout as the forwarding screen. The view model holds
 * no state, so observeState stays empty.
 */
class VideoSearchActivity : BaseActivity<ActivityScanVideoBinding, EmptyViewModel>() {
    override val viewModel: EmptyViewModel by lazy { ViewModelProvider(this)[EmptyViewModel::class.java] }
    /**
     * Kept so a restart or onDestroy can cancel the running animation.
     */
    private var progressAnimator: ValueAnimator? = null
    private var currentDialog: Dialog? = null // 追踪当前弹窗
    /**
     * scanDone and animationDone are the completion flags of the two parallel tasks. Both are
     * written on the main thread: the coroutine resumes on lifecycleScope's main dispatcher, and
     * animator callbacks run on the UI thread.
     */
    private var scanDone = false
    private var animationDone = false
    private var finalNewCount = 0
    @Volatile private var currentNewCount = 0
    /**
     * Read lazily so the intent is consulted only after the activity has it. It is false when the
     * extra is absent.
     */
    private val fromHome: Boolean by lazy { intent.getBooleanExtra(EXTRA_FROM_HOME, false) }
    /**
     * Registered at construction, because result launchers must be registered before the activity
     * is started. A denial finishes the screen without scanning.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) startSegmentedProgressAndScan() else finish()
    }

    override fun createBinding(): ActivityScanVideoBinding = ActivityScanVideoBinding.inflate(layoutInflater)

    /**
     * Resets the ring and both labels to zero before any dialog appears, so the dim covers a clean
     * start state.
     */
    override fun initView() {
        applyImmersiveStatusBar()
        binding.ivScanBg.setImageResource(R.drawable.scan_bg_local)
        binding.progressScanRing.isIndeterminate = false
        binding.progressScanRing.max = 100
        binding.progressScanRing.setProgressCompat(0, false)
        binding.tvScanPercentNum.text = "0"
        binding.tvScanCount.text = getString(R.string.scan_count_format, 0)

        if (fromHome) showStartConfirmDialog() else showPermissionNoticeThenRequest()
    }

    private fun showStartConfirmDialog() {
        showStyledTwoActionDialog(
            message = "开始扫描本地视频，并添加进App",
            leftText = "退出",
            rightText = "开始扫描",
            onLeft = { finish() },
            onRight = { showPermissionNoticeThenRequest() },
        )
    }

    /**
     * When the permission is already held, the explanatory dialog is skipped and scanning starts
     * at once. Otherwise the system request fires only after the user taps the allow button.
     */
    private fun showPermissionNoticeThenRequest() {
        val permission = mediaPermission()
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            startSegmentedProgressAndScan(); return
        }
        showStyledTwoActionDialog(
            message = "扫描视频功能需要使用设备媒体与文件访问权限，请允许权限，通过后开始扫描",
            leftText = "不允许并跳过",
            rightText = "允许",
            onLeft = { finish() },
            onRight = { permissionLauncher.launch(permission) },
        )
    }

    /**
     * From Android 13 (TIRAMISU), video access uses READ_MEDIA_VIDEO; older versions need
     * READ_EXTERNAL_STORAGE.
     */
    private fun mediaPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Clears both flags and both counts first, so a new run cannot finish on a previous run's
     * result. The animation and the IO scan then run side by side.
     */
    private fun startSegmentedProgressAndScan() {
        scanDone = false
        animationDone = false
        finalNewCount = 0
        currentNewCount = 0
        startSegmentedProgress()
        lifecycleScope.launch {
            // The query and saves run on the IO dispatcher. The assignment and the flag happen
            // back on the main thread.
            finalNewCount = withContext(Dispatchers.IO) { scanAndImportNewVideos() }
            scanDone = true
            tryFinishScan()
        }
    }

    private fun startSegmentedProgress() {
        progressAnimator?.cancel()
        // The animated value is elapsed milliseconds over 6000 ms, and linear interpolation keeps
        // value equal to time.
        progressAnimator = ValueAnimator.ofInt(0, 6000).apply {
            duration = 6000L
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                val time = anim.animatedValue as Int
                // The three segments map 0–2000 ms to 0–50%, 2000–4000 ms to 50–90%, and 4000–6000
                // ms to 90–100%. For example, 1000 gives 25; 3000 gives 50 + 0.5 × 40 = 70; 5000
                // gives 90 + 0.5 × 10 = 95. coerceIn clamps float rounding to each segment's
                // bounds.
                val progress = when {
                    time <= 2000 -> ((time / 2000f) * 50f).toInt().coerceIn(0, 50)
                    time <= 4000 -> ((50f + ((time - 2000) / 2000f) * 40f).toInt()).coerceIn(50, 90)
                    else -> ((90f + ((time - 4000) / 2000f) * 10f).toInt()).coerceIn(90, 100)
                }
                binding.progressScanRing.setProgressCompat(progress, false)
                binding.tvScanPercentNum.text = progress.toString()
                // Shows the live import count, so saves made so far on the IO thread appear while
                // the ring moves.
                binding.tvScanCount.text = getString(R.string.scan_count_format, currentNewCount)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Skipped while the activity is finishing or destroyed, so no result dialog is
                    // attempted on a closing window.
                    if (!isFinishing && !isDestroyed) { animationDone = true; tryFinishScan() }
                }
            })
            start()
        }
    }

    /**
     * Both the scan coroutine and the animation end call this, and only the second caller passes
     * the guard. A fast scan therefore still waits the full six seconds, and a slow scan leaves
     * the ring at 100 until it returns.
     */
    private fun tryFinishScan() {
        if (!scanDone || !animationDone || isFinishing || isDestroyed) return
        binding.progressScanRing.setProgressCompat(100, false)
        binding.tvScanPercentNum.text = "100"
        // Uses finalNewCount, the scan's return value, rather than the live counter.
        binding.tvScanCount.text = getString(R.string.scan_count_format, finalNewCount)
        showResultDialog(finalNewCount)
    }

    private fun showResultDialog(newCount: Int) {
        showStyledSingleActionDialog(
            message = "已扫描出${newCount}个新增视频",
            buttonText = "知道了",
        ) {
            // The confirm button is the only way out of the result dialog.
            navigateToHomeAndClearTask()
        }
    }

    /** 根据上下文主题创建自定义弹窗，带背景遮罩 */
    private fun showStyledTwoActionDialog(
        message: String,
        leftText: String,
        rightText: String,
        onLeft: () -> Unit,
        onRight: () -> Unit,
    ) {
        // Dismisses any dialog still tracked, so a single dialog is current at a time.
        currentDialog?.dismiss()
        val dialog = Dialog(this, R.style.ProgressDialogTheme)
        // A transparent background and system bars, with decor-fits disabled, let the 0.8 dim
        // cover the whole screen edge to edge.
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.8f)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
        val dlgView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_action, null)
        dialog.setContentView(dlgView)
        // Back and outside touches are both ignored, so the flow continues only through a button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dlgView.findViewById<TextView>(R.id.tv_scan_dialog_message).text = message
        dlgView.findViewById<TextView>(R.id.btn_scan_dialog_left).apply {
            text = leftText
            setOnClickListener { dialog.dismiss(); onLeft() }
        }
        dlgView.findViewById<TextView>(R.id.btn_scan_dialog_right).apply {
            text = rightText
            setOnClickListener { dialog.dismiss(); onRight() }
        }
        // The identity check stops a late dismiss of an older dialog from clearing the reference
        // to the newer dialog that replaced it.
        dialog.setOnDismissListener {
            if (currentDialog === dialog) currentDialog = null
        }
        currentDialog = dialog
        dialog.show()
    }

    /** 根据上下文主题创建自定义弹窗（单按钮），带背景遮罩 */
    private fun showStyledSingleActionDialog(
        message: String,
        buttonText: String,
        onConfirm: () -> Unit,
    ) {
        // Uses the same window setup and layout as the two-action dialog, but only the right
        // button is wired.
        currentDialog?.dismiss()
        val dialog = Dialog(this, R.style.ProgressDialogTheme)
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.8f)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
        val dlgView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_action, null)
        dialog.setContentView(dlgView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dlgView.findViewById<TextView>(R.id.tv_scan_dialog_message).text = message
        // 隐藏左按钮
        dlgView.findViewById<TextView>(R.id.btn_scan_dialog_left).visibility = View.GONE
        dlgView.findViewById<TextView>(R.id.btn_scan_dialog_right).apply {
            text = buttonText
            setOnClickListener { dialog.dismiss(); onConfirm() }
        }
        dialog.setOnDismissListener {
            if (currentDialog === dialog) currentDialog = null
        }
        currentDialog = dialog
        dialog.show()
    }

    /**
     * Returns how many videos were newly saved, reading rows newest first by DATE_ADDED. A null
     * cursor yields 0.
     */
    private fun scanAndImportNewVideos(): Int {
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATA)
        val cursor = contentResolver.query(collection, projection, null, null, "${MediaStore.Video.Media.DATE_ADDED} DESC")
        var importCount = 0
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val dateColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
            // Uses getColumnIndex rather than the throwing variant because DATA may be absent. A
            // result of -1 leaves sourcePath empty.
            val dataColumn = it.getColumnIndex(MediaStore.Video.Media.DATA)
            while (it.moveToNext()) {
                val mediaId = it.getLong(idColumn)
                val uri = ContentUris.withAppendedId(collection, mediaId)
                val sourcePath = if (dataColumn >= 0) it.getString(dataColumn).orEmpty() else ""
                // The dedupe key is the DATA path when present. Otherwise it is the content URI's
                // path; for example, id 42 with no DATA gives /external/video/media/42.
                val key = sourcePath.ifBlank { uri.path.orEmpty() }
                // Already imported keys are skipped before the remaining columns are read.
                if (ProcessedVideoRepository.existsImportedSourcePath(this, key)) continue
                val displayName = it.getString(nameColumn).orEmpty()
                val sizeBytes = it.getLong(sizeColumn)
                // DATE_ADDED is in seconds, so it is converted to milliseconds; for example, 120
                // becomes 120000.
                val dateAdded = it.getLong(dateColumn) * 1000L
                // A save that throws is swallowed and not counted, and the loop moves to the next
                // row. currentNewCount changes only after a successful save.
                runCatching {
                    ProcessedVideoRepository.saveImportedVideo(this, uri, key, displayName, sizeBytes, dateAdded)
                    importCount++
                    currentNewCount = importCount
                }
            }
        }
        return importCount
    }

    /**
     * Cancels the animator and dismisses the tracked dialog before the window goes away, so
     * neither outlives the activity.
     */
    override fun onDestroy() {
        progressAnimator?.cancel()
        progressAnimator = null
        currentDialog?.dismiss()
        currentDialog = null
        super.onDestroy()
    }

    override fun observeState(state: StateFlow<*>) {}

    companion object {
        private const val EXTRA_FROM_HOME = "from_home"
        /**
         * This is the only place the private from-home extra is set, which routes the start
         * through the confirm dialog.
         */
        fun intentFromHome(context: Context): Intent = Intent(context, VideoSearchActivity::class.java).putExtra(EXTRA_FROM_HOME, true)
    }
}
