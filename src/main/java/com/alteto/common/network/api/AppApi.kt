/*
 * Declares Retrofit endpoints for app-level configuration and account support: control info,
 * customer service data, dictionary lists, version checks, privilege and plan data, third-party
 * login settings, splash reporting and captcha sending. Every method has the same shape, a suspend
 * multipart POST whose parts come from the params map and whose response is an ApiResult with an
 * Any payload. Paths have no leading slash, so Retrofit resolves them relative to the base URL's
 * path.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface AppApi {
    @Multipart @POST("app/control/info") suspend fun getControlInfo(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/customer/serviceData") suspend fun getCustomerServiceData(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/dict/list") suspend fun getDictList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/version/latest") suspend fun getLatestVersion(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Distinct from getPrivilegeInfo below; the two differ only in path, app/privilege/newInfo
     * versus app/privilege/info.
     */
    @Multipart @POST("app/privilege/newInfo") suspend fun getNewPrivilegeInfo(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/param/get") suspend fun getParam(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/plan/list") suspend fun getPlanList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/privilege/info") suspend fun getPrivilegeInfo(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/thirdParty/loginConfig") suspend fun getThirdPartyLoginConfig(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/splash/report") suspend fun reportSplash(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/captcha/send") suspend fun sendCaptcha(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Uses a separate path from sendCaptcha, and the parts of each are set only by the caller's
     * map.
     */
    @Multipart @POST("app/captcha/sendRegister") suspend fun sendRegisterCaptcha(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>
}
