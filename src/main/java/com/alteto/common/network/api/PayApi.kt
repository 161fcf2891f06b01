package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * 支付模块
 */
interface PayApi {

    /**
     * 1. 微信支付 [Post]
     * Path: app/pay/wechat
     */
    @Multipart
    @POST("app/pay/wechat")
    suspend fun wechatPay(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 2. 支付宝 [Post]
     * Path: app/pay/alipay
     */
    @Multipart
    @POST("app/pay/alipay")
    suspend fun alipay(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 3. 苹果支付 [Post]
     * Path: app/pay/apple
     */
    @Multipart
    @POST("app/pay/apple")
    suspend fun applePay(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

}
