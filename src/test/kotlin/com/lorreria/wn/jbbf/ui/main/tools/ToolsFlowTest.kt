/*
 * Drives every tool end to end under Robolectric. In MainActivity's Tools tab, a card click starts
 * ToolVideoSelectActivity. A faked picker result hands it a MediaStore video, and it starts
 * ToolVideoProcessActivity. After processing, a dialog's view button opens VideoDetailActivity,
 * and the Video tab then lists one record per tool. The second test drives the process page on its
 * own: the estimated duration follows the speed option, a silent video is refused for audio, and
 * an intent without a video closes the page. Both tests expect the repository to hold only the
 * records they make.
 */
package com.lorreria.wn.jbbf.ui.main.tools

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.view.View
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.ui.assertStarted
import com.lorreria.wn.jbbf.ui.cameraVideo
import com.lorreria.wn.jbbf.ui.fixture
import com.lorreria.wn.jbbf.ui.freshApp
import com.lorreria.wn.jbbf.ui.idleUntil
import com.lorreria.wn.jbbf.ui.main.MainActivity
import com.lorreria.wn.jbbf.ui.main.tools.process.ToolVideoProcessActivity
import com.lorreria.wn.jbbf.ui.main.tools.select_video.ToolVideoSelectActivity
import com.lorreria.wn.jbbf.ui.main.video.VideoDetailActivity
import com.lorreria.wn.jbbf.ui.main.video.VideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.util.DataSource

/** Each tool from the Tools tab, through the picker and the process page, to a record in the Video tab. */
@RunWith(RobolectricTestRunner::class)
class ToolsFlowTest {

    /**
     * A getter, so the application is read on each use rather than once when the test instance is
     * built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() = freshApp()

    /**
     * Runs the page through setup() with the given intent and returns the activity, whether the
     * intent was captured from a start or built by hand.
     */
    private fun processPage(intent: Intent) =
        Robolectric.buildActivity(ToolVideoProcessActivity::class.java, intent).setup().get()

    @Test
    fun everyToolMakesARecordInTheVideoTab() {
        // The returned content Uri is what the faked picker hands back below.
        val picked = cameraVideo("picked.mp4", fixture("sample.mp4"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab switch commits its fragment in a pending transaction, so it must be executed
        // before findFragmentById can find ToolsFragment.
        main.binding.bottomNav.selectedItemId = R.id.nav_tools
        val tools = (main.supportFragmentManager.apply { executePendingTransactions() }
            .findFragmentById(R.id.fragment_container) as ToolsFragment).binding.rvTools
        // The index serves as both the adapter position and the panel index, so the card order
        // from items() must match the panel list order: compress, rotate, speed, audio.
        for ((index, card) in ToolCardDemoData.items().withIndex()) {
            tools.scrollToPosition(index)
            // An offscreen position has no bound holder until the list lays out after the scroll,
            // so the click waits for it.
            idleUntil { tools.findViewHolderForAdapterPosition(index) != null }
            tools.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            // assertStarted yields the intent the previous screen started, and that intent builds
            // the next screen.
            val select = Robolectric.buildActivity(
                ToolVideoSelectActivity::class.java, assertStarted(main, ToolVideoSelectActivity::class.java),
            ).setup().get()
            select.binding.selectBox.performClick()
            val pick = shadowOf(select).nextStartedActivityForResult
            // Answering the picker's request with RESULT_OK and the picked Uri as data stands for
            // the user choosing that video.
            shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))

            val page = processPage(assertStarted(select, ToolVideoProcessActivity::class.java))
            assertEquals(card.name, page.binding.tvPageTitle.text)
            val panels = listOf(page.binding.panelCompress, page.binding.panelRotate, page.binding.panelSpeed, page.binding.panelAudio)
            // Exactly one panel may be visible, and it must be the tool's own; for example, the
            // third card (index 2) shows only panelSpeed.
            assertEquals(listOf(index), panels.indices.filter { panels[it].visibility == View.VISIBLE })
            page.binding.btnStartAction.performClick()
            // Processing finishes asynchronously, so the test waits for the completion dialog with
            // its view button.
            idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_view) != null }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_view).performClick()
            val detail = assertStarted(page, VideoDetailActivity::class.java)
            // The "entry" extra tells the detail page that it was opened after processing.
            assertEquals("process_done", detail.getStringExtra("entry"))
        }

        // A set ignores the order of the records; the count of four is checked separately in the
        // Video tab below.
        assertEquals(setOf("压缩", "旋转", "变速", "音频"), ProcessedVideoRepository.list(app).map { it.toolType }.toSet())
        main.binding.bottomNav.selectedItemId = R.id.nav_video
        main.supportFragmentManager.executePendingTransactions()
        val video = (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoFragment).binding
        // The Video tab's adapter fills after the tab switch, so the test waits until it holds one
        // row per tool.
        idleUntil { video.rvVideo.adapter?.itemCount == 4 }
    }

    @Test
    fun estimatesFollowTheOptionsAndErrorsKeepThePageUsable() {
        val picked = cameraVideo("silent.mp4", fixture("silent.mp4"))
        // Robolectric's retriever reports only registered metadata, so registering 2000 ms for
        // this Uri gives the page a 2 s source.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(app, picked), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000",
        )
        val speed = processPage(ToolVideoProcessActivity.newIntent(app, ToolType.SPEED, picked))
        // With the default speed, the page estimates 00:01, half of 2 s; at 0.5× it becomes 2000 /
        // 0.5 = 4000 ms, shown as 00:04.
        idleUntil { speed.binding.tvEstimatedDuration.text == "预计时长：00:01" }
        speed.binding.rbSpeed050.performClick()
        assertEquals("预计时长：00:04", speed.binding.tvEstimatedDuration.text)

        // A video without sound can't give audio: the page says so and stays.
        val audio = processPage(ToolVideoProcessActivity.newIntent(app, ToolType.AUDIO_EXTRACT, picked))
        // silent.mp4 has no audio track, so the audio tool fails after the start.
        audio.binding.btnStartAction.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "该视频没有声音，无法提取音频" }
        assertFalse(audio.isFinishing)
        assertTrue(ProcessedVideoRepository.list(app).isEmpty())
        // Whatever dialog the start opened must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The intent carries no video, so the page finishes during setup and shows a toast.
        val noVideo = processPage(Intent(app, ToolVideoProcessActivity::class.java))
        assertTrue(noVideo.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("缺少视频参数"))
    }
}
