package model

import android.net.Uri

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
}
