package model

import android.net.Uri
import java.io.File

/**
 * One status in a grid: the status document (URI, time, name) with its saved state and the icon and
 * visibilities the grid shows for it. The Business lists build it from a File instead.
 */
data class StatusFile(
    var statusFile: Uri,
    var lastModified: Long = 0,
    var displayName: String = "",
    var downloaded: Boolean = false,
    var downloadIcon: Int = 0,
    var playButtonVisibility: Int = 0,
    var videoIconVisibility: Int = 0,
) {
    var file: File? = null
    var path: String = ""
    var fileType: Int = 0

    constructor(file: File, path: String, fileType: Int = 0) : this(Uri.fromFile(file), file.lastModified(), file.name) {
        this.file = file
        this.path = path
        this.fileType = fileType
    }

    val uri: Uri get() = statusFile
    val fileName: String get() = displayName

    @set:JvmName("setIsDownloaded")
    var isDownloaded: Boolean
        get() = downloaded
        set(value) { downloaded = value }

    var iconRes: Int
        get() = downloadIcon
        set(value) { downloadIcon = value }

    var visibility: Int
        get() = playButtonVisibility
        set(value) { playButtonVisibility = value }
}
