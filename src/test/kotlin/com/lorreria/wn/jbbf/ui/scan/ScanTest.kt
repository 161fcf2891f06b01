/*
 * VideoSearchActivity scans MediaStore videos after a confirm dialog. It imports each new one as a
 * record whose file is a private copy with the same bytes. A later scan adds nothing. scanFromHome
 * opens the page with intentFromHome, confirms, and waits out the scan animation until the result
 * dialog reports a count. The right button then starts MainActivity. When the permission request
 * comes back denied, the page finishes and adds no records.
 */
package com.lorreria.wn.jbbf.ui.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.ui.assertStarted
import com.lorreria.wn.jbbf.ui.cameraVideo
import com.lorreria.wn.jbbf.ui.freshApp
import com.lorreria.wn.jbbf.ui.idleUntil
import com.lorreria.wn.jbbf.ui.latestScanDialog
import com.lorreria.wn.jbbf.ui.main.MainActivity
import com.lorreria.wn.jbbf.ui.message
import com.lorreria.wn.jbbf.ui.tapRight
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The scan imports MediaStore videos into the private cache once, then goes home. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() = freshApp()

    /** From the Video tab: confirm, scan, and read the result dialog. */
    private fun scanFromHome(): Pair<Activity, String> {
        // intentFromHome opens the page with the scan confirm dialog.
        val page = Robolectric.buildActivity(VideoSearchActivity::class.java, VideoSearchActivity.intentFromHome(app)).setup().get()
        assertEquals("开始扫描本地视频，并添加进App", latestScanDialog().message())
        latestScanDialog().tapRight()
        // The ring runs 6 s of animation while the import runs on IO.
        idleUntil(stepMs = 200) { latestScanDialog().message().startsWith("已扫描出") }
        return page to latestScanDialog().message()
    }

    @Test
    fun importsNewVideosOnceThenGoesHome() {
        // Distinct sizes and fill bytes let each record be matched to its source by size and by
        // content.
        cameraVideo("a.mp4", ByteArray(2000) { 1 })
        cameraVideo("b.mp4", ByteArray(3000) { 2 })
        // Granting the permission first lets the scan run without a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)

        val (page, message) = scanFromHome()
        assertEquals("已扫描出2个新增视频", message)
        val records = ProcessedVideoRepository.list(app)
        // The copies' lengths must equal the two sources, 2000 and 3000 bytes.
        assertEquals(setOf(2000L, 3000L), records.map { File(it.outputPath).length() }.toSet())
        assertArrayEquals(ByteArray(3000) { 2 }, File(records.first { it.sizeBytes == 3000L }.outputPath).readBytes())
        latestScanDialog().tapRight()
        // The right button on the result dialog goes home to MainActivity.
        assertStarted(page, MainActivity::class.java)

        // Videos imported already are not counted or added again, so the second scan reports 0 and
        // the total stays 2.
        assertEquals("已扫描出0个新增视频", scanFromHome().second)
        assertEquals(2, ProcessedVideoRepository.list(app).size)
    }

    @Test
    fun deniedPermissionClosesThePage() {
        val page = Robolectric.buildActivity(VideoSearchActivity::class.java).setup().get()
        assertTrue(latestScanDialog().message().contains("权限"))
        latestScanDialog().tapRight()
        // The permission request arrives as an activity started for result.
        val request = shadowOf(page).nextStartedActivityForResult
        // The result carries the permission names and results extras, here marking
        // READ_MEDIA_VIDEO as denied.
        shadowOf(page).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.READ_MEDIA_VIDEO))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)),
        )
        assertTrue(page.isFinishing)
        assertTrue(ProcessedVideoRepository.list(app).isEmpty())
    }
}
