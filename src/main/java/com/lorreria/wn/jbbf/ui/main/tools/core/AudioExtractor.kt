package com.lorreria.wn.jbbf.ui.main.tools.core

import de.sciss.jump3r.mp3.BitStream
import de.sciss.jump3r.mp3.GainAnalysis
import de.sciss.jump3r.mp3.ID3Tag
import de.sciss.jump3r.mp3.Lame
import de.sciss.jump3r.mp3.LameGlobalFlags
import de.sciss.jump3r.mp3.MPEGMode
import de.sciss.jump3r.mp3.Presets
import de.sciss.jump3r.mp3.Quantize
import de.sciss.jump3r.mp3.QuantizePVT
import de.sciss.jump3r.mp3.Reservoir
import de.sciss.jump3r.mp3.Takehiro
import de.sciss.jump3r.mp3.VBRTag
import de.sciss.jump3r.mp3.Version
import de.sciss.jump3r.mpg.Common
import de.sciss.jump3r.mpg.Interface
import de.sciss.jump3r.mpg.MPGLib
import net.sourceforge.jaad.aac.Decoder
import net.sourceforge.jaad.aac.SampleBuffer
import org.jcodec.codecs.aac.ADTSParser
import org.jcodec.common.Codec
import org.jcodec.common.DemuxerTrack
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.io.SeekableByteChannel
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack
import org.jcodec.containers.mp4.muxer.AbstractMP4MuxerTrack
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/** Audio extraction: the AAC track copied into .m4a, or decoded and encoded to .mp3. */
internal object AudioExtractor {

    fun extract(src: SeekableByteChannel, out: File, format: AudioFormat, report: (Int) -> Unit) {
        val demuxer = openMp4(src)
        val audio = demuxer.audioTracks.firstOrNull() ?: throw VideoToolException("该视频没有声音，无法提取音频")
        if (audio.meta.codec != Codec.AAC) throw VideoToolException(UNSUPPORTED_SOUND)
        val total = audio.meta.totalFrames.coerceAtLeast(1)
        val movieScale = demuxer.movie.timescale
        if (format == AudioFormat.AAC) {
            writeMp4(out) { muxer ->
                val track = muxer.addAudioTrack(Codec.AAC, audio.meta.audioCodecMeta) as AbstractMP4MuxerTrack
                // Without a video track the movie time scale is the audio track's.
                track.copyEdits(audio, movieScale, (audio as AbstractMP4DemuxerTrack).timescale.toInt())
                var pts = 0L
                var n = 0
                while (true) {
                    val p = audio.nextFrame() ?: break
                    pts = VideoCompressor.copyAudioPacket(track, p, pts)
                    report(++n * 99 / total)
                }
            }
        } else {
            toMp3(audio, movieScale, out) { n -> report(n * 99 / total) }
        }
    }

    /**
     * Decodes with the AAC decoder bundled in JCodec and encodes with jump3r. The edit list's encoder
     * delay is skipped and its duration kept, so the MP3 lasts as long as the sound did.
     * (JCodec 0.2.5's decoder silences frames after a PNS band; phone encoders do not use PNS.)
     */
    private fun toMp3(audio: DemuxerTrack, movieScale: Int, out: File, onPacket: (Int) -> Unit) {
        // The first edit that shows media (an empty one, media time -1, only delays the start).
        val edit = (audio as AbstractMP4DemuxerTrack).edits?.firstOrNull { it.mediaTime >= 0 }
        val trackScale = audio.timescale
        var decoder: Decoder? = null
        var mp3: Mp3Encoder? = null
        val pcm = SampleBuffer().apply { isBigEndian = false }
        var skip = 0L
        var keep = Long.MAX_VALUE
        var n = 0
        FileOutputStream(out).use { file ->
            while (true) {
                val p = audio.nextFrame() ?: break
                // Each packet comes with an ADTS header: it carries the stream set-up the decoder needs.
                val adts = ADTSParser.read(p.data.duplicate()) ?: throw VideoToolException(UNSUPPORTED_SOUND)
                val headerSize = if (adts.crcAbsent == 1) 7 else 9
                val dec = decoder ?: Decoder(NIOUtils.toArray(ADTSParser.adtsToStreamInfo(adts))).also { decoder = it }
                dec.decodeFrame(NIOUtils.toArray(p.data.duplicate().apply { position(position() + headerSize) }), pcm)
                val enc = mp3 ?: Mp3Encoder(pcm.channels, pcm.sampleRate).also {
                    mp3 = it
                    val rate = pcm.sampleRate.toLong()
                    if (edit != null) {
                        skip = edit.mediaTime * rate / trackScale
                        if (edit.duration > 0) keep = edit.duration * rate / movieScale
                    }
                }
                val frames = pcm.data.size / (2 * pcm.channels)
                val from = skip.coerceAtMost(frames.toLong()).toInt()
                skip -= from
                val count = (frames - from).toLong().coerceAtMost(keep).toInt()
                keep -= count
                if (count > 0) file.write(enc.encode(pcm.data, pcm.channels, from, count))
                onPacket(++n)
            }
            mp3?.let { file.write(it.flush()) }
        }
        // The first frame was reserved for the LAME/Xing tag (frame count, encoder delay) that lets
        // players show the right duration; it is only known now.
        mp3?.lameTag()?.let { tag -> RandomAccessFile(out, "rw").use { it.write(tag) } }
    }

