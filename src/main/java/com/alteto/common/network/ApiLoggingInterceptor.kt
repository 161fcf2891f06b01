/*
 * Logs each request line and response status. When NetworkConfig.logBody is on, it also logs the
 * request body and a peeked copy of the response body, then returns the response unchanged.
 */
package com.alteto.common.network

import com.alteto.common.log.LogHelper
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class ApiLoggingInterceptor : Interceptor {

    companion object {
        /**
         * Caps the response body peeked into memory at 1 MiB (1024 × 1024 = 1048576 bytes).
         */
        private const val MAX_PEEK = 1048576L
    }

    private val utf8 = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val requestBody = originRequest.body

        // 请求日志
        LogHelper.d("[API] --> %s %s", originRequest.method, originRequest.url)
        if (NetworkConfig.logBody && requestBody != null) {
            logRequestBody(requestBody)
        }

        val response = chain.proceed(originRequest)

        // 响应日志
        LogHelper.d("[API] <-- %s %s %s", response.code, originRequest.url, response.message)
        if (NetworkConfig.logBody && response.body != null) {
            // 读取响应 body 不会消耗原始 body
            val peekBody = response.peekBody(MAX_PEEK)
            val respStr = peekBody.string()

            LogHelper.d("[API] 响应体: %s", if (respStr.length > 2048) respStr.take(2048) + "..." else respStr)
        }

        return response
    }

    private fun logRequestBody(body: RequestBody) {
        val buffer = Buffer()
        // Writes the body into a throwaway buffer and decodes it with the content type's charset,
        // or UTF-8 if none is given.
        body.writeTo(buffer)
        val charset = body.contentType()?.charset(utf8) ?: utf8
        val str = buffer.readString(charset)
        LogHelper.d("[API] 请求体: %s", if (str.length > 1024) str.take(1024) + "..." else str)
    }
}
