package model

import android.net.Uri
import java.io.File

/** A voice status: its URI and name, whether it is saved, and the download icon's visibility. */
data class AudioStatusFile(
    val uri: Uri,
    val name: String,
    var downloading: Boolean,
    var visibility: Int,
) {
    var isDownloaded: Boolean
        get() = downloading
        set(value) { downloading = value }

    val downloadVisible: Int get() = visibility

    /** The file the URI names (for a document URI, its path ends with the file name). */
    val file: File get() = File(uri.path ?: name)
}
