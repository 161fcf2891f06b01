/*
 * Immutable display model for one adapter card; text fields arrive preformatted, and isAudio swaps
 * the cover for a local image.
 */
package com.lorreria.wn.jbbf.ui.main.video

data class VideoCard(
    val recordId: Long,
    val coverUrl: String,
    val tagText: String,
    val tagColor: Int,
    val duration: String,
    val title: String,
    val metaLeft: String,
    val metaRight: String,
    val isAudio: Boolean = false
)
