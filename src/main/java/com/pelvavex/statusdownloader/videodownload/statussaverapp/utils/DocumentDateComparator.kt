package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import app.documents.TreeDocument

/**
 * Newest first: o2 is compared before o1, so later lastModified sorts earlier.
 */
class DocumentDateComparator<T> : Comparator<TreeDocument> {
    override fun compare(o1: TreeDocument, o2: TreeDocument): Int =
        compareValues(o2.lastModified(), o1.lastModified())
}
