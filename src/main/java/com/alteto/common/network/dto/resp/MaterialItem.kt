/*
 * Holds one material record read from a JSON response through Gson, with each property bound to
 * the JSON key named in its SerializedName annotation. Numeric properties default to 0 and text
 * properties to null, so a key left out of the response keeps that default. The class adds no
 * behaviour of its own; equality, copy and toString come from the data class.
 */
package com.alteto.common.network.dto.resp

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can call that constructor, which is what lets missing keys keep the defaults declared here.
 */
data class MaterialItem(
    @SerializedName("materialId")
    val materialId: Int = 0,
    @SerializedName("materialName")
    val materialName: String? = null,
    @SerializedName("scenesId")
    val scenesId: Int = 0,
    @SerializedName("parentId")
    val parentId: Int = 0,
    @SerializedName("scenesName")
    val scenesName: String? = null,
    @SerializedName("scenesAbbreviation")
    val scenesAbbreviation: String? = null,
    @SerializedName("scenesCourseware")
    val scenesCourseware: String? = null,
    @SerializedName("coursewareCover")
    val coursewareCover: String? = null,
    @SerializedName("appCode")
    val appCode: String? = null,
    @SerializedName("materialType")
    val materialType: String? = null,
    @SerializedName("materialSize")
    val materialSize: Int = 0,
    @SerializedName("materialPlayTime")
    val materialPlayTime: String? = null,
    @SerializedName("materialMd5")
    val materialMd5: String? = null,
    @SerializedName("materialDescription")
    val materialDescription: String? = null,
    @SerializedName("materialContent")
    val materialContent: String? = null,
    @SerializedName("materialPreview")
    val materialPreview: String? = null,
    @SerializedName("materialCover")
    val materialCover: String? = null,
    @SerializedName("materialClickVolume")
    val materialClickVolume: Int = 0,
    @SerializedName("materialFavourite")
    val materialFavourite: Int = 0,
    @SerializedName("materialLearns")
    val materialLearns: Int = 0,
    @SerializedName("sortNum")
    val sortNum: Int = 0,
    @SerializedName("lecturerId")
    val lecturerId: Int = 0,
    @SerializedName("lecturerName")
    val lecturerName: String? = null,
    @SerializedName("lecturerImg")
    val lecturerImg: String? = null
)
