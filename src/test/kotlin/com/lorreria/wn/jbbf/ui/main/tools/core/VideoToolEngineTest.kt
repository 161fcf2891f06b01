/*
 * Runs each VideoToolEngine tool on real MP4 fixtures and parses the outputs with JCodec. It
 * checks the track codecs and durations, the rotation read by Mp4Boxes and, for MP3, every frame
 * header. run() wraps each call, collects its progress callbacks, prints the output's size and
 * time, and requires the last progress value to be 100. The silent fixture checks the error path:
 * audio extraction throws with a message and leaves no audio file in processed_media_cache.
 */
package com.lorreria.wn.jbbf.ui.main.tools.core

import android.net.Uri
import com.lorreria.wn.jbbf.ui.cameraVideo
import com.lorreria.wn.jbbf.ui.fixture
import org.jcodec.common.io.NIOUtils
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoToolEngineTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The fixture is written into cacheDir at construction, so the tools can read it through a
     * file Uri.
     */
    private val sample = fixtureFile("sample.mp4")

    private fun fixtureFile(name: String): File = File(context.cacheDir, name).apply { writeBytes(fixture(name)) }

    /** (codec, seconds) of each track, read back with JCodec. */
    private fun tracksOf(file: File) = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file)).tracks
        .map { it.meta.codec.toString() to it.meta.totalDuration }

    private fun rotationOf(file: File) = NIOUtils.readableChannel(file).use { Mp4Boxes.rotationOf(it) }

    /** Runs a tool and checks that its progress ends at 100. */
    private fun run(tool: ((Int) -> Unit) -> File): File {
        val progress = ArrayList<Int>()
        val t0 = System.nanoTime()
        // The lambda becomes the tool's progress callback; if it is never called, progress.last()
        // throws and the test fails.
        val out = tool { progress += it }
        println("${out.name}: ${out.length()} bytes in ${(System.nanoTime() - t0) / 1_000_000} ms")
        assertEquals(100, progress.last())
        return out
    }

    @Test
    fun compressShrinksAndKeepsDurationAndSound() {
        val out = run { VideoToolEngine.compress(context, Uri.fromFile(sample), CompressQuality.MEDIUM, it) }
        assertTrue("${out.length()} < ${sample.length()}", out.length() < sample.length())
        val tracks = tracksOf(out)
        assertEquals(listOf("H264", "AAC"), tracks.map { it.first })
        // The sample lasts about 2 s, so compression must keep the video track within 0.1 s of
        // that.
        assertEquals(2.0, tracks[0].second, 0.1)
    }

    @Test
    fun rotateFromMediaStoreSetsMatrixAndKeepsStreams() {
        // A picked video arrives as a content Uri; insert the fixture the way a camera would.
        val uri = cameraVideo("picked.mp4", sample.readBytes())
        val out = run { VideoToolEngine.rotate(context, uri, 90, it) }
        assertEquals(90, rotationOf(out))
        // Each track's codec and duration must stay as they were, so only the matrix changes.
        assertEquals(tracksOf(sample), tracksOf(out))
        // A second turn adds to the first.
        assertEquals(0, rotationOf(run { VideoToolEngine.rotate(context, Uri.fromFile(out), 270, it) }))
    }

    @Test
    fun speedDividesDuration() {
        val out = run { VideoToolEngine.changeSpeed(context, Uri.fromFile(sample), 2f, it) }
        // The sped-up output has a single H264 track with no audio, and its 2 s shrinks to 2 / 2 =
        // 1 s.
        assertEquals("H264", tracksOf(out).single().first)
        assertEquals(1.0, tracksOf(out).single().second, 0.05)
    }

    @Test
    fun extractAudioWritesSoundOnly() {
        val aac = run { VideoToolEngine.extractAudio(context, Uri.fromFile(sample), AudioFormat.AAC, it) }
        assertEquals("AAC", tracksOf(aac).single().first)
        assertEquals(2.0, tracksOf(aac).single().second, 0.05)

        val bytes = run { VideoToolEngine.extractAudio(context, Uri.fromFile(sample), AudioFormat.MP3, it) }.readBytes()
        // Walk the MPEG-1 Layer III frames: each must start with a valid header and end where the next begins.
        var at = 0
        var frames = 0
        var rate = 0
        // The loop continues while a whole 4-byte header fits, although only the first three bytes
        // are read.
        while (at + 4 <= bytes.size) {
            // Packs header bytes 0 to 2 into the top 24 bits; masking each with 0xff stops sign
            // extension.
            val h = (bytes[at].toInt() and 0xff shl 24) or (bytes[at + 1].toInt() and 0xff shl 16) or (bytes[at + 2].toInt() and 0xff shl 8)
            // Requires the 11 sync bits, MPEG-1 and Layer III, and ignores the protection bit
            // through the mask.
            assertEquals("frame $frames header", 0xFFFA0000.toInt(), h and 0xFFFE0000.toInt())
            // A 4-bit bitrate index; index 15 falls outside the 15-entry table and throws, which
            // fails the test.
            val kbps = intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320)[h ushr 12 and 15]
            // Index 3 is reserved and falls outside the table. The rate of the last frame is the
            // one used for the duration check.
            rate = intArrayOf(44100, 48000, 32000)[h ushr 10 and 3]
            // The MPEG-1 Layer III frame length is 144000 × kbps / rate plus the padding bit; for
            // example, 128 kbps at 44100 Hz gives 18432000 / 44100 = 417 bytes with integer
            // division, or 418 when padded.
            at += 144000 * kbps / rate + (h ushr 9 and 1)
            frames++
        }
        // The walk must land exactly on the end, so no bytes may trail and no frame may be cut
        // short; at 44100 Hz, 2 ± 0.1 s then means 73 to 80 audio frames after the tag.
        assertEquals(bytes.size, at)
        // The first frame is the LAME tag; each other one holds 1152 samples.
        assertEquals(2.0, (frames - 1) * 1152.0 / rate, 0.1)
    }

    @Test
    fun extractAudioFromSilentVideoFails() {
        // runCatching keeps the thrown exception; if the call returns normally, the result is null
        // and the message check fails.
        val e = runCatching {
            VideoToolEngine.extractAudio(context, Uri.fromFile(fixtureFile("silent.mp4")), AudioFormat.MP3) {}
        }.exceptionOrNull()
        assertEquals("该视频没有声音，无法提取音频", e?.message)
        // listFiles() gives null when the directory is missing, and orEmpty() counts that as no
        // output.
        val outputs = File(context.cacheDir, "processed_media_cache").listFiles().orEmpty()
        assertFalse("partial output left", outputs.any { it.name.startsWith("audio") })
    }
}
