/*
 * Turns an API error code into user feedback. After init stores the application context, handle
 * passes the code and message to customHandler on the calling thread if one is set. Otherwise it
 * posts a toast to the main thread, and code 205 also clears the login token.
 */
package com.alteto.common.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alteto.common.auth.LoginManager

/**
 * Retrofit 错误响应处理，可在 Application 中按需初始化。
 *
 * 用法：
 * ```
 * // Application.onCreate()
 * ApiErrorHandler.init(this)
 *
 * // 如果需要自定义 handler
 * ApiErrorHandler.customHandler = { code, message ->
 *     when (code) {
 *         205 -> { /* 自定义处理 */ }
 *         else -> showToast(message ?: "请求失败")
 *     }
 * }
 * ```
 */
object ApiErrorHandler {

    /** 默认消息 */
    const val MSG_UNAUTHORIZED = "未登录，请先登录"
    const val MSG_DEFAULT_ERROR = "请求失败"

    @Volatile
    private var appContext: Context? = null

    /** 自定义 handler，优先调用 */
    @Volatile
    var customHandler: ((code: Int, message: String?) -> Unit)? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 初始化，建议在 Application 中调用
     */
    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun handle(code: Int, message: String?) {
        // Before init nothing runs, not even customHandler.
        val ctx = appContext ?: return
        // Read once so a concurrent reassignment cannot slip in between the null check and the
        // call.
        val handler = customHandler
        if (handler != null) {
            handler.invoke(code, message)
            return
        }

        mainHandler.post {
            val displayMsg = when (code) {
                // 205 = 未登录/未授权
                205 -> {
                    Toast.makeText(ctx, MSG_UNAUTHORIZED, Toast.LENGTH_SHORT).show()
                    LoginManager.clearToken()
                    return@post
                }
                else -> {
                    // A null or blank message, such as "  ", falls back to MSG_DEFAULT_ERROR.
                    message?.takeIf { it.isNotBlank() } ?: MSG_DEFAULT_ERROR
                }
            }
            Toast.makeText(ctx, displayMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
