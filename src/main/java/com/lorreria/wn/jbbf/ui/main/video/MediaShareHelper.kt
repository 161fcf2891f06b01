/*
 * Shares a readable local file through the system chooser, exposing it as a FileProvider content
 * URI whose MIME type comes from the file extension.
 */
package com.lorreria.wn.jbbf.ui.main.video

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object MediaShareHelper {
    fun shareFile(activity: Activity, file: File) {
        // A missing or unreadable file is ignored without any feedback.
        if (!file.exists() || !file.canRead()) return
        // The authority must match a declared FileProvider authority, and the file must lie under
        // one of its paths; otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.fileprovider",
            file
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeForFile(file)
            putExtra(Intent.EXTRA_STREAM, uri)
            // Putting the URI into clipData as well makes the read-grant flag apply to it when the
            // intent passes through the chooser.
            clipData = ClipData.newRawUri("", uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(shareIntent, "分享"))
    }

    /**
     * The extension is lowercased, so "SONG.MP3" gives "audio/mpeg". Any other extension, or none,
     * gives "video/mp4", so "clip.mov" is labelled MP4.
     */
    fun mimeForFile(file: File): String = when (file.extension.lowercase()) {
        "aac" -> "audio/aac"
        "m4a" -> "audio/mp4"
        "mp3" -> "audio/mpeg"
        else -> "video/mp4"
    }
}
