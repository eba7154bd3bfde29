package model

import android.net.Uri
import java.io.File

/** A saved file (image, video or audio) with the visibilities of its video and audio icons. */
data class MediaItem(
    val uri: Uri,
    val file: File,
    val videoIconVisibility: Int = 8,
    val audioIconVisibility: Int = 8,
)
