/*
 * Lets the user send feedback text and an optional contact over the network. Tapping submit reads
 * and trims both fields, and stops with a toast if the content is empty. Otherwise it disables the
 * button and launches the request in the activity's lifecycle scope, then checks the outcome for
 * success or an exception. On success the screen shows a toast and closes; on failure it shows a
 * toast and stays open for another try.
 */
package com.lorreria.wn.jbbf.ui.me

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alteto.common.mvi.BaseActivity
import com.alteto.common.network.getDataOrThrow
import com.alteto.common.network.RetrofitProvider
import com.alteto.common.network.api.feedback
import com.alteto.common.network.safeApiCall
import com.alteto.common.ui.applyImmersiveStatusBar
import com.lorreria.wn.jbbf.BuildConfig
import com.lorreria.wn.jbbf.R
import com.lorreria.wn.jbbf.databinding.ActivityFeedbackBinding
import com.lorreria.wn.jbbf.mvi.EmptyViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding, EmptyViewModel>() {

    override val viewModel by lazy { ViewModelProvider(this)[EmptyViewModel::class.java] }

    override fun createBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        applyImmersiveStatusBar()
        binding.feedbackBack.setOnClickListener { finish() }
        binding.btnSubmit.setOnClickListener { onSubmit() }
    }

    private fun onSubmit() {
        // A null or whitespace-only field becomes an empty string, so "   " counts as no content.
        val content = binding.feedbackContent.text?.toString()?.trim() ?: ""
        if (content.isEmpty()) {
            Toast.makeText(this, R.string.feedback_content_required, Toast.LENGTH_SHORT).show()
            return
        }
        val contact = binding.feedbackContact.text?.toString()?.trim() ?: ""
        // Disabled while the request runs so repeated taps cannot send duplicate feedback; the
        // coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        binding.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            val result = safeApiCall {
                // A blank contact is sent as "-" rather than empty. The token and screenshot parts
                // are sent as null, so Retrofit leaves them out.
                RetrofitProvider.userApi.feedback(
                    appCode = BuildConfig.APP_CODE,
                    problemDescription = content,
                    contactEmail = contact.ifEmpty { "-" },
                    appSsoToken = null,
                    problemScreenshot = null,
                ).getDataOrThrow()
            }
            // Re-enabled whatever the outcome, before the result is examined.
            binding.btnSubmit.isEnabled = true
            when {
                result.isSuccess -> {
                    Toast.makeText(this@FeedbackActivity, R.string.feedback_submit_success, Toast.LENGTH_SHORT).show()
                    finish()
                }
                result.exceptionOrNull() != null -> {
                    Toast.makeText(this@FeedbackActivity, R.string.feedback_submit_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun observeState(state: StateFlow<*>) {
        // feedback 页面无状态
    }
}
