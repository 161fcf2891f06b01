/*
 * Holds one material history entry parsed by Gson.
 */
package com.alteto.common.network.dto.resp

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and Gson leaves absent keys
 * at 0 or null.
 */
data class MaterialHistoryItem(
    @SerializedName("materialHistoryId") val materialHistoryId: Int = 0,
    @SerializedName("materialId") val materialId: Int = 0,
    @SerializedName("materialName") val materialName: String? = null,
    @SerializedName("materialCover") val materialCover: String? = null,
    @SerializedName("totalPlayTime") val totalPlayTime: String? = null,
    @SerializedName("playTime") val playTime: String? = null,
    @SerializedName("materialContent") val materialContent: String? = null
)
