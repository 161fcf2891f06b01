package com.lorreria.wn.jbbf.data.processed

/**
 * 加工视频记录实体。
 */
data class ProcessedVideoRecord(
    val id: Long = 0,
    val title: String,
    val toolType: String,
    /** 加工选项说明 */
    val optionDetail: String,
    val outputPath: String,
    val coverPath: String,
    val durationMs: Long,
    val sizeBytes: Long,
    val createdAt: Long,
    /** 来源 URI，可为空 */
    val sourceUri: String = "",
    /** 来源文件路径，可为空 */
    val sourcePath: String = ""
)
