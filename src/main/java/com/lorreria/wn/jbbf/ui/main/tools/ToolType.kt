/*
 * Tool operations a card can launch after a video is chosen.
 */
package com.lorreria.wn.jbbf.ui.main.tools

/**
 * 工具卡片类型，用于选视频后执行对应功能。
 */
enum class ToolType {
    COMPRESS,
    ROTATE,
    SPEED,
    AUDIO_EXTRACT
}
