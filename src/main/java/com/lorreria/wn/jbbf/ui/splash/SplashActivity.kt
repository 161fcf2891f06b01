/*
 * Shows a launch screen that does nothing until the callback passed to
 * PrivacyConsentDialog.showIfNeeded runs. That callback sets local images, starts an asynchronous
 * load of a remote chevron image and picks a route from a flag in shared preferences. If the flag
 * is set, MainActivity opens after a delay posted to a main-thread handler. Otherwise a button
 * press records the flag and opens GuideActivity. onDestroy removes the pending post.
 */
package com.lorreria.wn.jbbf.ui.splash

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import coil.Coil
import coil.request.ImageRequest
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.privacy.PrivacyConsentDialog
import com.alteto.common.storage.SpDelegate
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.BuildConfig
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.config.FigmaUrls
import com.lorreria.wn.jbbf.databinding.ActivitySplashBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.ui.guide.GuideActivity
import com.lorreria.wn.jbbf.ui.main.MainActivity
import kotlinx.coroutines.flow.StateFlow

class SplashActivity : BaseActivity<ActivitySplashBinding, EmptyViewModel>() {

    override val viewModel: EmptyViewModel by lazy {
        ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    private val sp by lazy { SpDelegate.getSp(this, SP_NAME) }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Returns early when the activity is already finishing, so a delayed run then starts no
     * MainActivity.
     */
    private val goHomeRunnable = Runnable {
        if (isFinishing) return@Runnable
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    override fun createBinding() = ActivitySplashBinding.inflate(layoutInflater)

    override fun initView() {
        applyImmersiveStatusBar()
        // Splash content and navigation are set up only inside this callback, so nothing is
        // scheduled before it is invoked.
        PrivacyConsentDialog.showIfNeeded(this, BuildConfig.APP_CODE, BuildConfig.CHANNEL_ID) {
            setupSplashAfterPrivacy()
        }
    }

    private fun setupSplashAfterPrivacy() {
        binding.ivSplashBg.setImageResource(R.drawable.splash_bg_local)
        binding.ivSplashIcon.setImageResource(R.drawable.ic_app_brand)

        val ivSplashChevron = binding.ivSplashChevron
        val loader = Coil.imageLoader(ivSplashChevron.context)
        val request = ImageRequest.Builder(ivSplashChevron.context)
            .data(FigmaUrls.SPLASH_CHEVRON)
            .target(ivSplashChevron)
            .crossfade(true)
            .build()
        // enqueue returns at once, and the image is set on the chevron view, with a crossfade,
        // once loading completes.
        loader.enqueue(request)

        val btn = binding.btnExperience
        // Returning users skip the guide and go to the main screen after a delay
        if (sp.getBoolean(KEY_HAS_ENTERED, false)) {
            btn.visibility = View.GONE
            mainHandler.postDelayed(goHomeRunnable, SPLASH_DELAY_MS)
        } else {
            btn.setOnClickListener {
                // The flag is written before leaving, so the next launch takes the delayed path to
                // MainActivity.
                sp.edit().putBoolean(KEY_HAS_ENTERED, true).apply()
                // Disabling the button stops further taps from opening GuideActivity again before
                // finish takes effect.
                btn.isEnabled = false
                btn.isClickable = false
                startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
                finish()
            }
        }
    }

    override fun observeState(state: StateFlow<*>) {
    }

    override fun onDestroy() {
        // Removing the runnable keeps a pending 2000 ms post from opening MainActivity after this
        // activity is destroyed.
        mainHandler.removeCallbacks(goHomeRunnable)
        super.onDestroy()
    }

    companion object {
        private const val SP_NAME = "common_sp"
        private const val KEY_HAS_ENTERED = "has_entered_experience"
        private const val SPLASH_DELAY_MS = 2000L
    }
}
