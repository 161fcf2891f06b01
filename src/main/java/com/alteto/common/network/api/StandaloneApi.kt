/*
 * Declares Retrofit suspend endpoints under app/standalone, each a multipart POST whose parts come
 * from a caller-built map of part name to RequestBody. @JvmSuppressWildcards keeps the map's value
 * type as plain RequestBody for Retrofit. Every result is ApiResult<Any>, so callers must cast or
 * parse the data themselves.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * 独立接口
 */
interface StandaloneApi {

    /**
     * 1. 生图 / 改图 / 图形变体 [Post]
     * Path: app/standalone/gpt/imageEdit ...
     */
    @Multipart
    @POST("app/standalone/gpt/imageEdit")
    suspend fun gptImageEdit(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * Same map-of-parts contract as gptImageEdit, sent to the imageGenerate path.
     */
    @Multipart
    @POST("app/standalone/gpt/imageGenerate")
    suspend fun gptImageGenerate(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * Each map key becomes a part name, and the article result comes back untyped.
     */
    @Multipart
    @POST("app/standalone/gpt/article")
    suspend fun gptArticle(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * Posts the given parts to paperOutline. The response shape is left to the caller.
     */
    @Multipart
    @POST("app/standalone/gpt/paperOutline")
    suspend fun gptPaperOutline(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * Variant requests use their own path rather than sharing imageEdit.
     */
    @Multipart
    @POST("app/standalone/gpt/imageVariant")
    suspend fun gptImageVariant(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 2. 远宇文章 [Post]
     * Path: app/standalone/yuanYu/article
     */
    @Multipart
    @POST("app/standalone/yuanYu/article")
    suspend fun yuanYuArticle(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 3. 流式请求 [Post]
     * Path: app/standalone/stream
     */
    @Multipart
    @POST("app/standalone/stream")
    suspend fun stream(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

}
