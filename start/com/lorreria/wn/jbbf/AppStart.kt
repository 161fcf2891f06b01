package com.lorreria.wn.jbbf

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.lorreria.wn.jbbf.ui.splash.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.alteto.common.R as CommonR

/**
 * The app's start: launches it as Android would and writes what the screen shows to PNGs under
 * target/start/. Run by the README's start command; its name keeps it out of `mvn test`.
 *
 * No stand-in from stubs/ is started: these first screens make no API calls (their few Coil
 * images come from the app's given figma.com addresses and stay empty offline).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    private val out = File("target/start")

    @Test
    @Suppress("UNCHECKED_CAST")
    fun start() {
        // The launcher from the manifest's MAIN/LAUNCHER entry; Robolectric has already created
        // the manifest's Application (JbbfApplication). A fresh Robolectric app is a first run.
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = launch(Class.forName(launch.component!!.className) as Class<Activity>, launch) as SplashActivity

        val consent = ShadowDialog.getLatestDialog()
        shot(splash, consent, "1-splash-privacy-consent.png")

        consent.findViewById<View>(CommonR.id.privacy_btn_agree).performClick()
        idle()
        shot(splash, null, "2-splash.png")

        splash.binding.btnExperience.performClick()
        val next = shadowOf(splash).nextStartedActivity
        shot(launch(Class.forName(next.component!!.className) as Class<Activity>, next), null, "3-guide.png")
    }

    private fun launch(cls: Class<Activity>, intent: Intent): Activity =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity's window, and when [dialog] is showing, dimmed with the dialog centred on it. */
    private fun shot(activity: Activity, dialog: Dialog?, name: String) {
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        decor.draw(canvas)
        if (dialog != null) {
            val d = dialog.window!!.decorView
            canvas.drawColor(Color.argb(153, 0, 0, 0))
            canvas.translate((decor.width - d.width) / 2f, (decor.height - d.height) / 2f)
            d.draw(canvas)
        }
        val file = File(out, name).apply { parentFile!!.mkdirs() }
        file.outputStream().use { check(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("start: wrote ${file.absolutePath}")
    }
}
