/*
 * Publishes a finished file through MediaStore. The public methods choose the video or audio
 * collection, the folder and the MIME type, and save() does the copy off the main thread and
 * reports the result in a Toast. On API 29 and later the row is created pending with a relative
 * path and is released once the bytes are written. On older versions the row names an absolute
 * path under the public folder. If the copy fails, the inserted row is deleted, so no empty entry
 * is left behind.
 */
package com.lorreria.wn.jbbf.ui.main.tools.core

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Copies a processed file into the phone's shared media (Movies for videos, Music for audio). */
object GallerySaver {

    fun saveToGallery(activity: AppCompatActivity, file: File) {
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the primary external volume is named explicitly, and older releases use
            // the legacy constant.
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        // The file is always tagged video/mp4, whatever its extension.
        save(activity, file, collection, Environment.DIRECTORY_MOVIES, "video/mp4", "已保存到相册", "保存到相册失败")
    }

    fun saveAudioToPhone(activity: AppCompatActivity, file: File) {
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
        // Any extension other than mp3 or aac, such as m4a, is published as audio/mp4.
        val mime = when (file.extension.lowercase()) {
            "mp3" -> "audio/mpeg"
            "aac" -> "audio/aac"
            else -> "audio/mp4"
        }
        save(activity, file, collection, Environment.DIRECTORY_MUSIC, mime, "已保存到设备", "保存到设备失败")
    }

    private fun save(
        activity: AppCompatActivity,
        file: File,
        collection: Uri,
        folder: String,
        mime: String,
        okText: String,
        failText: String
    ) {
        val resolver = activity.applicationContext.contentResolver
        // The coroutine is tied to the activity's lifecycle, so if the activity is destroyed
        // before the copy ends, no Toast is shown.
        activity.lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // runCatching turns any failure, including a null output stream, into the failure
                // message, and the exception itself is dropped.
                runCatching { insertAndCopy(resolver, file, collection, folder, mime) }.isSuccess
            }
            Toast.makeText(activity, if (saved) okText else failText, Toast.LENGTH_SHORT).show()
        }
    }

    private fun insertAndCopy(resolver: ContentResolver, file: File, collection: Uri, folder: String, mime: String) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                // Hidden from other apps until the bytes are all there.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                // Before scoped storage the row names the file itself (WRITE_EXTERNAL_STORAGE up to 28).
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(folder).apply { mkdirs() }
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, File(dir, file.name).absolutePath)
            }
        }
        val uri = resolver.insert(collection, values) ?: error("insert refused")
        try {
            // The output stream is closed before IS_PENDING is cleared, so the row becomes visible
            // only after every byte has been written.
            resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            }
        } catch (e: Exception) {
            // Deleting the row also removes the partly written file, and the exception is rethrown
            // so that save() reports a failure.
            resolver.delete(uri, null, null)
            throw e
        }
    }
}
