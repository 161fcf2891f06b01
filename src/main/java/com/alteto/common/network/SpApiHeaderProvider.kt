/*
 * Supplies the App-Check token and API platform header values. Both properties read the
 * SharedPreferences from SpDelegate on every access, so newly stored values show up without
 * rebuilding the provider.
 */
package com.alteto.common.network

import android.content.Context
import android.content.SharedPreferences
import com.alteto.common.storage.SpDelegate
import com.alteto.common.storage.getStringOrEmpty

/**
 * 从 SharedPreferences 读 App-Check / API-Platform。
 */
class SpApiHeaderProvider(context: Context) : ApiHeaderProvider {

    private val sp: SharedPreferences = SpDelegate.getSp(context)

    override val appCheckToken: String get() = sp.getStringOrEmpty(KEY_APP_CHECK_TOKEN)

    override val apiPlatform: String get() = sp.getStringOrEmpty(KEY_API_PLATFORM)

    companion object {
        // Public so code that stores these values can use the same keys.
        const val KEY_APP_CHECK_TOKEN = "app_check_token"
        const val KEY_API_PLATFORM = "api_platform"
    }
}
