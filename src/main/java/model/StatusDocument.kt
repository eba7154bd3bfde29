package model

import android.net.Uri

/** A file of a status folder: its URI and its last-modified time. */
data class StatusDocument(val uri: Uri, val timestamp: Long)
