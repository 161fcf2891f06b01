/*
 * Creates ExoPlayer instances whose renderers come from FrameRateTolerantRenderersFactory. Each
 * returned player belongs to the caller, who must release it.
 */
package com.lorreria.wn.jbbf.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

/**
 * 使用 [FrameRateTolerantRenderersFactory] 创建 Media3 播放器。
 */
object ExoPlayerCompat {
    fun newInstance(context: Context): ExoPlayer {
        val renderersFactory = FrameRateTolerantRenderersFactory(context)
        return ExoPlayer.Builder(context, renderersFactory).build()
    }
}
