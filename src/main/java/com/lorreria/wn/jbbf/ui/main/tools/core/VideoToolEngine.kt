package com.lorreria.wn.jbbf.ui.main.tools.core

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.lorreria.wn.jbbf.data.processed.ProcessedVideoRepository
import org.jcodec.common.Codec
import org.jcodec.common.DemuxerTrack
import org.jcodec.common.io.FileChannelWrapper
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.io.SeekableByteChannel
import org.jcodec.common.model.Packet
import org.jcodec.containers.mp4.boxes.Edit
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.jcodec.containers.mp4.muxer.AbstractMP4MuxerTrack
import org.jcodec.containers.mp4.muxer.MP4Muxer
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import kotlin.math.roundToInt

/** Compression quality; targetRatio = share of the source video bit rate the encoder aims for (the page also uses it to estimate the output size). */
enum class CompressQuality(val targetRatio: Float) { HIGH(0.7f), MEDIUM(0.5f), LOW(0.3f) }

/** AAC is written as .m4a, MP3 as .mp3. */
enum class AudioFormat { AAC, MP3 }

/**
 * The four video tools, in pure Java libraries (JCodec, jump3r) so the same code runs on a phone and
 * under Robolectric. Each call blocks: the page runs it on Dispatchers.IO.
 */
object VideoToolEngine {

    fun compress(context: Context, input: Uri, quality: CompressQuality, onProgress: (Int) -> Unit): File =
        runTool(context, input, "compress", "mp4", "视频压缩失败", onProgress) { src, out, report ->
            VideoCompressor.compress(src, out, quality, report)
        }

    /** Turns the picture clockwise by [degrees] (90 / 180 / 270) on top of any rotation the video already has. */
    fun rotate(context: Context, input: Uri, degrees: Int, onProgress: (Int) -> Unit): File {
        require(degrees % 90 == 0) { "degrees: $degrees" }
        return runTool(context, input, "rotate", "mp4", "视频旋转失败", onProgress) { src, out, report ->
            // Lossless, as a phone's muxer records orientation: the bytes are copied and only the
            // video track's display matrix changes.
            val matrixAt = Mp4Boxes.matrixOffset(src)
            if (matrixAt < 0) throw VideoToolException(NOT_MP4)
            val rotation = (Mp4Boxes.readRotation(src, matrixAt) + degrees).mod(360)
            val total = src.size()
            src.setPosition(0)
            RandomAccessFile(out, "rw").use { file ->
                val dst = FileChannelWrapper(file.channel)
                val buf = ByteBuffer.allocate(256 * 1024)
                var copied = 0L
                while (src.read(buf.apply { clear() }) > 0) {
                    buf.flip()
                    copied += buf.remaining()
                    while (buf.hasRemaining()) dst.write(buf)
                    report((copied * 99 / total).toInt())
                }
                Mp4Boxes.writeRotation(dst, matrixAt, rotation)
            }
        }
    }

    /**
     * Divides the duration by [factor] (0.5 … 3) without re-encoding: every frame time is multiplied by
     * 4 and the track time scale by round(4·factor), exact for the offered factors (multiples of 0.25).
     *
     * The sound is dropped: played faster or slower it would have to be resampled and re-encoded to AAC,
     * and no pure-Java AAC encoder is available. The result is a silent video.
     */
    fun changeSpeed(context: Context, input: Uri, factor: Float, onProgress: (Int) -> Unit): File {
        require(factor > 0f) { "factor: $factor" }
        return runTool(context, input, "speed", "mp4", "视频变速失败", onProgress) { src, out, report ->
            val rotation = Mp4Boxes.rotationOf(src)
            val video = openMp4(src).requireH264Video()
            val k = (factor * 4).roundToInt().coerceAtLeast(1)
            val total = video.meta.totalFrames.coerceAtLeast(1)
            writeMp4(out) { muxer ->
                val track = muxer.addVideoTrack(Codec.H264, video.meta.videoCodecMeta)
                var n = 0
                while (true) {
                    val p = video.nextFrame() ?: break
                    track.addFrame(
                        Packet.createPacket(
                            p.data, p.pts * 4, p.timescale * k, p.duration * 4, p.frameNo, p.frameType, null
                        )
                    )
                    report(++n * 99 / total)
                }
            }
            Mp4Boxes.setRotation(out, rotation)
        }
    }

