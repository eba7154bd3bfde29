/*
 * Orders DocumentFiles newest first by swapping the arguments to compareValues on lastModified.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import androidx.documentfile.provider.DocumentFile

class DocumentDateComparator<T> : Comparator<DocumentFile> {
    override fun compare(o1: DocumentFile, o2: DocumentFile): Int =
        compareValues(o2.lastModified(), o1.lastModified())
}
