/*
 * Declares Retrofit endpoints for activity data and rankings. Each call sends its params map as a
 * multipart POST and returns an ApiResult whose payload is left untyped as Any.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface ActivityApi {
    @Multipart @POST("app/activity/latest") suspend fun getLatestActivity(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/activity/rank/total") suspend fun getTotalRank(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/activity/rank/user") suspend fun getUserRank(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/activity/rank/update") suspend fun updateUserRank(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>
}