    fun extractAudio(context: Context, input: Uri, format: AudioFormat, onProgress: (Int) -> Unit): File {
        val ext = if (format == AudioFormat.AAC) "m4a" else "mp3"
        return runTool(context, input, "audio", ext, "音频提取失败", onProgress) { src, out, report ->
            AudioExtractor.extract(src, out, format, report)
        }
    }

    /**
     * Opens [input], runs [work] on it into a fresh output file, and turns every failure into a
     * [VideoToolException] with a Chinese message the page can toast; a failed run leaves no output.
     */
    private fun runTool(
        context: Context,
        input: Uri,
        prefix: String,
        ext: String,
        failText: String,
        onProgress: (Int) -> Unit,
        work: (SeekableByteChannel, File, (Int) -> Unit) -> Unit
    ): File {
        val out = ProcessedVideoRepository.buildOutputMediaFile(context, prefix, ext)
        var last = -1
        val report = { p: Int -> if (p > last) { last = p; onProgress(p) } }
        try {
            report(0)
            val pfd = runCatching { context.contentResolver.openFileDescriptor(input, "r") }.getOrNull()
                ?: throw VideoToolException("无法读取所选视频")
            // JCodec seeks in the file, so it reads through the descriptor's channel rather than a stream.
            ParcelFileDescriptor.AutoCloseInputStream(pfd).use { stream ->
                work(FileChannelWrapper(stream.channel), out, report)
            }
        } catch (e: Throwable) {
            out.delete()
            throw when (e) {
                is VideoToolException -> e
                is OutOfMemoryError -> VideoToolException("视频过大，内存不足", e)
                is Exception -> VideoToolException(failText, e)
                else -> e
            }
        }
        report(100)
        return out
    }
}

/** A tool failure; its message is the Chinese text the page shows. */
internal class VideoToolException(message: String, cause: Throwable? = null) : IOException(message, cause)

internal const val NOT_MP4 = "仅支持 MP4 格式的视频"
internal const val UNSUPPORTED_SOUND = "暂不支持该视频的声音格式"

internal fun openMp4(src: SeekableByteChannel): MP4Demuxer =
    try {
        src.setPosition(0)
        MP4Demuxer.createMP4Demuxer(src)
    } catch (e: Exception) {
        throw VideoToolException(NOT_MP4, e)
    }

/** The first video track; JCodec decodes and muxes H.264 only. */
internal fun MP4Demuxer.requireH264Video(): DemuxerTrack {
    val video = videoTrack ?: throw VideoToolException("该文件没有视频画面")
    if (video.meta.codec != Codec.H264) throw VideoToolException("仅支持 H.264 编码的视频")
    return video
}

internal inline fun writeMp4(out: File, fill: (MP4Muxer) -> Unit) {
    NIOUtils.writableChannel(out).use { channel ->
        val muxer = MP4Muxer.createMP4MuxerToChannel(channel)
        fill(muxer)
        muxer.finish()
    }
}

/**
 * Copies the source track's edit list (for AAC: the encoder delay to skip at the start). An edit's
 * duration counts in the movie time scale, which JCodec's muxer takes from its video track, or from the
 * first track when there is none.
 */
internal fun AbstractMP4MuxerTrack.copyEdits(src: DemuxerTrack, srcMovieScale: Int, movieScale: Int) {
    val edits = (src as? AbstractMP4DemuxerTrack)?.edits ?: return
    setEdits(edits.map { Edit(it.duration * movieScale / srcMovieScale, it.mediaTime, it.rate) })
}
