/*
 * Declares Retrofit endpoints for reading books: chapter lists, trees, content and adjacent
 * chapters, plus adding and listing reading records. Each is a suspend multipart POST built from
 * the params map, returning ApiResult<Any>.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface BookApi {
    /**
     * Writes a record, while getReadingRecordList reads records back; both take their fields only
     * from the map.
     */
    @Multipart @POST("app/book/readingRecord/add") suspend fun addReadingRecord(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/book/adjacentChapter") suspend fun getAdjacentChapter(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/book/chapterContent") suspend fun getChapterContent(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/book/chapterList") suspend fun getChapterList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/book/chapterTree") suspend fun getChapterTree(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/book/readingRecord/list") suspend fun getReadingRecordList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>
}
