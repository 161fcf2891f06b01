package com.alteto.common.network

import com.google.gson.annotations.SerializedName

/**
 * 统一网络响应包装
 *
 * 对应 { "code": 200, "msg": "...", "data": {...} }
 *
 * @param code 200=成功, 205=未授权
 * @param msg 响应消息
 * @param data 泛型数据
 */
data class ApiResult<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String?,
    @SerializedName("data") val data: T,
) {
    /** 请求是否成功 */
    fun isSuccess(): Boolean = code == 200

    /** 请求是否未授权 */
    fun isUnauthorized(): Boolean = code == 205
}
