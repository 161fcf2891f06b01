/*
 * Inflates every listed layout through its generated view binding inside the app theme, so any
 * layout that fails to inflate or bind makes the test throw. It then checks a few things callers
 * rely on. These are the main bottom navigation's three items, that the detail root can be cloned
 * into a ConstraintSet, and that dialog_scan_action holds the three TextViews the scan dialog
 * helpers look up.
 */
package com.lorreria.wn.jbbf.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewbinding.ViewBinding
import com.lorreria.wn.jbbf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // A themed context, so theme attributes used by the layouts resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.`Theme_极播播放器`)
        val inflater = LayoutInflater.from(context)
        // The parent supplies layout params to each root, and passing false keeps the roots
        // detached from it.
        val parent = FrameLayout(context)
        // bind throws on a missing id or a root of the wrong type
        val bindings = listOf<(LayoutInflater, ViewGroup?, Boolean) -> ViewBinding>(
            ActivitySplashBinding::inflate, ActivityGuideBinding::inflate, ActivityMainBinding::inflate,
            ActivityScanVideoBinding::inflate, ActivityToolVideoSelectBinding::inflate,
            ActivityToolVideoProcessBinding::inflate, DialogCompressLoadingBinding::inflate,
            DialogCompletionBinding::inflate, ActivityVideoDetailBinding::inflate,
            LayoutEmptyVideoBinding::inflate, ActivityAboutBinding::inflate, ActivityFeedbackBinding::inflate,
            FragmentToolsBinding::inflate, ItemToolCardBinding::inflate, FragmentMeBinding::inflate,
            ItemVideoCardBinding::inflate, ItemVideoCardListBinding::inflate, FragmentVideoBinding::inflate,
        ).map { it(inflater, parent, false) }

        // single also fails if the list holds zero or two main bindings.
        assertEquals(3, bindings.filterIsInstance<ActivityMainBinding>().single().bottomNav.menu.size())
        // VideoDetailActivity's fullscreen clones detail_root, which needs an id on every child
        ConstraintSet().clone(bindings.filterIsInstance<ActivityVideoDetailBinding>().single().detailRoot)
        // dialog_scan_action is inflated by resource id; each of its ids must resolve to a
        // TextView, as Dialog.message and tapRight expect.
        val dialog = inflater.inflate(R.layout.dialog_scan_action, parent, false)
        listOf(R.id.tv_scan_dialog_message, R.id.btn_scan_dialog_left, R.id.btn_scan_dialog_right)
            .forEach { assertNotNull(dialog.findViewById<TextView>(it)) }
    }
}
