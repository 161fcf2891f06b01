package com.alteto.common.network

/**
 * API 服务器地址
 *
 * Runs and tests set the JVM system property `jbbf.api.base.url` to point the client at the API
 * stand-in on this machine; on a phone the property is absent and the given address stays.
 */
val API_BASE_URL: String = System.getProperty("jbbf.api.base.url") ?: "https://api.service.example/"
