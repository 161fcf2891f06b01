/*
 * Global switch ApiLoggingInterceptor checks before logging request and response bodies.
 */
package com.alteto.common.network

object NetworkConfig {
    /** 是否记录请求/响应 body */
    @JvmStatic
    var logBody = true
}
