/*
 * Shows a one-screen guide that sets an immersive status bar, draws a bundled background image and
 * loads three status-bar icons through Coil, then routes the user onward. The primary button opens
 * VideoSearchActivity and finishes this screen, while skip calls navigateToHomeAndClearTask. No
 * state is observed, so EmptyViewModel only fills BaseActivity's type parameters.
 */
package com.lorreria.wn.jbbf.ui.guide

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import coil.Coil
import coil.request.ImageRequest
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.config.FigmaUrls
import com.lorreria.wn.jbbf.databinding.ActivityGuideBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.navigation.navigateToHomeAndClearTask
import com.lorreria.wn.jbbf.ui.scan.VideoSearchActivity
import kotlinx.coroutines.flow.StateFlow

class GuideActivity : BaseActivity<ActivityGuideBinding, EmptyViewModel>() {

    override val viewModel: EmptyViewModel by lazy {
        ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    override fun createBinding(): ActivityGuideBinding = ActivityGuideBinding.inflate(layoutInflater)

    override fun initView() {
        applyImmersiveStatusBar()
        binding.ivGuideBgBack.setImageResource(R.drawable.guide_bg_local)
        // Clears any drawable on the front image so that view starts empty.
        binding.ivGuideBgFront.setImageDrawable(null)
        val signal = binding.ivGuideSignal
        // Each icon is requested with its own view's context and enqueued, so the three loads run
        // asynchronously and fill their views when done; initView does not wait for them.
        Coil.imageLoader(signal.context).enqueue(
            ImageRequest.Builder(signal.context)
                .data(FigmaUrls.GUIDE_STATUS_SIGNAL)
                .target(signal)
                .build()
        )
        val wifi = binding.ivGuideWifi
        Coil.imageLoader(wifi.context).enqueue(
            ImageRequest.Builder(wifi.context)
                .data(FigmaUrls.GUIDE_STATUS_WIFI)
                .target(wifi)
                .build()
        )
        val battery = binding.ivGuideBattery
        Coil.imageLoader(battery.context).enqueue(
            ImageRequest.Builder(battery.context)
                .data(FigmaUrls.GUIDE_STATUS_BATTERY)
                .target(battery)
                .build()
        )

        binding.btnGuidePrimary.setOnClickListener {
            startActivity(Intent(this, VideoSearchActivity::class.java))
            // Finishing removes the guide from the back stack, so pressing back in the search
            // screen does not return here.
            finish()
        }

        binding.tvGuideSkip.setOnClickListener { navigateToHomeAndClearTask() }
    }

    override fun observeState(state: StateFlow<*>) {
        // 单页启动路由，无页面状态
    }
}
