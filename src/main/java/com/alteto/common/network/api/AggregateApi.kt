/*
 * Declares Retrofit endpoints for aggregated lookup services: forbidden-content checks,
 * constellation data, idioms, synonyms, dictionary entries and short-video watermark removal. Each
 * method posts its params as multipart form parts, one part per map key. The suspend call returns
 * the parsed ApiResult, and callers must cast or convert its Any payload.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface AggregateApi {
    /**
     * This path differs from ExtraApi.checkForbidden, which posts to app/forbidden/check instead.
     */
    @Multipart @POST("app/aggregate/forbidden/check") suspend fun checkForbiddenNew(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/aggregate/constellation/fortune") suspend fun getConstellationFortune(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/aggregate/constellation/match") suspend fun getConstellationMatch(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/aggregate/constellation/query") suspend fun getConstellationQuery(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/aggregate/idiom/list") suspend fun getIdiomList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/aggregate/synonym/list") suspend fun getSynonymList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/aggregate/dict/xinhua") suspend fun getXinhuaDict(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/aggregate/shortVideo/removeWatermark") suspend fun removeVideoWatermark(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>
}
