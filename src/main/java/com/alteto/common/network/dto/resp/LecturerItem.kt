package com.alteto.common.network.dto.resp

import com.google.gson.annotations.SerializedName

/**
 * 讲者条目
 */
data class LecturerItem(
    @SerializedName("lecturerId") val lecturerId: Int = 0,
    @SerializedName("lecturerName") val lecturerName: String? = null,
    @SerializedName("lecturerImg") val lecturerImg: String? = null
)
