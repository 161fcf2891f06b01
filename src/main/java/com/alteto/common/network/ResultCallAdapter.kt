/*
 * Unwraps ApiResult responses into their data. getDataOrThrow works on a result already received,
 * while executeOrThrow enqueues a Call and suspends until the callback resumes it. Any code other
 * than 200 becomes an ApiException carrying that code and its message.
 */
package com.alteto.common.network

import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 从 ApiResult<T> 中解包 data，成功时返回 data，失败时抛出 ApiException。
 *
 * 用于业务层：
 * ```
 * @GET("api/xxx")
 * suspend fun getXxx(): ApiResult<XxxData>
 *
 * // 调用后：
 * val data = api.getXxx().getDataOrThrow()
 * ```
 */
fun <T> ApiResult<T>.getDataOrThrow(): T {
    if (!isSuccess()) {
        throw ApiException(code, msg ?: "unknown error")
    }
    return data
}

/**
 * 挂起函数：执行 Retrofit Call 并返回解包后的 data。
 */
suspend fun <T> Call<ApiResult<T>>.executeOrThrow(): T = suspendCancellableCoroutine { cont ->
    enqueue(object : Callback<ApiResult<T>> {
        override fun onResponse(call: Call<ApiResult<T>>, response: Response<ApiResult<T>>) {
            val body = response.body()
            if (body == null) {
                // A missing body, such as from a non-2xx HTTP status, surfaces as an ApiException
                // with code -1.
                cont.resumeWithException(ApiException(-1, "response body is null"))
                return
            }
            if (body.isSuccess()) {
                cont.resume(body.data)
            } else {
                cont.resumeWithException(ApiException(body.code, body.msg ?: "unknown error"))
            }
        }

        override fun onFailure(call: Call<ApiResult<T>>, t: Throwable) {
            cont.resumeWithException(t)
        }
    })
    // Cancelling the coroutine also cancels the underlying HTTP call.
    cont.invokeOnCancellation { cancel() }
}
