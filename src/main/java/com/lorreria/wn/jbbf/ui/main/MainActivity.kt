/*
 * Hosts one fragment container driven by the bottom navigation. On a fresh start it installs
 * VideoFragment and selects its tab, and each later selection replaces the container's content
 * with a new fragment for that tab. The selection listener is attached after the initial
 * selection, so setting the first tab does not trigger a second replacement.
 */
package com.lorreria.wn.jbbf.ui.main

import androidx.lifecycle.ViewModelProvider
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.databinding.ActivityMainBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import com.lorreria.wn.jbbf.ui.main.me.MeFragment
import com.lorreria.wn.jbbf.ui.main.tools.ToolsFragment
import com.lorreria.wn.jbbf.ui.main.video.VideoFragment
import kotlinx.coroutines.flow.StateFlow

/**
 * 主界面（FragmentContainer + BottomNav），底 Tab：视频 / 工具 / 我的。
 */
class MainActivity : BaseActivity<ActivityMainBinding, EmptyViewModel>() {

    override val viewModel: EmptyViewModel by lazy {
        ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun initView() {
        applyImmersiveStatusBar()

        // A fragment already in the container means the FragmentManager restored it after
        // recreation, so skipping this keeps that fragment and its state instead of replacing it.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
            // Committing now attaches the default fragment before initView returns.
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, VideoFragment())
                .commitNowAllowingStateLoss()
            binding.bottomNav.selectedItemId = R.id.nav_video
        }

        // Returning false for an unknown item leaves the selection unchanged. A new fragment
        // instance is built on every selection, so switching tabs does not reuse earlier
        // instances.
        binding.bottomNav.setOnItemSelectedListener { item ->
            val fragment = when (item.itemId) {
                R.id.nav_video -> VideoFragment()
                R.id.nav_tools -> ToolsFragment()
                R.id.nav_me -> MeFragment()
                else -> null
            } ?: return@setOnItemSelectedListener false

            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, fragment)
                .commitAllowingStateLoss()
            true
        }
    }

    override fun observeState(state: StateFlow<*>) {
        // 无页面状态
    }
}
