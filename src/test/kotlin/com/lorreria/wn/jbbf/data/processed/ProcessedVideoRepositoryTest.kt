/*
 * Checks ProcessedVideoRepository against Robolectric's MediaStore and the app cache. Imports from
 * a content Uri are copied into processed_media_cache, and finished outputs are moved there.
 * Records come back newest first, lookups by id and by source path work, and clearAll empties both
 * the records and the cache folders. setUp calls clearAll, so each test starts with no records and
 * empty caches. Imports go through cameraVideo, which writes real bytes into MediaStore.
 */
package com.lorreria.wn.jbbf.data.processed

import android.content.ContentUris
import android.provider.MediaStore
import com.lorreria.wn.jbbf.ui.cameraVideo
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ProcessedVideoRepositoryTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * An object whose state outlives a single test, which is why setUp clears it.
     */
    private val repo = ProcessedVideoRepository

    @Before fun setUp() = repo.clearAll(app)

    /**
     * With size left at -1L, the record takes the size of the copied source (3000 for a 3000-byte
     * import), while a given size such as 42 is kept; createdAt decides the list order.
     */
    private fun import(name: String, bytes: ByteArray, size: Long = -1L, createdAt: Long = 1L): ProcessedVideoRecord {
        val uri = cameraVideo(name, bytes)
        // File names carry the (fake) clock's millisecond: move it on so each import gets its own file.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5))
        return repo.saveImportedVideo(app, uri, "/sdcard/Movies/$name", name, size, createdAt)
    }

    @Test
    fun importCopiesTheSourceAndDedupesByPath() {
        // Bytes cycle through 0 to 250, so a truncated or shifted copy would not compare equal.
        val bytes = ByteArray(3000) { (it % 251).toByte() }
        val rec = import("Clip.MOV", bytes)

        val copy = File(rec.outputPath)
        assertEquals(File(app.cacheDir, "processed_media_cache"), copy.parentFile)
        // The copy keeps the source's extension, lowercased from MOV.
        assertEquals("mov", copy.extension)
        assertArrayEquals(bytes, copy.readBytes())
        assertEquals(3000L, rec.sizeBytes)
        assertEquals(rec, repo.getById(app, rec.id))
        assertTrue(repo.existsImportedSourcePath(app, "/sdcard/Movies/Clip.MOV"))
        assertFalse(repo.existsImportedSourcePath(app, "/sdcard/Movies/other.mp4"))

        // A MediaStore id that was never inserted: opening it fails, so the save must throw and
        // add no record.
        val missing = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 9999)
        assertTrue(runCatching { repo.saveImportedVideo(app, missing, "/sdcard/x.mp4", "x.mp4") }.isFailure)
        assertEquals(listOf(rec), repo.list(app))
    }

    @Test
    fun listIsNewestFirst() {
        // Imported in an order unlike their createdAt values, so the list has to sort them: 3000,
        // 2000, 1000.
        val old = import("a.mp4", byteArrayOf(1), createdAt = 1_000)
        val newest = import("b.mp4", byteArrayOf(2), size = 42, createdAt = 3_000)
        val middle = import("c.mp4", byteArrayOf(3), createdAt = 2_000)

        assertEquals(listOf(newest.id, middle.id, old.id), repo.list(app).map { it.id })
        assertEquals(42L, repo.getById(app, newest.id)!!.sizeBytes)
    }

    @Test
    fun saveFromOutputMovesIntoCacheAndClearAllEmptiesEverything() {
        // 700 bytes written into filesDir, outside the cache.
        val output = File(app.filesDir, "rotated.mp4").apply { writeBytes(ByteArray(700) { 7 }) }
        val rec = repo.saveFromOutput(app, "视频旋转", output, optionDetail = "90°")
        val cached = File(rec.outputPath)
        // The output is moved, not copied, so the source file is gone.
        assertFalse(output.exists())
        assertEquals(File(app.cacheDir, "processed_media_cache"), cached.parentFile)
        assertEquals(700L, cached.length())

        val covers = File(app.cacheDir, "processed_cover_cache")
        // A cover written straight into the cover folder also counts toward the size: 700 + 300 +
        // 1000 = 2000 bytes.
        File(covers, "cover_1.jpg").writeBytes(ByteArray(300))
        import("d.mp4", ByteArray(1000))
        assertEquals(2000L, repo.cacheSizeBytes(app))

        repo.clearAll(app)
        assertTrue(repo.list(app).isEmpty())
        assertEquals(0L, repo.cacheSizeBytes(app))
        // clearAll empties the folders but leaves them in place.
        assertTrue(cached.parentFile!!.isDirectory && cached.parentFile!!.list()!!.isEmpty())
        assertTrue(covers.isDirectory && covers.list()!!.isEmpty())
    }
}
