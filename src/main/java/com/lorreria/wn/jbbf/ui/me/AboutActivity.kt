/*
 * Shows a static about screen. It inflates its view binding, makes the status bar immersive,
 * closes on the back button and fills in the version name and code, with no state to observe.
 */
package com.lorreria.wn.jbbf.ui.me

import androidx.lifecycle.ViewModelProvider
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.BuildConfig
import com.lorreria.wn.jbbf.databinding.ActivityAboutBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import kotlinx.coroutines.flow.StateFlow

class AboutActivity : BaseActivity<ActivityAboutBinding, EmptyViewModel>() {

    /**
     * Supplied because the base class declares it; nothing on this screen reads it, and it is
     * created only on first access.
     */
    override val viewModel by lazy { ViewModelProvider(this)[EmptyViewModel::class.java] }

    override fun createBinding(): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        applyImmersiveStatusBar()
        binding.aboutBack.setOnClickListener { finish() }
        // Version name and code come from BuildConfig, not from the installed package.
        binding.aboutVersionName.text = BuildConfig.VERSION_NAME
        binding.aboutVersionCode.text = BuildConfig.VERSION_CODE.toString()
    }

    override fun observeState(state: StateFlow<*>) {
        // about 页面无状态
    }
}
