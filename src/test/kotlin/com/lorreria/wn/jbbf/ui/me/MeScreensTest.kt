/*
 * Tests FeedbackActivity against ApiServerStub and checks AboutActivity's version labels. The
 * server starts after freshApp in every test and stops after it. Blank feedback is refused with a
 * toast and sends nothing. Real text is posted, and the server records its form fields, including
 * the "-" sent for a missing contact email and the app code. With the server stopped, submitting
 * shows the failure toast and leaves the button enabled and the page open.
 */
package com.lorreria.wn.jbbf.ui.me

import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.ui.freshApp
import com.lorreria.wn.jbbf.ui.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServerStub

/** Feedback through the API stand-in, and the about page. */
@RunWith(RobolectricTestRunner::class)
class MeScreensTest {

    private val server = ApiServerStub()
    /**
     * Looks up string resources so the expected toasts match the app's own text.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Before fun setUp() { freshApp(); server.start() }
    @After fun tearDown() = server.stop()

    @Test
    fun feedbackRefusesEmptyContentThenPosts() {
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Text of spaces only counts as empty.
        page.binding.feedbackContent.setText("   ")
        page.binding.btnSubmit.performClick()
        assertEquals(text(R.string.feedback_content_required), ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedback.isEmpty())

        page.binding.feedbackContent.setText("播放时偶尔卡顿")
        page.binding.btnSubmit.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == text(R.string.feedback_submit_success) }
        // single() also requires that the earlier blank submit sent nothing.
        val sent = server.feedback.single().fields
        assertEquals("播放时偶尔卡顿", sent["problemDescription"])
        assertEquals("-", sent["contactEmail"])
        assertEquals("jbbf", sent["appCode"])
        assertTrue(page.isFinishing)
    }

    @Test
    fun feedbackFailureKeepsThePage() {
        // Once stopped, nothing listens on the API port, so the request fails.
        server.stop()
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        page.binding.feedbackContent.setText("闪退")
        page.binding.btnSubmit.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == text(R.string.feedback_submit_failed) }
        assertTrue(page.binding.btnSubmit.isEnabled)
        assertFalse(page.isFinishing)
    }

    @Test
    fun aboutShowsVersionAndGoesBack() {
        val page = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The version name and code come from the build and are shown as plain text.
        assertEquals("1.0", page.binding.aboutVersionName.text)
        assertEquals("1", page.binding.aboutVersionCode.text)
        page.binding.aboutBack.performClick()
        assertTrue(page.isFinishing)
    }
}
