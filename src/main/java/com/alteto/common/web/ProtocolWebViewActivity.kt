package com.alteto.common.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alteto.common.AppConstants
import com.alteto.common.R
import com.alteto.common.databinding.ActivityProtocolWebviewBinding

/**
 * 协议页：标题、返回，WebView 加载 [AppConstants.PROTOCOL_BASE_URL] 下该协议的页面。
 */
class ProtocolWebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProtocolWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProtocolWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.protocolTitle.text = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        binding.protocolBack.setOnClickListener { finish() }
        // Links inside the page stay in this WebView instead of opening a browser.
        binding.protocolWebview.webViewClient = WebViewClient()
        binding.protocolWebview.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    companion object {
        private const val EXTRA_TITLE = "protocol_title"
        private const val EXTRA_URL = "protocol_url"

        @JvmStatic
        fun intentUserAgreement(context: Context, appCode: String, channelAbbreviation: String): Intent =
            intent(context, R.string.protocol_title_user, "user", appCode, channelAbbreviation)

        @JvmStatic
        fun intentPrivacy(context: Context, appCode: String, channelAbbreviation: String): Intent =
            intent(context, R.string.protocol_title_privacy, "privacy", appCode, channelAbbreviation)

        /**
         * The page is PROTOCOL_BASE_URL + type, e.g.
         * http://api.sample-app.example/app/protocol/user?appCode=jbbf&channelAbbreviation=oppo.
         */
        private fun intent(
            context: Context,
            titleRes: Int,
            type: String,
            appCode: String,
            channelAbbreviation: String,
        ): Intent {
            val url = Uri.parse(AppConstants.PROTOCOL_BASE_URL + type).buildUpon()
                .appendQueryParameter("appCode", appCode)
                .appendQueryParameter("channelAbbreviation", channelAbbreviation)
                .build()
                .toString()
            return Intent(context, ProtocolWebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, context.getString(titleRes))
                .putExtra(EXTRA_URL, url)
        }
    }
}
