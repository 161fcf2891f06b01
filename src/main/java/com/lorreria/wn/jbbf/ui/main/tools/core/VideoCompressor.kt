package com.lorreria.wn.jbbf.ui.main.tools.core

import org.jcodec.codecs.h264.H264Decoder
import org.jcodec.codecs.h264.H264Encoder
import org.jcodec.codecs.h264.encode.RateControl
import org.jcodec.codecs.h264.io.model.SliceType
import org.jcodec.common.Codec
import org.jcodec.common.VideoCodecMeta
import org.jcodec.common.io.SeekableByteChannel
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Packet
import org.jcodec.common.model.Picture
import org.jcodec.common.model.Rect
import org.jcodec.common.model.Size
import org.jcodec.containers.mp4.boxes.Box
import org.jcodec.containers.mp4.boxes.NodeBox
import org.jcodec.containers.mp4.boxes.SampleSizesBox
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack
import org.jcodec.containers.mp4.muxer.AbstractMP4MuxerTrack
import java.io.File
import java.nio.ByteBuffer
import java.util.PriorityQueue
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** Compress: H.264 decoded and re-encoded by JCodec at a lower bit rate, AAC sound copied unchanged. */
internal object VideoCompressor {

    /** The decoder hands pictures out in decode order; B-frames reach back at most this far. */
    private const val REORDER_DEPTH = 16

    /**
     * JCodec's encoder codes every macroblock (no skips): even at QP 51 a P frame costs about 45 bits
     * per macroblock, so below this budget the picture is halved, or the file would not shrink.
     */
    private const val MIN_BITS_PER_MB = 64

