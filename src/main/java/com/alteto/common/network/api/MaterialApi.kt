package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import com.alteto.common.network.dto.resp.EmptyData
import com.alteto.common.network.dto.resp.LecturerItem
import com.alteto.common.network.dto.resp.MaterialItem
import com.alteto.common.network.dto.resp.MaterialPlayHistoryPeriod
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 资料与直播
 */
interface MaterialApi {

    /**
     * 1. 获取资料列表/直播列表 [Post]
     * Path: app/material/open/list
     */
    @POST("app/material/open/list")
    @Multipart
    suspend fun getAppMaterialList(
        @Part("appCode") appCode: RequestBody, // 来源appCode
        @Part("scenesAbbreviation") scenesAbbreviation: RequestBody,
        @Part("materialName") materialName: RequestBody?, // 资料名称
        @Part("materialType") materialType: RequestBody?, // 资料类型
        @Part("materialQuantity") materialQuantity: RequestBody? // 资料数量
    ): ApiResult<List<MaterialItem>>

    /**
     * 2. 获取资料详情 [Post]
     * Path: app/material/open/info
     */
    @POST("app/material/open/info")
    @Multipart
    suspend fun getMaterialDetail(
        @Part("materialId") materialId: RequestBody
    ): ApiResult<List<MaterialItem>> // 返回 data 直接是 List

    /**
     * 3. 资料搜索 [Post]
     * Path: app/material/search
     */
    @POST("app/material/search")
    @Multipart
    suspend fun search(
        @Part("appCode") appCode: RequestBody,
        @Part("keyword") keyword: RequestBody?,
        @Part("pageNum") pageNum: RequestBody?,
        @Part("pageSize") pageSize: RequestBody?
    ): ApiResult<List<MaterialItem>>

    /**
     * 4. 资料列表 [Post]
     * Path: app/material/tree
     */
    @POST("app/material/tree")
    @Multipart
    suspend fun getMaterialTree(
        @Part("appCode") appCode: RequestBody,
        @Part("scenesAbbreviation") scenesAbbreviation: RequestBody?
    ): ApiResult<List<MaterialItem>>

    /**
     * 5. 获取热门资料 [Post]
     * Path: app/material/hotSearch
     */
    @POST("app/material/hotSearch")
    @Multipart
    suspend fun getHotSearch(
        @Part("appCode") appCode: RequestBody
    ): ApiResult<List<MaterialItem>>

    /**
     * 6. 热点资料 [Post]
     * Path: app/material/hotList
     */
    @POST("app/material/hotList")
    @Multipart
    suspend fun getHotList(
        @Part("appCode") appCode: RequestBody,
        @Part("pageNum") pageNum: RequestBody?,
        @Part("pageSize") pageSize: RequestBody?
    ): ApiResult<List<MaterialItem>>

    /**
     * 7. 文章列表 [Post]
     * Path: app/material/articleList
     */
    @POST("app/material/articleList")
    @Multipart
    suspend fun getArticleList(
        @Part("appCode") appCode: RequestBody,
        @Part("pageNum") pageNum: RequestBody?,
        @Part("pageSize") pageSize: RequestBody?
    ): ApiResult<List<MaterialItem>>

    /**
     * 8. 增加点播量 [Post]
     * Path: app/material/learnerIncrement
     */
    @POST("app/material/learnerIncrement")
    @Multipart
    suspend fun learnerIncrement(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("materialId") materialId: RequestBody,
        @Part("appCode") appCode: RequestBody
    ): ApiResult<EmptyData>

    /**
     * 9. 获取播放历史 [Post]
     * Path: app/material/history/search
     */
    @POST("app/material/history/search")
    @Multipart
    suspend fun getPlayHistoryList(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("appCode") appCode: RequestBody
    ): ApiResult<List<MaterialPlayHistoryPeriod>>

    /**
     * 10. 播放历史 [Post]
     * Path: app/material/playHistory/submit
     */
    @POST("app/material/playHistory/submit")
    @Multipart
    suspend fun submitPlayHistory(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("appCode") appCode: RequestBody,
        @Part("materialId") materialId: RequestBody,
        @Part("playTime") playTime: RequestBody?,
        @Part("totalPlayTime") totalPlayTime: RequestBody?
    ): ApiResult<EmptyData>

    /**
     * 11. 删除播放历史 [Post]
     * Path: app/material/playHistory/delete
     */
    @POST("app/material/playHistory/delete")
    @Multipart
    suspend fun deletePlayHistory(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("materialHistoryId") materialHistoryId: RequestBody,
        @Part("appCode") appCode: RequestBody
    ): ApiResult<EmptyData>

    /**
     * 12. 获取主讲老师 [Post]
     * Path: app/material/lecturerList
     */
    @POST("app/material/lecturerList")
    @Multipart
    suspend fun getLecturerList(
        @Part("appCode") appCode: RequestBody,
        @Part("scenesId") scenesId: RequestBody?
    ): ApiResult<List<LecturerItem>>

}
