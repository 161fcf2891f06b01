/*
 * Declares Retrofit endpoints for guide data: a type list, guides per type, an input tree and
 * interactive input lists. Each is a suspend multipart POST of the params map returning
 * ApiResult<Any>.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface GptGuideApi {
    /**
     * All paths share the app/gptGuide prefix, resolved relative to the Retrofit base URL.
     */
    @Multipart @POST("app/gptGuide/inputTree") suspend fun getGuideInputTree(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/gptGuide/guideListByType") suspend fun getGuideListByType(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/gptGuide/typeList") suspend fun getGuideTypeList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/gptGuide/interactiveInputList") suspend fun getInteractiveInputList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>
}
