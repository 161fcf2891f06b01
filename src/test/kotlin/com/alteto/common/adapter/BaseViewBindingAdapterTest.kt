/*
 * Checks under Robolectric that BaseViewBindingAdapter binds submitted items into rows, and
 * rebinds them when a second list replaces the first. A small adapter writes each string into the
 * title of an existing dialog binding. A RecyclerView set in a real activity displays the rows.
 * rowsOnceSettled drains the main looper until the expected number of rows appears, then reads
 * their titles back.
 */
package com.alteto.common.adapter

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alteto.common.databinding.DialogPrivacyConsentBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseViewBindingAdapterTest {

    /**
     * Reuses a layout from the library's own resources, so the test needs no layout of its own;
     * only the title view is written.
     */
    private class TitleAdapter : BaseViewBindingAdapter<String, DialogPrivacyConsentBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            DialogPrivacyConsentBinding.inflate(inflater, parent, false)

        override fun convert(binding: DialogPrivacyConsentBinding, item: String) {
            binding.privacyDialogTitle.text = item
        }
    }

    @Test
    fun submittedItemsAreBoundAndReboundOnReplace() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = TitleAdapter()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)

        adapter.submitList(listOf("甲", "乙"))
        assertEquals(listOf("甲", "乙"), rowsOnceSettled(list, 2))

        // The diff runs on a background thread; the rows change once its result reaches the main thread.
        adapter.submitList(listOf("丙", "乙", "丁"))
        // 丙 replaces 甲 and 丁 is appended, so the diff must both change and insert rows.
        assertEquals(listOf("丙", "乙", "丁"), rowsOnceSettled(list, 3))
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 10 ms between tries, which is
     * about two seconds at most. If the count never matches, it returns whatever rows exist, so
     * the assertion then fails showing the actual titles.
     */
    private fun rowsOnceSettled(list: RecyclerView, count: Int): List<String> {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount == count) break
            Thread.sleep(10)
        }
        return (0 until list.childCount).map { i ->
            @Suppress("UNCHECKED_CAST")
            val holder = list.getChildViewHolder(list.getChildAt(i)) as BaseViewBindingHolder<DialogPrivacyConsentBinding>
            holder.binding.privacyDialogTitle.text.toString()
        }
    }
}
