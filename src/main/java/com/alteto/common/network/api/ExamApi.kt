/*
 * Declares Retrofit endpoints for exam practice: question banks and lists, daily practice, mock
 * exams, English B rules, rankings, home stats, and favorite, wrong-answer and material
 * play-history records. The record groups follow an add, list and delete pattern, each on its own
 * path, except that play history uses submit instead of add. Every method is a suspend multipart
 * POST whose parts are the params map entries and whose result is an ApiResult with an Any
 * payload. Field names and typing are therefore left to callers.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface ExamApi {
    /**
     * Favorites have add, list and delete paths under app/exam/favorite; the item to act on is
     * identified only through the map.
     */
    @Multipart @POST("app/exam/favorite/add") suspend fun addFavorite(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Wrong-answer records mirror the favorite trio under app/exam/wrong.
     */
    @Multipart @POST("app/exam/wrong/add") suspend fun addWrong(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/favorite/delete") suspend fun deleteFavorite(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Play history is written by submitMaterialPlayHistory rather than through an add path.
     */
    @Multipart @POST("app/exam/material/playHistory/delete") suspend fun deleteMaterialPlayHistory(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/wrong/delete") suspend fun deleteWrong(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/dailyPractice") suspend fun getDailyPractice(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/englishB/mock") suspend fun getEnglishBMockExam(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/englishB/rule") suspend fun getEnglishBRule(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Ranking data is split between app/exam/rank/list here and app/exam/rank/self in
     * getSelfExamRank.
     */
    @Multipart @POST("app/exam/rank/list") suspend fun getExamRankList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/favorite/list") suspend fun getFavoriteList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/homeStats") suspend fun getHomeStats(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/material/playHistory/list") suspend fun getMaterialPlayHistoryList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/practice/recordList") suspend fun getPracticeRecordList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/question/list") suspend fun getQuestionList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/question/repoDetail") suspend fun getRepoDetail(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/question/repoList") suspend fun getRepoList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/scene/aggregate") suspend fun getSceneAggregate(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/rank/self") suspend fun getSelfExamRank(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/wrong/list") suspend fun getWrongList(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Mock submissions post to app/exam/mockSubmit, separate from the practice records sent by
     * submitPracticeRecord.
     */
    @Multipart @POST("app/exam/mockSubmit") suspend fun mockExamSubmit(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    @Multipart @POST("app/exam/material/playHistory/submit") suspend fun submitMaterialPlayHistory(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>

    /**
     * Suspends until the response is parsed. Retrofit throws on a non-2xx status, and safeApiCall
     * turns that throw into a failed Result.
     */
    @Multipart @POST("app/exam/practice/submitRecord") suspend fun submitPracticeRecord(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): ApiResult<Any>
}
