/*
 * Adds app_check_token and api_platform headers from the constructor's provider to each request,
 * skipping empty values.
 */
package com.alteto.common.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 通用请求头拦截器。
 *
 * 通过 [RetrofitProvider.headerProvider] 注册 Provider 后自动注入：
 * - `app_check_token` — App 校验 Token
 * - `api_platform` — 平台标识
 */
class HeaderInterceptor(
    private val headerProvider: ApiHeaderProvider?,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // With no provider the request passes through unchanged.
        val provider = headerProvider ?: return chain.proceed(original)

        // Read on each request, so computed getters can return a new token every call.
        val token = provider.appCheckToken
        val platform = provider.apiPlatform

        val request = original.newBuilder()
        if (token.isNotEmpty()) request.addHeader("app_check_token", token)
        if (platform.isNotEmpty()) request.addHeader("api_platform", platform)
        return chain.proceed(request.build())
    }
}
