package com.lorreria.wn.jbbf.ui

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.core.content.FileProvider
import com.alteto.common.storage.SpDelegate
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Screen-test helpers: the app's singletons outlive a Robolectric test, so each test starts clean. */
fun freshApp() {
    val app = RuntimeEnvironment.getApplication()
    SpDelegate.getSp(app).edit().clear().commit()
    ProcessedVideoRepository.clearAll(app)
    // FileProvider keeps each authority's folders statically: forget the previous test's data dir.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** Runs the main looper (and the fake clock, by [stepMs]) until [done], while IO work finishes. */
fun idleUntil(stepMs: Long = 0, maxMs: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + maxMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "screen did not reach the expected state" }
        val looper = shadowOf(Looper.getMainLooper())
        if (stepMs > 0) looper.idleFor(Duration.ofMillis(stepMs)) else looper.idle()
        Thread.sleep(10)
    }
}

/** A video as a phone's camera leaves it in MediaStore, with its size. */
fun cameraVideo(name: String, bytes: ByteArray): Uri {
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, name)
        put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera/")
    }
    val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!!
    resolver.openOutputStream(uri)!!.use { it.write(bytes) }
    resolver.update(uri, ContentValues().apply { put(MediaStore.Video.Media.SIZE, bytes.size) }, null, null)
    return uri
}

/** A tiny real H.264/AAC clip (2 s, 160x120) or the same picture without sound (silent.mp4). */
fun fixture(name: String): ByteArray = File("src/test/resources/media/$name").readBytes()

/** The next activity [from] started, checked to be [expected]. */
fun assertStarted(from: Activity, expected: Class<out Activity>): Intent {
    val next = shadowOf(from).nextStartedActivity
    assertEquals(expected.name, next?.component?.className)
    return next
}

/** The scan page's own dialogs: their message, and a tap on the right-hand button. */
fun latestScanDialog(): Dialog = ShadowDialog.getLatestDialog()
fun Dialog.message(): String = findViewById<TextView>(R.id.tv_scan_dialog_message).text.toString()
fun Dialog.tapRight() = findViewById<TextView>(R.id.btn_scan_dialog_right).performClick()
