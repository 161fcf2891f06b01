/*
 * Declares Retrofit endpoints for article generation, content checks, payment page data and
 * short-video features: mode and option lists, upload, generated list and deletion. Each method is
 * a suspend multipart POST whose parts come from the params map, returning ApiResult<Any>.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface ExtraApi {
    @Multipart @POST("app/article/generate") suspend fun articleGenerate(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Posts to app/forbidden/check, unlike AggregateApi.checkForbiddenNew, which uses the
     * app/aggregate path.
     */
    @Multipart @POST("app/forbidden/check") suspend fun checkForbidden(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/shortVideo/deleteGenerated") suspend fun deleteGeneratedVideo(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/article/sceneList") suspend fun getArticleSceneList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/shortVideo/generatedList") suspend fun getGeneratedVideoList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/pay/carousel") suspend fun getPayCarousel(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/pay/countdown") suspend fun getPayCountdown(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/shortVideo/modeList") suspend fun getVideoModeList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/shortVideo/otherOptionList") suspend fun getVideoOtherOptionList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Uses a separate path from articleGenerate, app/article/nplGenerate. Both accept any part
     * map, so the parts each one expects are not checked here.
     */
    @Multipart @POST("app/article/nplGenerate") suspend fun nplArticleGenerate(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Because the map values are RequestBody, a part can carry file content as well as text;
     * Retrofit sends each part under its map key.
     */
    @Multipart @POST("app/shortVideo/upload") suspend fun uploadVideo(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>
}
