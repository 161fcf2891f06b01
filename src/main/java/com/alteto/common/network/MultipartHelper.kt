package com.alteto.common.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * String 转 text/plain RequestBody，用于 @Part 多部分表单
 */
fun String.toPartBody(): RequestBody =
    toRequestBody("text/plain; charset=utf-8".toMediaType())

/**
 * 构建键值对 Map<String, RequestBody>，用于 Retrofit @PartMap
 */
fun partMapOf(vararg pairs: Pair<String, String>): Map<String, RequestBody> =
    pairs.associate { it.first to it.second.toPartBody() }
