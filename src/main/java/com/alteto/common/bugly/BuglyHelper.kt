/*
 * Wraps Bugly crash reporting so that init sets it up once with the application context. Until
 * init has run, report and setUserId return without doing anything.
 */
package com.alteto.common.bugly

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport

/**
 * Bugly（腾讯）崩溃上报工具。
 */
object BuglyHelper {

    private var initialized: Boolean = false

    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean = false) {
        if (initialized) return
        CrashReport.initCrashReport(context.applicationContext, appId, isDebug)
        initialized = true
    }

    @JvmStatic
    fun report(throwable: Throwable) {
        if (!initialized) return
        CrashReport.postCatchedException(throwable)
    }

    @JvmStatic
    fun setUserId(userId: String) {
        if (!initialized) return
        CrashReport.setUserId(userId)
    }
}
