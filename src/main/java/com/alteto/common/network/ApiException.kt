package com.alteto.common.network

/**
 * 业务失败：响应 code 不是 200（见 [getDataOrThrow] / [executeOrThrow]），-1 表示响应体为空。
 */
class ApiException(val code: Int, message: String) : Exception(message)
