/*
 * Orders files newest first by comparing o2's lastModified against o1's.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import java.io.File

class FileDateComparator<T> : Comparator<File> {
    override fun compare(o1: File, o2: File): Int =
        compareValues(o2.lastModified(), o1.lastModified())
}
