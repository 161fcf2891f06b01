/*
 * Supplies the demo list for the tools tab: four cards, one per ToolType value, each pairing a
 * display name and short tagline with a drawable.
 */
package com.lorreria.wn.jbbf.ui.main.tools

import com.lorreria.wn.jbbf.R

/**
 * 工具 Tab 演示用数据。
 */
object ToolCardDemoData {

    /**
     * Builds a new list on each call, and the order here is the order the rows appear in.
     */
    fun items(): List<ToolCard> = listOf(
        ToolCard(
            name = "视频压缩",
            desc = "节省空间，快速处理",
            iconResId = R.drawable.ic_tool_compress,
            toolType = ToolType.COMPRESS
        ),
        ToolCard(
            name = "视频旋转",
            desc = "调整方向，轻松修正",
            iconResId = R.drawable.ic_tool_rotate,
            toolType = ToolType.ROTATE
        ),
        ToolCard(
            name = "视频变速",
            desc = "自由控制播放速度",
            iconResId = R.drawable.ic_tool_speed,
            toolType = ToolType.SPEED
        ),
        ToolCard(
            name = "音频提取",
            desc = "快速导出声音内容",
            iconResId = R.drawable.ic_tool_audio,
            toolType = ToolType.AUDIO_EXTRACT
        )
    )
}
