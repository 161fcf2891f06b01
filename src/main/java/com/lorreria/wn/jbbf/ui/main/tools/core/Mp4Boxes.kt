package com.lorreria.wn.jbbf.ui.main.tools.core

import org.jcodec.common.io.FileChannelWrapper
import org.jcodec.common.io.SeekableByteChannel
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/**
 * The video track's display matrix (tkhd), where players read the rotation a phone records:
 * moov/trak with mdia/hdlr `vide` → tkhd. JCodec's muxer writes no rotation of its own.
 */
internal object Mp4Boxes {

    private const val ONE = 1 shl 16

    /** File offset of the 36-byte matrix in the video track's tkhd, or -1 without one. */
    fun matrixOffset(ch: SeekableByteChannel): Long {
        val moov = children(ch, 0, ch.size()).firstOrNull { it.type == "moov" } ?: return -1
        for (trak in children(ch, moov.start, moov.end).filter { it.type == "trak" }) {
            val parts = children(ch, trak.start, trak.end)
            val mdia = parts.firstOrNull { it.type == "mdia" } ?: continue
            val hdlr = children(ch, mdia.start, mdia.end).firstOrNull { it.type == "hdlr" } ?: continue
            // hdlr payload: version/flags, pre_defined, then the handler type.
            if (String(read(ch, hdlr.start + 8, 4).array(), Charsets.ISO_8859_1) != "vide") continue
            val tkhd = parts.firstOrNull { it.type == "tkhd" } ?: continue
            val version = read(ch, tkhd.start, 1).get().toInt()
            // version/flags, times + track id + duration (20 or 32 bytes), reserved/layer/group/volume (16).
            return tkhd.start + 4 + (if (version == 1) 32 else 20) + 16
        }
        return -1
    }

    /** Clockwise rotation (0 / 90 / 180 / 270) the matrix at [at] holds; other matrices count as 0. */
    fun readRotation(ch: SeekableByteChannel, at: Long): Int {
        val m = read(ch, at, 8)
        val a = m.int
        val b = m.int
        return when {
            a == 0 && b > 0 -> 90
            a < 0 -> 180
            a == 0 && b < 0 -> 270
            else -> 0
        }
    }

    /** Writes the matrix Android's MediaMuxer.setOrientationHint writes for [degrees] clockwise. */
    fun writeRotation(ch: SeekableByteChannel, at: Long, degrees: Int) {
        val (a, b) = when (degrees.mod(360)) {
            90 -> 0 to ONE
            180 -> -ONE to 0
            270 -> 0 to -ONE
            else -> ONE to 0
        }
        val m = ByteBuffer.allocate(36)
        intArrayOf(a, b, 0, -b, a, 0, 0, 0, 1 shl 30).forEach { m.putInt(it) }
        m.flip()
        ch.setPosition(at)
        while (m.hasRemaining()) ch.write(m)
    }

    fun rotationOf(ch: SeekableByteChannel): Int {
        val at = matrixOffset(ch)
        return if (at < 0) 0 else readRotation(ch, at)
    }

    /** Gives the video track of a finished MP4 file the rotation its source had. */
    fun setRotation(file: File, degrees: Int) {
        if (degrees == 0) return
        RandomAccessFile(file, "rw").use { raf ->
            val ch = FileChannelWrapper(raf.channel)
            val at = matrixOffset(ch)
            if (at >= 0) writeRotation(ch, at, degrees)
        }
    }

    private class Box(val type: String, val start: Long, val end: Long)

    /** The boxes between [from] and [to]; start is where each one's payload begins. */
    private fun children(ch: SeekableByteChannel, from: Long, to: Long): List<Box> {
        val boxes = ArrayList<Box>()
        var pos = from
        while (pos + 8 <= to) {
            val h = read(ch, pos, 8)
            var size = h.int.toLong() and 0xffffffffL
            val type = String(ByteArray(4).also { h.get(it) }, Charsets.ISO_8859_1)
            var header = 8
            when (size) {
                1L -> { size = read(ch, pos + 8, 8).long; header = 16 }
                0L -> size = to - pos
            }
            if (size < header || pos + size > to) break
            boxes += Box(type, pos + header, pos + size)
            pos += size
        }
        return boxes
    }

    private fun read(ch: SeekableByteChannel, at: Long, n: Int): ByteBuffer {
        val buf = ByteBuffer.allocate(n)
        ch.setPosition(at)
        while (buf.hasRemaining() && ch.read(buf) > 0) Unit
        buf.flip()
        return buf
    }
}
