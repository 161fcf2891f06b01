package com.alteto.common.log

import android.util.Log

/**
 * 统一日志：d / w 接收 printf 格式与参数，e 接收异常与消息。
 */
object LogHelper {

    private const val TAG = "AltetoCommon"

    @JvmStatic
    fun d(format: String, vararg args: Any?) {
        Log.d(TAG, format.format(*args))
    }

    @JvmStatic
    fun w(format: String, vararg args: Any?) {
        Log.w(TAG, format.format(*args))
    }

    @JvmStatic
    fun e(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }
}
