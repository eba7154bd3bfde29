package model

import android.net.Uri
import java.io.File

/** A saved voice file; lists of them sort by name. */
class AudioFile() : Comparable<AudioFile> {
    var uri: Uri? = null
    var file: File? = null
    var name: String = ""
    var isVideo: Boolean = false

    constructor(uri: Uri, file: File, name: String) : this() {
        this.uri = uri
        this.file = file
        this.name = name
    }

    override fun compareTo(other: AudioFile): Int =
        (file?.name ?: name).compareTo(other.file?.name ?: other.name)
}
