/*
 * Gson-bound pair of a timePeriod label and its MaterialHistoryItem list, either possibly null.
 */
package com.alteto.common.network.dto.resp

import com.google.gson.annotations.SerializedName

data class MaterialPlayHistoryPeriod(
    @SerializedName("timePeriod") val timePeriod: String? = null,
    @SerializedName("materialDateList") val materialDateList: List<MaterialHistoryItem>? = null
)
