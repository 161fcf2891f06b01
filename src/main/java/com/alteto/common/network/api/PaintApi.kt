package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * 作画/生图接口
 */
interface PaintApi {

    /**
     * 1. 调用腾讯文生图 [Post]
     * Path: app/paint/tencent/text2image
     */
    @Multipart
    @POST("app/paint/tencent/text2image")
    suspend fun tencentText2Image(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 2. 调用腾讯图生图 [Post]
     * Path: app/paint/tencent/image2image
     */
    @Multipart
    @POST("app/paint/tencent/image2image")
    suspend fun tencentImage2Image(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 3. 任务结果查询 [Post]
     * Path: app/paint/task/status
     */
    @Multipart
    @POST("app/paint/task/status")
    suspend fun getTaskStatus(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 4. 任务列表 [Post]
     * Path: app/paint/task/userList
     */
    @Multipart
    @POST("app/paint/task/userList")
    suspend fun getUserTaskList(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 5. 生成二维码 [Post]
     * Path: app/paint/qrcode/generate
     */
    @Multipart
    @POST("app/paint/qrcode/generate")
    suspend fun generateQrcode(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 6. 获取二维码模板 [Post]
     * Path: app/paint/qrcode/templateList
     */
    @Multipart
    @POST("app/paint/qrcode/templateList")
    suspend fun getQrcodeTemplateList(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

}
