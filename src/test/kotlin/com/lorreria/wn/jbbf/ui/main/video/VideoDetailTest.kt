/*
 * Exercises VideoDetailActivity on records that ProcessedVideoRepository.saveFromOutput makes from
 * the sample fixture. For a video record it checks the info rows, playback, fullscreen speed,
 * lock, auto-hide and back, then share and save. It also covers an audio record's panel, invalid
 * and unknown ids, and casting over DLNA to a local renderer. openReady first waits for the player
 * or the audio panel. It then waits for a duration label to read 00:02, which appears only once
 * ExoPlayer has prepared the 2 s file on Robolectric's clock. Each record is built from a copy
 * written to clip.mp4 in filesDir.
 */
package com.lorreria.wn.jbbf.ui.main.video

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.media3.exoplayer.ExoPlayer
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRecord
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.ui.fixture
import com.lorreria.wn.jbbf.ui.freshApp
import com.lorreria.wn.jbbf.ui.idleUntil
import java.io.File
import java.net.InetAddress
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.util.DataSource
import stubs.dlna.DlnaRendererStub

/** The detail page, and casting from its fullscreen. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() = freshApp()

    /**
     * Each call rewrites the same clip.mp4; the tool name and option are what the detail page
     * shows as the process text.
     */
    private fun record(tool: String, option: String = ""): ProcessedVideoRecord {
        val file = File(app.filesDir, "clip.mp4").apply { writeBytes(fixture("sample.mp4")) }
        return ProcessedVideoRepository.saveFromOutput(app, tool, file, optionDetail = option)
    }

    /**
     * The record id travels in the intent that VideoDetailActivity.intent builds.
     */
    private fun open(id: Long) =
        Robolectric.buildActivity(VideoDetailActivity::class.java, VideoDetailActivity.intent(app, id)).setup().get()

    /** Loads the record, then lets ExoPlayer prepare the real file on the fake clock. */
    private fun openReady(rec: ProcessedVideoRecord): VideoDetailActivity {
        val page = open(rec.id)
        // A video record attaches a player, while an audio record shows the audio panel instead.
        idleUntil { page.binding.playerView.player != null || page.binding.audioPanel.visibility == View.VISIBLE }
        // Steps of 50 ms move the looper clock forward so ExoPlayer can prepare and report the
        // duration.
        idleUntil(stepMs = 50) { page.binding.detailDuration.text == "00:02" || page.binding.audioDuration.text == "00:02" }
        return page
    }

    @Test
    fun showsPlaysGoesFullscreenSharesAndSaves() {
        val rec = record("压缩", "标准画质")
        // Metadata is keyed by the output path's data source, because Robolectric's retriever
        // returns only what was added for that source.
        val source = DataSource.toDataSource(rec.outputPath)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/avc")
        val page = openReady(rec)
        val b = page.binding
        assertEquals(File(rec.outputPath).name, b.tvDetailName.text)
        // Width and height are joined with "x", and the mime type video/avc appears as H.264/AVC
        // in the tvDetailFps field.
        assertEquals("160x120", b.tvDetailResolution.text)
        assertEquals("H.264/AVC", b.tvDetailFps.text)
        assertEquals("压缩 - 标准画质", b.tvDetailProcess.text)

        val player = b.playerView.player as ExoPlayer
        b.detailPlayPause.performClick()
        // The position advances only while playing, so passing 500 ms shows that the play click
        // took effect.
        idleUntil(stepMs = 50) { player.currentPosition > 500 }

        b.detailFullscreen.performClick()
        assertEquals(View.VISIBLE, b.landscapeOverlay.visibility)
        assertEquals(View.GONE, b.infoCard.visibility)
        // One click on the speed group steps it from 1 to 1.25, and the player's speed follows.
        b.landscapeSpeedGroup.performClick()
        assertEquals("1.25", b.landscapeSpeed.text)
        assertEquals(1.25f, player.playbackParameters.speed)
        // Locked, only the unlock button shows; back unlocks first, then leaves fullscreen.
        b.landscapeLockBtn.performClick()
        assertEquals(View.VISIBLE, b.landscapeUnlockBtn.visibility)
        assertEquals(View.GONE, b.landscapeTitleBar.visibility)
        // While locked, back only unlocks; fullscreen stays until the second back below.
        page.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, b.landscapeUnlockBtn.visibility)
        // Untouched, the controls hide after 5 s; a tap brings them back.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertEquals(View.GONE, b.landscapeTitleBar.visibility)
        b.landscapeTouchCatcher.performClick()
        assertEquals(View.VISIBLE, b.landscapeTitleBar.visibility)
        page.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, b.landscapeOverlay.visibility)
        // Leaving fullscreen puts the speed back to 1.
        assertEquals(1f, player.playbackParameters.speed)

        b.btnShare.performClick()
        val chooser = shadowOf(page).nextStartedActivity
        // The share opens a chooser whose EXTRA_INTENT carries the file as EXTRA_STREAM, served by
        // the app's FileProvider authority.
        val stream = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.lorreria.wn.jbbf.fileprovider", stream.authority)
        b.btnSave.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
    }

    @Test
    fun audioRecordUsesTheAudioPanelAndSavesToDevice() {
        val page = openReady(record("音频", "AAC"))
        assertEquals(View.VISIBLE, page.binding.audioPanel.visibility)
        assertEquals(View.GONE, page.binding.playerView.visibility)
        // For audio, the fullscreen click shows no landscape overlay, and save goes to the device
        // rather than the gallery.
        page.binding.detailFullscreen.performClick()
        assertEquals(View.GONE, page.binding.landscapeOverlay.visibility)
        assertEquals("保存到设备", page.binding.btnSave.text)
        page.binding.btnSave.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "已保存到设备" }
    }

    @Test
    fun invalidOrMissingRecordCloses() {
        // Id 0 is refused during setup. An unknown id finishes only after a lookup, hence the
        // wait.
        assertTrue(open(0).isFinishing)
        assertEquals("无效记录", ShadowToast.getTextOfLatestToast())
        val missing = open(424242)
        idleUntil { missing.isFinishing }
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun castsTheFileToARendererOnTheLan() {
        val rec = record("旋转", "90°")
        val page = openReady(rec)
        page.binding.detailFullscreen.performClick()
        page.binding.landscapeCastBtn.performClick()
        // Without WifiManager connection info, casting stops at the no-wifi toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.dlna_no_wifi) }

        val wifi = app.getSystemService(WifiManager::class.java)
        val info = ShadowWifiInfo.newInstance()
        // A loopback address on the shadow WifiInfo makes the page treat the machine as connected,
        // so discovery can reach the local renderer.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(wifi).setConnectionInfo(info)
        // The renderer starts before the cast click, and the finally block stops it even when an
        // assertion fails.
        val renderer = DlnaRendererStub("客厅电视").apply { start() }
        try {
            page.binding.landscapeCastBtn.performClick()
            // SSDP listens for 4 s before the devices are offered.
            idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 1 }
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("客厅电视", picker.listView.adapter.getItem(0))
            // Choosing the one device sends the output; the renderer must receive exactly the
            // file's bytes.
            shadowOf(picker.listView).performItemClick(0)
            idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.dlna_cast_ok) }
            assertArrayEquals(File(rec.outputPath).readBytes(), renderer.receivedBytes)
        } finally {
            renderer.stop()
        }
    }
}
