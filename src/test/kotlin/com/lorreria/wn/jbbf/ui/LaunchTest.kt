/*
 * Drives the launch flow in Robolectric. It covers the splash activity found through the
 * manifest's launcher intent, the privacy consent dialog it shows, the protocol pages linked from
 * that dialog, and the guide. freshApp wipes preferences and processed records before each test,
 * so consent and has_entered_experience start unset. Started activities are read back with
 * assertStarted. For the protocol pages, the activity is then built from the captured intent to
 * check its title and loaded URL.
 */
package com.lorreria.wn.jbbf.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alteto.common.AppConstants
import com.alteto.common.privacy.PrivacyConsentHelper
import com.alteto.common.storage.SpDelegate
import com.alteto.common.web.ProtocolWebViewActivity
import com.lorreria.wn.jbbf.ui.guide.GuideActivity
import com.lorreria.wn.jbbf.ui.main.MainActivity
import com.lorreria.wn.jbbf.ui.scan.VideoSearchActivity
import com.lorreria.wn.jbbf.ui.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.alteto.common.R as CommonR

/** Launch, the consent and protocol pages, and the guide. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /**
     * A getter, so every use sees the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val sp get() = SpDelegate.getSp(app)

    @Before fun setUp() = freshApp()

    /** The launcher as Android finds it: the manifest's MAIN/LAUNCHER activity. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(): SplashActivity {
        // Resolved from the manifest rather than naming SplashActivity, so the test follows
        // whatever the launcher entry points to.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs the activity through create, start and resume; the cast fails if the launcher
        // is not SplashActivity.
        return Robolectric.buildActivity(cls, intent).setup().get() as SplashActivity
    }

    /**
     * The consent prompt is taken as the most recently shown dialog.
     */
    private fun consentDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun firstRunAgreesThenOpensGuide() {
        val splash = launch()
        // Nothing of the splash works before consent.
        splash.binding.btnExperience.performClick()
        // peek leaves the started-activity queue untouched and shows that nothing was started.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        consentDialog().findViewById<View>(CommonR.id.privacy_btn_agree)!!.performClick()

        assertTrue(PrivacyConsentHelper.hasAccepted(app))
        // After consent on a first run, the button opens the guide, records the flag and finishes
        // the splash.
        splash.binding.btnExperience.performClick()
        assertStarted(splash, GuideActivity::class.java)
        assertTrue(sp.getBoolean("has_entered_experience", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun returningUserGoesHomeAfterTwoSeconds() {
        // Both flags are preset: consent given and the experience already entered.
        PrivacyConsentHelper.markAccepted(app)
        sp.edit().putBoolean("has_entered_experience", true).commit()
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        // Returning users do not see the experience button.
        assertEquals(View.GONE, splash.binding.btnExperience.visibility)

        // Idling 1900 ms and then 200 ms brackets the two-second delay: nothing has started at 1.9
        // s, and MainActivity has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertStarted(splash, MainActivity::class.java)
    }

    @Test
    fun consentLinksOpenProtocolPagesAndDisagreeAsksAgain() {
        val splash = launch()
        val dialog = consentDialog()
        val content = dialog.findViewById<TextView>(CommonR.id.privacy_dialog_content)!!
        // The links are ClickableSpans in the dialog text; zip pairs them in text order with the
        // user page, then the privacy page.
        val links = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        for ((link, page) in links.zip(listOf("user" to "用户协议", "privacy" to "隐私政策"))) {
            link.onClick(content)
            // The page is built from the captured intent, so its extras decide the title and URL
            // being checked.
            val protocol = Robolectric.buildActivity(
                ProtocolWebViewActivity::class.java, assertStarted(splash, ProtocolWebViewActivity::class.java),
            ).setup().get()
            assertEquals(page.second, protocol.findViewById<TextView>(CommonR.id.protocol_title).text)
            // The loaded URL is the protocol base, then the page path, then a query with the app
            // code and channel.
            assertEquals(
                "${AppConstants.PROTOCOL_BASE_URL}${page.first}?appCode=jbbf&channelAbbreviation=oppo",
                shadowOf(protocol.findViewById<android.webkit.WebView>(CommonR.id.protocol_webview)).lastLoadedUrl,
            )
            protocol.findViewById<View>(CommonR.id.protocol_back).performClick()
            assertTrue(protocol.isFinishing)
        }

        // Disagreeing asks again; agreeing there counts as consent and the splash goes on.
        dialog.findViewById<View>(CommonR.id.privacy_btn_disagree)!!.performClick()
        // Disagreeing records no consent.
        assertFalse(PrivacyConsentHelper.hasAccepted(app))
        // The second prompt is an AlertDialog whose positive button agrees.
        consentDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idled so the work posted after the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyConsentHelper.hasAccepted(app))
        // The first consent dialog has been dismissed as well.
        assertFalse(dialog.isShowing)
        splash.binding.btnExperience.performClick()
        assertStarted(splash, GuideActivity::class.java)
    }

    @Test
    fun guideStartsScanOrSkipsHome() {
        // Built directly, without going through the splash.
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        guide.binding.btnGuidePrimary.performClick()
        assertStarted(guide, VideoSearchActivity::class.java)
        assertTrue(guide.isFinishing)

        // A second guide is needed for the skip path, since the first one is already finishing.
        val again = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        again.binding.tvGuideSkip.performClick()
        val home = assertStarted(again, MainActivity::class.java)
        // The mask checks that both flags are set, whatever other flags the intent carries, so
        // home opens as a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
