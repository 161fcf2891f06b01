/*
 * Stores whether the user has given privacy consent as a single key in the default shared
 * preferences from SpDelegate.
 */
package com.alteto.common.privacy

import android.content.Context
import com.alteto.common.storage.SpDelegate

/**
 * 隐私协议同意状态存储。有 key [KEY_OPEN] 即表示已同意。
 */
object PrivacyConsentHelper {

    private const val KEY_OPEN = "open"

    /** 是否已同意过隐私/用户协议 */
    fun hasAccepted(context: Context): Boolean {
        // Only the key's presence counts; the stored value is never read.
        return SpDelegate.getSp(context).contains(KEY_OPEN)
    }

    /** 记录已同意 */
    fun markAccepted(context: Context) {
        SpDelegate.getSp(context).edit().putString(KEY_OPEN, "1").apply()
    }
}
