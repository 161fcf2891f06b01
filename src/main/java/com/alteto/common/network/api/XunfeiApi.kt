package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * 讯飞服务API客户端
 * 
 * 封装讯飞语音服务相关的所有接口
 */
interface XunfeiApi {
    
    /**
     * 极速转写
     */
    @Multipart
    @POST("app/xunfei/fastTranscribe")
    suspend fun fastTranscribe(
        @PartMap params: Map<String, RequestBody>
    ): ApiResult<Any>
    
    /**
     * 语音合成（文字转语音）
     */
    @Multipart
    @POST("app/xunfei/synthesize")
    suspend fun synthesize(
        @PartMap params: Map<String, RequestBody>
    ): ApiResult<Any>
    
    /**
     * 语音转写（语音转文字）
     */
    @Multipart
    @POST("app/xunfei/transcribe")
    suspend fun transcribe(
        @PartMap params: Map<String, RequestBody>
    ): ApiResult<Any>
}