    /** jump3r wired by hand: its LameEncoder front end needs javax.sound, which Android lacks. */
    private class Mp3Encoder(channels: Int, sampleRate: Int) {
        private val lame = Lame()
        private val vbr = VBRTag()
        private val gfp: LameGlobalFlags
        private var buffer = ByteArray(8192)

        init {
            val ga = GainAnalysis()
            val bs = BitStream()
            val presets = Presets()
            val qupvt = QuantizePVT()
            val qu = Quantize()
            val ver = Version()
            val id3 = ID3Tag()
            val rv = Reservoir()
            val tak = Takehiro()
            val mpg = MPGLib()
            val intf = Interface()
            val common = Common()
            lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg)
            bs.setModules(ga, mpg, ver, vbr)
            id3.setModules(bs, ver)
            presets.setModules(lame)
            qu.setModules(bs, rv, qupvt, tak)
            qupvt.setModules(tak, rv, lame.enc.psy)
            rv.setModules(bs)
            tak.setModules(qupvt)
            vbr.setModules(lame, bs, ver)
            mpg.setModules(intf, common)
            intf.setModules(vbr, common)
            gfp = lame.lame_init()
            gfp.num_channels = channels.coerceAtMost(2)
            gfp.in_samplerate = sampleRate
            gfp.brate = if (channels == 1) 64 else 128
            gfp.mode = if (channels == 1) MPEGMode.MONO else MPEGMode.JOINT_STEREO
            gfp.quality = 5
            id3.id3tag_init(gfp)
            gfp.write_id3tag_automatic = false
            if (lame.lame_init_params(gfp) < 0) throw VideoToolException("音频编码失败")
        }

        /** [count] 16-bit little-endian frames from frame [from] of [pcm]; more than two channels keep the first two. */
        fun encode(pcm: ByteArray, channels: Int, from: Int, count: Int): ByteArray {
            val left = IntArray(count)
            val right = IntArray(count)
            for (i in 0 until count) {
                val at = (from + i) * channels * 2
                // LAME's int input is full scale: a 16-bit sample goes to the top half.
                left[i] = ((pcm[at + 1].toInt() shl 8) or (pcm[at].toInt() and 0xff)) shl 16
                right[i] = if (channels == 1) left[i] else ((pcm[at + 3].toInt() shl 8) or (pcm[at + 2].toInt() and 0xff)) shl 16
            }
            val need = count * 5 / 4 + 7200
            if (buffer.size < need) buffer = ByteArray(need)
            val n = lame.lame_encode_buffer_int(gfp, left, right, count, buffer, 0, buffer.size)
            if (n < 0) throw VideoToolException("音频编码失败")
            return buffer.copyOf(n)
        }

        fun flush(): ByteArray = buffer.copyOf(lame.lame_encode_flush(gfp, buffer, 0, buffer.size).coerceAtLeast(0))

        fun lameTag(): ByteArray? {
            val tag = ByteArray(2880)
            val n = vbr.getLameTagFrame(gfp, tag)
            return if (n > 0) tag.copyOf(n) else null
        }
    }
}
