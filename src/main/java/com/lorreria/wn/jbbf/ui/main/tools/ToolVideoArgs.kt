package com.lorreria.wn.jbbf.ui.main.tools

import android.net.Uri

/**
 * Intent 参数键与视频 URI 解析。
 */
object ToolVideoArgs {

    /** 视频 URI */
    const val EXTRA_VIDEO_URI = "extra_video_uri"

    /** 工具类型 */
    const val EXTRA_TOOL_TYPE = "extra_tool_type"

    /**
     * 解析 [EXTRA_VIDEO_URI] 的值，缺失或为空白时抛出 IllegalArgumentException。
     */
    fun requireVideoUri(value: String?): Uri {
        // Null, empty or blank fails here instead of yielding an unusable Uri.
        require(!value.isNullOrBlank()) { "缺少视频参数: $EXTRA_VIDEO_URI" }
        return Uri.parse(value)
    }
}
