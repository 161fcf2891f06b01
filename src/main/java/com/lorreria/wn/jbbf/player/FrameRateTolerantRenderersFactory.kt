/*
 * Builds the default set of ExoPlayer renderers, except that a FrameRateCappingVideoRenderer
 * replaces the default MediaCodec video renderer. Audio, text and all other renderers stay as
 * DefaultRenderersFactory makes them. Only the video list is changed: the base class fills it
 * first, and then the first MediaCodecVideoRenderer it added is swapped out in the same position.
 */
package com.lorreria.wn.jbbf.player

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * [DefaultRenderersFactory] 的视频渲染器换成 [FrameRateCappingVideoRenderer]，其余渲染器不变。
 */
class FrameRateTolerantRenderersFactory(context: Context) : DefaultRenderersFactory(context) {

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>,
    ) {
        // Renderers already in the shared list were added before this call, so only the ones added
        // after this index are searched.
        val start = out.size
        super.buildVideoRenderers(
            context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback,
            eventHandler, eventListener, allowedVideoJoiningTimeMs, out,
        )
        // The default MediaCodec renderer keeps its slot (extension renderers stay ordered around
        // it) and is rebuilt with the same settings as the capping subclass.
        val index = (start until out.size).firstOrNull { out[it] is MediaCodecVideoRenderer } ?: return
        // Every setting comes from this call's arguments or from the factory's own values, so the
        // swap keeps the same decoder choice, fallback and event delivery.
        out[index] = FrameRateCappingVideoRenderer(
            MediaCodecVideoRenderer.Builder(context)
                .setCodecAdapterFactory(codecAdapterFactory)
                .setMediaCodecSelector(mediaCodecSelector)
                .setAllowedJoiningTimeMs(allowedVideoJoiningTimeMs)
                .setEnableDecoderFallback(enableDecoderFallback)
                .setEventHandler(eventHandler)
                .setEventListener(eventListener)
                .setMaxDroppedFramesToNotify(MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY),
        )
    }
}
