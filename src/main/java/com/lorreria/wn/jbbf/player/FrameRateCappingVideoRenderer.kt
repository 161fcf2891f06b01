/*
 * Video renderer that lowers a format's declared frame rate to 60 before the base MediaCodec
 * renderer handles the format change. Decoder setup and reuse checks therefore see the capped
 * value.
 */
package com.lorreria.wn.jbbf.player

import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer

/**
 * 视频渲染器：输入格式声明的帧率高于 [MAX_DECLARED_FRAME_RATE] 时，将其限制为该值后再交给解码器。
 */
class FrameRateCappingVideoRenderer(
    builder: MediaCodecVideoRenderer.Builder,
) : MediaCodecVideoRenderer(builder) {
    override fun onInputFormatChanged(formatHolder: FormatHolder): DecoderReuseEvaluation? {
        // A null format passes through unchanged. Rates at or below 60, including Format.NO_VALUE
        // (-1), are kept, while 120 becomes 60.
        formatHolder.format?.let { f ->
            if (f.frameRate > MAX_DECLARED_FRAME_RATE) {
                // Format is immutable, so a rebuilt copy replaces the holder's format before the
                // base renderer reads it.
                formatHolder.format = f.buildUpon().setFrameRate(MAX_DECLARED_FRAME_RATE).build()
            }
        }
        return super.onInputFormatChanged(formatHolder)
    }

    companion object {
        private const val MAX_DECLARED_FRAME_RATE = 60f
    }
}
