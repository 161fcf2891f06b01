/*
 * Runs the given suspend block on Dispatchers.IO and turns any throw into a failed Result after
 * logging it. Business errors (ApiException) also go to ApiErrorHandler. Other exceptions are only
 * logged, and the Result still carries them.
 */
package com.alteto.common.network

import com.alteto.common.log.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 安全包装：catch 网络异常，分发业务失败给 ApiErrorHandler。
 * Repository 使用：val r = safeApiCall { service.getXxx(params) }
 */
suspend fun <T> safeApiCall(block: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
    runCatching {
        block()
    }.onFailure { e ->
        when (e) {
            is ApiException -> {
                LogHelper.w("[API] 业务失败 code=%s msg=%s", e.code.toString(), e.message ?: "")
                ApiErrorHandler.handle(e.code, e.message)
            }
            else -> LogHelper.e(e, "[API] 请求异常")
        }
    }
}