    fun compress(src: SeekableByteChannel, out: File, quality: CompressQuality, report: (Int) -> Unit) {
        val rotation = Mp4Boxes.rotationOf(src)
        val demuxer = openMp4(src)
        val video = demuxer.requireH264Video() as AbstractMP4DemuxerTrack
        val audio = demuxer.audioTracks.firstOrNull()
        if (audio != null && audio.meta.codec != Codec.AAC) throw VideoToolException(UNSUPPORTED_SOUND)

        val meta = video.meta
        val frames = meta.totalFrames.coerceAtLeast(1)
        val stsz = NodeBox.findFirstPath(video.box, SampleSizesBox::class.java, Box.path("mdia.minf.stbl.stsz"))
        val videoBytes = stsz?.let { s -> if (s.defaultSize > 0) s.defaultSize.toLong() * s.count else s.sizes.sumOf { it.toLong() } }
            ?: throw VideoToolException(NOT_MP4)
        val frameBudget = videoBytes * 8.0 / frames * quality.targetRatio
        val size = meta.videoCodecMeta.size
        val half = frameBudget / (((size.width + 15) / 16) * ((size.height + 15) / 16)) < MIN_BITS_PER_MB
        val outSize = if (half) Size(size.width / 4 * 2, size.height / 4 * 2) else size
        val minQp = when (quality) {
            CompressQuality.HIGH -> 24
            CompressQuality.MEDIUM -> 30
            CompressQuality.LOW -> 36
        }

        val decoder = H264Decoder.createH264DecoderFromCodecPrivate(meta.codecPrivate)
        val encoder = H264Encoder(BudgetRateControl(frameBudget, minQp))
        val w16 = (size.width + 15) and 15.inv()
        val h16 = (size.height + 15) and 15.inv()
        val encoded = ByteBuffer.allocate(w16 * h16 * 4) // estimateBufferSize falls short
        val pending = PriorityQueue<Pair<Packet, Picture>>(REORDER_DEPTH + 1, compareBy { it.first.pts })

        writeMp4(out) { muxer ->
            val videoOut = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(outSize, ColorSpace.YUV420J))
            val audioOut = audio?.let {
                (muxer.addAudioTrack(Codec.AAC, it.meta.audioCodecMeta) as AbstractMP4MuxerTrack).apply {
                    copyEdits(it, demuxer.movie.timescale, video.timescale.toInt())
                }
            }
            var audioNext = audio?.nextFrame()
            var audioPts = 0L
            var done = 0
            var firstPts = -1L
            var input = true
            while (input || pending.isNotEmpty()) {
                if (input) {
                    val packet = video.nextFrame()
                    if (packet == null) {
                        input = false
                    } else {
                        // A fresh buffer each time: the decoder keeps returned pictures as references.
                        val planes = arrayOf(ByteArray(w16 * h16), ByteArray(w16 * h16 / 4), ByteArray(w16 * h16 / 4))
                        decoder.decodeFrame(packet.data, planes)?.let { pending.add(packet to it) }
                    }
                    if (input && pending.size <= REORDER_DEPTH) continue
                }
                val (packet, picture) = pending.poll() ?: continue
                if (firstPts < 0) firstPts = packet.pts
                // The decoder labels its output YUV420, the encoder takes YUV420J: same planes, no conversion.
                val frame = Picture(picture.width, picture.height, picture.data, null, ColorSpace.YUV420J, 0, picture.crop)
                val result = encoder.encodeFrame(if (half) halve(frame) else frame, encoded.apply { clear() })
                val data = result.data
                val copy = ByteBuffer.allocate(data.remaining()).put(data).apply { flip() }
                // JCodec's muxer writes no edit list, so the first shown frame starts at 0.
                val pts = packet.pts - firstPts
                videoOut.addFrame(
                    Packet.createPacket(
                        copy, pts, packet.timescale, packet.duration, done.toLong(),
                        if (result.isKeyFrame) Packet.FrameType.KEY else Packet.FrameType.INTER, null
                    )
                )
                // Sound up to this picture's time, so the two tracks stay interleaved.
                while (audioOut != null && audioNext != null &&
                    audioPts * packet.timescale <= (pts + packet.duration) * audioNext.timescale
                ) {
                    audioPts = copyAudioPacket(audioOut, audioNext, audioPts)
                    audioNext = audio?.nextFrame()
                }
                report(++done * 99 / frames)
            }
            while (audioOut != null && audioNext != null) {
                audioPts = copyAudioPacket(audioOut, audioNext, audioPts)
                audioNext = audio?.nextFrame()
            }
        }
        Mp4Boxes.setRotation(out, rotation)
    }

    /**
     * Writes [p] at [pts] and returns the next packet's time. JCodec's demuxer already moved the times by
     * the edit list (the first ones come out equal); the copied edit list does that again on playback.
     */
    fun copyAudioPacket(track: AbstractMP4MuxerTrack, p: Packet, pts: Long): Long {
        track.addFrame(Packet.createPacket(p.data, pts, p.timescale, p.duration, p.frameNo, p.frameType, null))
        return pts + p.duration
    }

    /** Half width and height, each output sample the mean of a 2×2 block (edges repeated). */
    private fun halve(src: Picture): Picture {
        val w = (src.croppedWidth / 4 * 2 + 15) and 15.inv()
        val h = (src.croppedHeight / 4 * 2 + 15) and 15.inv()
        val planes = Array(3) { plane ->
            val sw = src.getPlaneWidth(plane)
            val sh = src.getPlaneHeight(plane)
            val s = src.getPlaneData(plane)
            val dw = if (plane == 0) w else w / 2
            val dh = if (plane == 0) h else h / 2
            ByteArray(dw * dh).also { d ->
                for (y in 0 until dh) {
                    val r0 = min(2 * y, sh - 2) * sw
                    val r1 = r0 + sw
                    for (x in 0 until dw) {
                        val c = min(2 * x, sw - 2)
                        d[y * dw + x] = ((s[r0 + c] + s[r0 + c + 1] + s[r1 + c] + s[r1 + c + 1] + 2) shr 2).toByte()
                    }
                }
            }
        }
        return Picture(w, h, planes, null, ColorSpace.YUV420J, 0, Rect(0, 0, src.croppedWidth / 4 * 2, src.croppedHeight / 4 * 2))
    }
}

/**
 * Per-frame QP from a bit budget (JCodec's own controls barely shrink files). Bits roughly halve for
 * every 6 QP, so the next P frame moves the last one's QP by 6·log2(last bits / allowed bits); what a
 * frame overspends (mostly I frames) is paid back over about ten frames. I frames take 3 QP less.
 */
internal class BudgetRateControl(private val frameBudget: Double, private val minQp: Int) : RateControl {
    private var debt = 0.0
    private var frameBits = 0
    private var frameQp = 0
    private var frameType: SliceType? = null
    private var pQp = minQp
    private var pBits = 0

    override fun startPicture(sz: Size, maxSize: Int, sliceType: SliceType): Int {
        frameType?.let { last ->
            debt += frameBits - frameBudget
            if (last == SliceType.P) {
                pQp = frameQp
                pBits = frameBits
            }
        }
        val allowed = max(frameBudget / 4, frameBudget - debt / 10)
        val target = if (pBits > 0) pQp + 6 * ln(pBits / allowed) / ln(2.0) else minQp.toDouble()
        val qp = (target.roundToInt() - if (sliceType == SliceType.I) 3 else 0).coerceIn(minQp, 51)
        frameType = sliceType
        frameQp = qp
        frameBits = 0
        return qp
    }

    override fun initialQpDelta() = 0

    /** Called per macroblock with its bits; 0 keeps the macroblock (anything else re-encodes it). */
    override fun accept(bits: Int): Int {
        frameBits += bits
        return 0
    }
}
