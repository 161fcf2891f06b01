/*
 * Tests MainActivity's bottom-navigation tabs in Robolectric. On the Video tab it checks listing,
 * the layout toggle, navigation and cover binding; on the Me tab it checks cache size, cleanup and
 * the entry cards. Records are created with ProcessedVideoRepository.saveFromOutput, and the tabs
 * load asynchronously, so tests wait with idleUntil for adapters and views to settle. freshApp
 * runs first, so each test sees no records and empty preferences. The activity is built lazily, so
 * records saved before first use are present when it starts.
 */
package com.lorreria.wn.jbbf.ui.main

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alteto.common.web.ProtocolWebViewActivity
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import com.lorreria.wn.jbbf.ui.assertStarted
import com.lorreria.wn.jbbf.ui.freshApp
import com.lorreria.wn.jbbf.ui.idleUntil
import com.lorreria.wn.jbbf.ui.main.me.MeFragment
import com.lorreria.wn.jbbf.ui.main.tools.ToolsFragment
import com.lorreria.wn.jbbf.ui.main.video.VideoCard
import com.lorreria.wn.jbbf.ui.main.video.VideoCardAdapter
import com.lorreria.wn.jbbf.ui.main.video.VideoDetailActivity
import com.lorreria.wn.jbbf.ui.main.video.VideoFragment
import com.lorreria.wn.jbbf.ui.me.AboutActivity
import com.lorreria.wn.jbbf.ui.me.FeedbackActivity
import com.lorreria.wn.jbbf.ui.scan.VideoSearchActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The tabs, the Video tab and the Me tab. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The activity is created on first access, after setUp and after any record saved before that
     * point.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val main get() = controller.get()
    /**
     * The fragment currently in the container; the !! fails if none is attached.
     */
    private val tab get() = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    @Before fun setUp() = freshApp()

    /**
     * Writes a file of that many zero bytes and saves it as a processed output, which the
     * repository moves into its cache.
     */
    private fun record(name: String, bytes: Int, tool: String = "压缩") =
        ProcessedVideoRepository.saveFromOutput(app, tool, File(app.filesDir, name).apply { writeBytes(ByteArray(bytes)) })

    /**
     * Setting the item only schedules the fragment change; idleUntil's check runs
     * executePendingTransactions once and returns true, so the new fragment is in place before tab
     * is read.
     */
    private fun select(item: Int): Any {
        main.binding.bottomNav.selectedItemId = item
        idleUntil { main.supportFragmentManager.executePendingTransactions(); true }
        return tab
    }

    @Test
    fun eachTabShowsAFreshFragment() {
        val first = tab as VideoFragment
        assertTrue(select(R.id.nav_tools) is ToolsFragment)
        assertTrue(select(R.id.nav_me) is MeFragment)
        // Going back to Video creates a new fragment rather than reusing the first.
        assertNotSame(first, select(R.id.nav_video) as VideoFragment)
    }

    @Test
    fun videoTabListsRecordsTogglesAndOpensThem() {
        val rec = record("a.mp4", 100)
        val video = (tab as VideoFragment).binding
        // Records load asynchronously, so this waits until the one record is listed.
        idleUntil { video.rvVideo.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, video.layoutEmpty.root.visibility)
        // The default is a two-column grid; the toggle switches it to a linear list.
        assertEquals(2, (video.rvVideo.layoutManager as GridLayoutManager).spanCount)
        video.btnToggleLayout.performClick()
        // GridLayoutManager extends LinearLayoutManager, so the grid has to be ruled out first.
        assertFalse(video.rvVideo.layoutManager is GridLayoutManager)
        assertTrue(video.rvVideo.layoutManager is LinearLayoutManager)

        // After the layout swap, this waits for the first row to be laid out before clicking it.
        idleUntil { video.rvVideo.findViewHolderForAdapterPosition(0) != null }
        video.rvVideo.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail page receives the record's id under record_id, with -1 meaning it was absent.
        assertEquals(rec.id, assertStarted(main, VideoDetailActivity::class.java).getLongExtra("record_id", -1))
        video.ivVideoBanner.performClick()
        assertTrue(assertStarted(main, VideoSearchActivity::class.java).getBooleanExtra("from_home", false))

        // Shown again (back from another page), the tab reads the records anew.
        record("b.mp4", 100)
        // Pausing and resuming stands for coming back from another page, which makes the tab
        // reload.
        controller.pause().resume()
        idleUntil { video.rvVideo.adapter!!.itemCount == 2 }
    }

    @Test
    fun reboundRowKeepsItsOwnCoverWhenAnEarlierOneLoadsLate() {
        record("a.mp4", 100)
        val video = (tab as VideoFragment).binding
        // Cast so the test can submit cards to the adapter directly.
        val adapter = video.rvVideo.adapter as VideoCardAdapter
        idleUntil { video.rvVideo.findViewHolderForAdapterPosition(0) != null }
        fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)
        fun show(card: VideoCard) {
            adapter.submitList(listOf(card))
            // Laid out at once, as a scroll does, so the row is rebound while the earlier cover loads.
            video.rvVideo.run {
                measure(exactly(width), exactly(height))
                layout(left, top, right, bottom)
            }
        }
        // A real image file, so the cover load actually completes.
        val cover = File("src/main/res/drawable/ic_app_brand.png").absolutePath
        // First a card with a cover, then an audio card with no cover in the same row, so the
        // first cover can finish loading after the row is rebound.
        show(VideoCard(1L, cover, "压缩", 0, "00:02", "a", "1 KB", "2026.12.17"))
        show(VideoCard(2L, "", "音频", 0, "00:02", "b", "1 KB", "2026.12.17", isAudio = true))
        // The cover file loads in milliseconds: a second is time enough for a late result to land.
        val end = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) }
        val iv = video.rvVideo.getChildAt(0).findViewById<ImageView>(R.id.iv_cover)
        // The row must show the audio default, not the late cover from the earlier card.
        assertEquals(R.drawable.bg_audio_cover_default, shadowOf(iv.drawable).createdFromResId)
    }

    @Test
    fun emptyVideoTabLeadsToTools() {
        val video = (tab as VideoFragment).binding
        // With no records, the empty layout appears once loading finishes.
        idleUntil { video.layoutEmpty.root.visibility == View.VISIBLE }
        video.layoutEmpty.btnGoToTools.performClick()
        // The button changes tab through the navigation, so this waits until the transaction has
        // run and the Tools fragment is shown.
        idleUntil { main.supportFragmentManager.executePendingTransactions(); tab is ToolsFragment }
        assertEquals(R.id.nav_tools, main.binding.bottomNav.selectedItemId)
    }

    @Test
    fun meTabShowsCacheCleansUpAndOpensEntries() {
        // 1024 * 1024 bytes shows as exactly 1.00 MB.
        record("big.mp4", 1024 * 1024)
        val me = (select(R.id.nav_me) as MeFragment).binding
        assertEquals("1.0", me.tvVersion.text)
        // The cache size is filled in asynchronously, shown as 1.00 MB here and as 0 MB once
        // everything is cleared.
        idleUntil { me.tvStorage.text == "1.00 MB" }

        me.btnCleanup.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "缓存与记录已清理" }
        // Cleanup removes the records as well as the files.
        assertTrue(ProcessedVideoRepository.list(app).isEmpty())
        idleUntil { me.tvStorage.text == "0 MB" }

        me.cardProtocol.performClick()
        // The protocol cards pass the page address in the protocol_url extra: the user path, then
        // the privacy path.
        assertTrue(assertStarted(main, ProtocolWebViewActivity::class.java).getStringExtra("protocol_url")!!.contains("/user?"))
        me.cardPrivacy.performClick()
        assertTrue(assertStarted(main, ProtocolWebViewActivity::class.java).getStringExtra("protocol_url")!!.contains("/privacy?"))
        me.cardFeedback.performClick()
        assertStarted(main, FeedbackActivity::class.java)
        me.cardAbout.performClick()
        assertStarted(main, AboutActivity::class.java)
    }
}
