package com.alteto.common.network

/**
 * API 请求通用 Header 提供接口。
 *
 * 各业务模块按需实现，通过 [RetrofitProvider.headerProvider] 注入。
 * [HeaderInterceptor] 会在每个请求中添加以下非空 Header：
 * - `app_check_token` — App 校验 Token
 * - `api_platform` — 平台标识（如 "android"）
 *
 * 用法（Application 初始化时）：
 * ```
 * RetrofitProvider.headerProvider = object : ApiHeaderProvider {
 *     override val appCheckToken get() = LoginManager.getToken()
 *     override val apiPlatform get() = "android"
 * }
 * ```
 */
interface ApiHeaderProvider {

    /** App 校验 Token */
    val appCheckToken: String

    /** 平台标识，如 "android" */
    val apiPlatform: String
}
