/*
 * Wraps each MaterialApi multipart endpoint in a suspend extension that takes plain Kotlin values,
 * converts each with toPartBody and forwards them to the interface method of the same name. The
 * interface method is the one chosen because its parameters are RequestBody. Nullable arguments
 * default to null and go through safe calls, so an omitted value becomes a null part, which
 * Retrofit leaves out of the request. Int values are first turned into text; for example, pageNum
 * 2 is sent as the part "2".
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import com.alteto.common.network.dto.resp.EmptyData
import com.alteto.common.network.dto.resp.LecturerItem
import com.alteto.common.network.dto.resp.MaterialItem
import com.alteto.common.network.dto.resp.MaterialPlayHistoryPeriod
import com.alteto.common.network.toPartBody

/**
 * materialQuantity is an Int here but reaches the server as its decimal text. scenesAbbreviation
 * is required here, while getMaterialTree makes it optional.
 */
suspend fun MaterialApi.getAppMaterialList(
    appCode: String,
    scenesAbbreviation: String,
    materialName: String? = null,
    materialType: String? = null,
    materialQuantity: Int? = null
): ApiResult<List<MaterialItem>> = getAppMaterialList(appCode.toPartBody(), scenesAbbreviation.toPartBody(), materialName?.toPartBody(), materialType?.toPartBody(), materialQuantity?.toString()?.toPartBody())

/**
 * A materialId of 15 is sent as the text part "15". The result is still typed as a list, even for
 * a single id.
 */
suspend fun MaterialApi.getMaterialDetail(
    materialId: Int
): ApiResult<List<MaterialItem>> = getMaterialDetail(materialId.toString().toPartBody())

/**
 * When pageNum and pageSize are both null, only appCode and any keyword are sent.
 */
suspend fun MaterialApi.search(
    appCode: String,
    keyword: String? = null,
    pageNum: Int? = null,
    pageSize: Int? = null
): ApiResult<List<MaterialItem>> = search(appCode.toPartBody(), keyword?.toPartBody(), pageNum?.toString()?.toPartBody(), pageSize?.toString()?.toPartBody())

suspend fun MaterialApi.getMaterialTree(
    appCode: String,
    scenesAbbreviation: String? = null
): ApiResult<List<MaterialItem>> = getMaterialTree(appCode.toPartBody(), scenesAbbreviation?.toPartBody())

suspend fun MaterialApi.getHotSearch(
    appCode: String
): ApiResult<List<MaterialItem>> = getHotSearch(appCode.toPartBody())

suspend fun MaterialApi.getHotList(
    appCode: String,
    pageNum: Int? = null,
    pageSize: Int? = null
): ApiResult<List<MaterialItem>> = getHotList(appCode.toPartBody(), pageNum?.toString()?.toPartBody(), pageSize?.toString()?.toPartBody())

suspend fun MaterialApi.getArticleList(
    appCode: String,
    pageNum: Int? = null,
    pageSize: Int? = null
): ApiResult<List<MaterialItem>> = getArticleList(appCode.toPartBody(), pageNum?.toString()?.toPartBody(), pageSize?.toString()?.toPartBody())

/**
 * The token is sent as the app_sso_token part, in the same parameter order as the interface.
 */
suspend fun MaterialApi.learnerIncrement(
    appSsoToken: String,
    materialId: Int,
    appCode: String
): ApiResult<EmptyData> = learnerIncrement(appSsoToken.toPartBody(), materialId.toString().toPartBody(), appCode.toPartBody())

suspend fun MaterialApi.getPlayHistoryList(
    appSsoToken: String,
    appCode: String
): ApiResult<List<MaterialPlayHistoryPeriod>> = getPlayHistoryList(appSsoToken.toPartBody(), appCode.toPartBody())

/**
 * playTime and totalPlayTime are already strings, so they are passed through unformatted. A null
 * value omits that part.
 */
suspend fun MaterialApi.submitPlayHistory(
    appSsoToken: String,
    appCode: String,
    materialId: Int,
    playTime: String? = null,
    totalPlayTime: String? = null
): ApiResult<EmptyData> = submitPlayHistory(appSsoToken.toPartBody(), appCode.toPartBody(), materialId.toString().toPartBody(), playTime?.toPartBody(), totalPlayTime?.toPartBody())

/**
 * Unlike submitPlayHistory, appCode comes last here, matching the interface's parameter order.
 */
suspend fun MaterialApi.deletePlayHistory(
    appSsoToken: String,
    materialHistoryId: Int,
    appCode: String
): ApiResult<EmptyData> = deletePlayHistory(appSsoToken.toPartBody(), materialHistoryId.toString().toPartBody(), appCode.toPartBody())

/**
 * scenesId is an Int, whereas the material list calls take scenesAbbreviation as a string.
 */
suspend fun MaterialApi.getLecturerList(
    appCode: String,
    scenesId: Int? = null
): ApiResult<List<LecturerItem>> = getLecturerList(appCode.toPartBody(), scenesId?.toString()?.toPartBody())
