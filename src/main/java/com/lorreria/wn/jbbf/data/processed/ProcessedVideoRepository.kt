/*
 * Keeps a local database of processed and imported videos, and stores each video's file and its
 * JPEG cover in two subfolders of the app cache directory. Each save runs in the same order: put
 * the video in the media cache, read its duration and first frame from that cached copy, write the
 * cover, then insert the record and return it with the new id. When the cached file gives no
 * duration or frame, the source Uri is tried next. All database access goes through one lazily
 * created helper. buildOutputMediaFile names files inside the media cache, so saveFromOutput later
 * keeps them where they are.
 */
package com.lorreria.wn.jbbf.data.processed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ProcessedVideoRepository {

    private const val MEDIA_CACHE_DIR = "processed_media_cache"
    private const val COVER_CACHE_DIR = "processed_cover_cache"

    /**
     * Volatile so that the unlocked read in helper sees a helper that another thread has fully
     * published.
     */
    @Volatile
    private var dbHelper: ProcessedVideoDbHelper? = null

    /**
     * Does not convert to applicationContext itself; helper uses the application context whenever
     * it creates the database helper.
     */
    fun list(context: Context): List<ProcessedVideoRecord> {
        return helper(context).queryAll()
    }

    fun existsImportedSource(
        context: Context,
        sourceUri: String
    ): Boolean {
        return helper(context.applicationContext).existsBySourceUri(sourceUri)
    }

    fun existsImportedSourcePath(
        context: Context,
        sourcePath: String
    ): Boolean {
        return helper(context.applicationContext).existsBySourcePath(sourcePath)
    }

    fun getById(context: Context, id: Long): ProcessedVideoRecord? {
        return helper(context.applicationContext).queryById(id)
    }

    /**
     * The cached copy must be made before the duration and cover are read, because
     * ensureInPrivateCache may delete outputFile. With a null sourceUri, both source fields are
     * stored as empty strings and there is no fallback for frames or duration.
     */
    fun saveFromOutput(
        context: Context,
        toolType: String,
        outputFile: File,
        sourceUri: Uri? = null,
        optionDetail: String = ""
    ): ProcessedVideoRecord {
        val appContext = context.applicationContext
        val cachedVideo = ensureInPrivateCache(appContext, outputFile)
        val coverFile = buildCoverCacheFile(appContext)
        val durationMs = readDurationMs(appContext, cachedVideo, sourceUri)
        val hasCover = saveCover(appContext, cachedVideo, sourceUri, coverFile)

        val record = ProcessedVideoRecord(
            title = cachedVideo.nameWithoutExtension,
            toolType = toolType,
            optionDetail = optionDetail,
            outputPath = cachedVideo.absolutePath,
            coverPath = if (hasCover) coverFile.absolutePath else "",
            durationMs = durationMs,
            sizeBytes = cachedVideo.length(),
            createdAt = System.currentTimeMillis(),
            sourceUri = sourceUri?.toString().orEmpty(),
            sourcePath = sourceUri?.path.orEmpty()
        )
        // The record is inserted without an id, and the returned copy carries whatever id insert
        // produced.
        return record.copy(id = helper(appContext).insert(record))
    }

    fun saveImportedVideo(
        context: Context,
        sourceUri: Uri,
        sourcePath: String,
        displayName: String,
        sizeBytes: Long = -1L,
        createdAt: Long = System.currentTimeMillis()
    ): ProcessedVideoRecord {
        val appContext = context.applicationContext
        val cachedVideo = copyUriToPrivateCache(appContext, sourceUri, displayName)
        val coverFile = buildCoverCacheFile(appContext)
        val durationMs = readDurationMs(appContext, cachedVideo, sourceUri)
        val hasCover = saveCover(appContext, cachedVideo, sourceUri, coverFile)
        // A caller size of zero or less, including the default -1, is replaced by the byte length
        // of the cached copy.
        val finalSize = if (sizeBytes > 0L) sizeBytes else cachedVideo.length()

        val record = ProcessedVideoRecord(
            title = cachedVideo.nameWithoutExtension.ifBlank {
                displayName.ifBlank { "导入视频" }
            },
            toolType = "导入",
            optionDetail = "",
            outputPath = cachedVideo.absolutePath,
            coverPath = if (hasCover) coverFile.absolutePath else "",
            durationMs = durationMs,
            sizeBytes = finalSize,
            createdAt = createdAt,
            sourceUri = sourceUri.toString(),
            sourcePath = sourcePath
        )
        return record.copy(id = helper(appContext).insert(record))
    }

    fun cacheSizeBytes(context: Context): Long {
        val appContext = context.applicationContext
        // Adds up the file sizes in both cache folders; a folder that does not exist counts as 0.
        return dirSize(getMediaCacheDir(appContext)) + dirSize(getCoverCacheDir(appContext))
    }

    fun clearAll(context: Context) {
        val appContext = context.applicationContext
        // The rows are removed first and the cached files after, so no row is left pointing at a
        // deleted file. The cache folders themselves remain.
        helper(appContext).clearAll()
        deleteDirChildren(getMediaCacheDir(appContext))
        deleteDirChildren(getCoverCacheDir(appContext))
    }

    fun buildOutputMediaFile(
        context: Context,
        prefix: String,
        ext: String
    ): File {
        val appContext = context.applicationContext
        val dir = getMediaCacheDir(appContext)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The timestamp has one-second resolution. Two calls in the same second with the same
        // prefix and ext get the same path, for example "cut-<yyyy_MM_dd-HH_mm_ss>.mp4".
        val ts = SimpleDateFormat("yyyy_MM_dd-HH_mm_ss", Locale.getDefault()).format(Date())
        return File(dir, "$prefix-$ts.$ext")
    }

    private fun helper(context: Context): ProcessedVideoDbHelper {
        val current = dbHelper
        if (current != null) return current

        // Second check under the lock, so two threads that both saw null still create only one
        // helper.
        return synchronized(this) {
            dbHelper ?: ProcessedVideoDbHelper(context.applicationContext).also {
                dbHelper = it
            }
        }
    }

    private fun getMediaCacheDir(context: Context): File {
        return File(context.cacheDir, MEDIA_CACHE_DIR)
    }

    private fun getCoverCacheDir(context: Context): File {
        return File(context.cacheDir, COVER_CACHE_DIR)
    }

    private fun buildCoverCacheFile(context: Context): File {
        val dir = getCoverCacheDir(context)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Named by the current millisecond. Two covers built in the same millisecond would share a
        // file.
        return File(dir, "cover_${System.currentTimeMillis()}.jpg")
    }

    private fun ensureInPrivateCache(context: Context, outputFile: File): File {
        val cacheDir = getMediaCacheDir(context)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // Output already inside the media cache is kept in place; anything else is copied in and
        // the original deleted, so the stored outputPath always points into the media cache.
        if (outputFile.parentFile?.absolutePath == cacheDir.absolutePath) {
            return outputFile
        }

        // A source without an extension is stored as mp4, for example "clip" becomes
        // media_<millis>.mp4.
        val cachedVideo = File(
            cacheDir,
            "media_${System.currentTimeMillis()}.${outputFile.extension.ifBlank { "mp4" }}"
        )
        // A failed copy throws to the caller before anything is deleted. A failed delete
        // afterwards is ignored and leaves the original in place.
        outputFile.copyTo(cachedVideo, overwrite = true)
        runCatching { outputFile.delete() }
        return cachedVideo
    }

    private fun saveCover(
        context: Context,
        outputFile: File,
        sourceUri: Uri?,
        coverFile: File
    ): Boolean {
        val outputUri = Uri.fromFile(outputFile)
        val outputFrame = readFirstFrame(context, outputUri)
        // The source frame is used only when the cached file yields none. If neither yields a
        // frame, the method returns false and no cover file is written.
        val frame = outputFrame ?: sourceUri?.let { readFirstFrame(context, it) } ?: return false
        return runCatching {
            FileOutputStream(coverFile).use { out ->
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out)
            }
            // The bitmap is recycled on both the success and failure paths, because nothing uses
            // it after compression.
            frame.recycle()
            true
        }.getOrElse {
            runCatching { frame.recycle() }
            false
        }
    }

    private fun readFirstFrame(context: Context, uri: Uri): Bitmap? {
        return runCatching {
            MediaMetadataRetriever().let { retriever ->
                try {
                    retriever.setDataSource(context, uri)
                    // At time 0 with OPTION_CLOSEST_SYNC this returns the sync frame nearest the
                    // start. Both a null result and a thrown error become null.
                    retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                } finally {
                    retriever.release()
                }
            }
        }.getOrNull()
    }

    private fun readDurationMs(
        context: Context,
        outputFile: File,
        sourceUri: Uri?
    ): Long {
        // Any exception, missing metadata or non-numeric value becomes -1.
        val durationFromOutput = runCatching {
            MediaMetadataRetriever().let { retriever ->
                try {
                    retriever.setDataSource(context, Uri.fromFile(outputFile))
                    retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                    )?.toLongOrNull() ?: -1L
                } finally {
                    retriever.release()
                }
            }
        }.getOrDefault(-1L)

        // Only a positive duration is accepted, so a reported 0 also triggers the fallback to the
        // source Uri.
        if (durationFromOutput > 0L) return durationFromOutput

        // Returns -1 when there is no source Uri or the source also gives no usable duration.
        return sourceUri?.let { uri ->
            runCatching {
                MediaMetadataRetriever().let { retriever ->
                    try {
                        retriever.setDataSource(context, uri)
                        retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                        )?.toLongOrNull() ?: -1L
                    } finally {
                        retriever.release()
                    }
                }
            }.getOrDefault(-1L)
        } ?: -1L
    }

    private fun dirSize(dir: File): Long {
        if (!dir.exists()) return 0L
        // walkBottomUp also visits nested folders, so files at any depth are counted.
        return dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }

    private fun copyUriToPrivateCache(
        context: Context,
        uri: Uri,
        displayName: String
    ): File {
        val cacheDir = getMediaCacheDir(context)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        val ext = guessExtension(context, uri, displayName)
        // Named by the current millisecond, with the guessed extension, for example
        // import_<millis>.mkv.
        val cachedVideo = File(cacheDir, "import_${System.currentTimeMillis()}.$ext")

        // A null stream from the resolver throws IllegalStateException, which ends the import
        // before any record is inserted.
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(cachedVideo).use { output ->
                input.copyTo(output)
            }
        } ?: error("无法读取导入视频")

        return cachedVideo
    }

    private fun guessExtension(
        context: Context,
        uri: Uri,
        displayName: String
    ): String {
        val nameFromUri = runCatching {
            context.contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // Takes the display name from the first row. A missing column, an empty cursor or
                // a query failure falls back to displayName.
                if (nameIndex >= 0 && cursor.moveToFirst()) cursor.getString(nameIndex) else null
            }
        }.getOrNull()

        val sourceName = nameFromUri ?: displayName
        // The extension is lowercased and defaults to mp4, so "Clip.MP4" gives "mp4" and "clip"
        // gives "mp4".
        return File(sourceName).extension.lowercase(Locale.ROOT).ifBlank { "mp4" }
    }

    private fun deleteDirChildren(dir: File) {
        if (!dir.exists()) return
        // A null listing, such as when dir is not a folder, deletes nothing. Subfolders are
        // removed with their contents, while dir itself is kept.
        dir.listFiles()?.forEach { child ->
            if (child.isDirectory) {
                child.deleteRecursively()
            } else {
                runCatching { child.delete() }
            }
        }
    }
}
