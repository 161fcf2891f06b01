/*
 * Checks that GallerySaver copies a video and an audio file into MediaStore byte for byte.
 * saveAndRead runs a save and pumps the main looper until a toast appears. It then looks up the
 * only row with the file's display name, requires IS_PENDING to be 0, and reads the row's content
 * back. The video goes to the Video collection with the gallery toast, and the audio goes to the
 * Audio collection with the device toast.
 */
package com.lorreria.wn.jbbf.ui.main.tools.core

import android.content.ContentUris
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GallerySaverTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Saves [file] through [save], waits for the toast, and returns the bytes of the row it added to [collection]. */
    private fun saveAndRead(file: File, collection: Uri, save: (AppCompatActivity, File) -> Unit): Pair<String, ByteArray> {
        // Clears earlier toasts so the previous save's toast cannot end the wait at once.
        ShadowToast.reset()
        save(activity, file)
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s; the sleeps give work on other
        // threads time between idles, and if no toast ever comes the queries below fail.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(10)
        }
        val resolver = activity.contentResolver
        val id = resolver.query(
            collection, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.IS_PENDING),
            "${MediaStore.MediaColumns.DISPLAY_NAME}=?", arrayOf(file.name), null
        )!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            // A row left pending would mean the saver never cleared IS_PENDING after writing.
            assertEquals("still pending", 0, c.getInt(1))
            c.getLong(0)
        }
        val bytes = resolver.openInputStream(ContentUris.withAppendedId(collection, id))!!.use { it.readBytes() }
        return ShadowToast.getTextOfLatestToast() to bytes
    }

    @Test
    fun savesVideoAndAudioIntoMediaStore() {
        val video = File("src/test/resources/media/silent.mp4")
        val (videoToast, videoBytes) = saveAndRead(video, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, GallerySaver::saveToGallery)
        assertEquals("已保存到相册", videoToast)
        assertArrayEquals(video.readBytes(), videoBytes)

        // Each byte is its index truncated to a byte, so values wrap every 256 (index 256 gives
        // 0); a reordered or cut copy fails the compare.
        val audio = File(activity.cacheDir, "song.mp3").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val (audioToast, audioBytes) = saveAndRead(audio, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, GallerySaver::saveAudioToPhone)
        assertEquals("已保存到设备", audioToast)
        assertArrayEquals(audio.readBytes(), audioBytes)
    }
}
