/*
 * Forwards straight to VideoSearchActivity. After making the status bar immersive, it starts that
 * screen and finishes itself, so this activity does not stay on the back stack. Its empty view
 * model and no-op observeState only satisfy BaseActivity.
 */
package com.lorreria.wn.jbbf.ui.scan

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.databinding.ActivityScanVideoBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import kotlinx.coroutines.flow.StateFlow

class ScanVideoActivity : BaseActivity<ActivityScanVideoBinding, EmptyViewModel>() {
    override val viewModel: EmptyViewModel by lazy { ViewModelProvider(this)[EmptyViewModel::class.java] }

    override fun createBinding(): ActivityScanVideoBinding = ActivityScanVideoBinding.inflate(layoutInflater)

    override fun initView() {
        applyImmersiveStatusBar()
        startActivity(Intent(this, VideoSearchActivity::class.java))
        finish()
    }

    override fun observeState(state: StateFlow<*>) {}
}
