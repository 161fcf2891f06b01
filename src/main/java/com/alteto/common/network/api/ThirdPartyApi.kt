package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * 第三方接口服务
 */
interface ThirdPartyApi {

    /**
     * 1. 百度营销 [Post]
     * Path: app/thirdParty/baidu/marketing
     */
    @POST("app/thirdParty/baidu/marketing")
    @Multipart
    suspend fun baiduMarketing(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 2. 分数线 - 省份列表 [Post]
     * Path: app/thirdParty/school/provinceList
     */
    @POST("app/thirdParty/school/provinceList")
    @Multipart
    suspend fun getProvinceList(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 3. 分数线 - 类别列表 [Post]
     * Path: app/thirdParty/school/categoryList
     */
    @POST("app/thirdParty/school/categoryList")
    @Multipart
    suspend fun getCategoryList(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 4. 分数线 - 相关分数线 [Post]
     * Path: app/thirdParty/school/scoreLine
     */
    @POST("app/thirdParty/school/scoreLine")
    @Multipart
    suspend fun getSchoolScoreLine(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 5. 分数线 - 前十院校分数线 [Post]
     * Path: app/thirdParty/school/topTen
     */
    @POST("app/thirdParty/school/topTen")
    @Multipart
    suspend fun getTopTenSchools(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 6. 分数线 - 分数图表 [Post]
     * Path: app/thirdParty/school/scoreChart
     */
    @POST("app/thirdParty/school/scoreChart")
    @Multipart
    suspend fun getSchoolScoreChart(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 7. 搜索学校 [Post]
     * Path: app/thirdParty/school/search
     */
    @POST("app/thirdParty/school/search")
    @Multipart
    suspend fun searchSchool(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 8. 证件照 [Post]
     * Path: app/thirdParty/idPhoto/generate
     */
    @POST("app/thirdParty/idPhoto/generate")
    @Multipart
    suspend fun generateIdPhoto(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 9. 文档转换 PDF 转其他文档 [Post]
     * Path: app/thirdParty/file/pdf2office
     */
    @POST("app/thirdParty/file/pdf2office")
    @Multipart
    suspend fun pdf2Office(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 10. 文档转换 其他文档转PDF [Post]
     * Path: app/thirdParty/file/office2pdf
     */
    @POST("app/thirdParty/file/office2pdf")
    @Multipart
    suspend fun office2Pdf(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 11. 文章自动生成 [Post]
     * Path: app/thirdParty/article/autoGenerate
     */
    @POST("app/thirdParty/article/autoGenerate")
    @Multipart
    suspend fun articleAutoGenerate(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 12. 文章自动生成旧版 [Post]
     * Path: app/thirdParty/gpt/articleOld
     */
    @POST("app/thirdParty/gpt/articleOld")
    @Multipart
    suspend fun gptArticleOld(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

    /**
     * 13. PDF加密 [Post]
     * Path: app/thirdParty/file/pdfEncrypt
     */
    @POST("app/thirdParty/file/pdfEncrypt")
    @Multipart
    suspend fun pdfEncrypt(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResult<Any>

}
