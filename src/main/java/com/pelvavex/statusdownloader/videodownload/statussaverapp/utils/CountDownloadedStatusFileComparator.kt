/*
 * Sorts files newest first by negating the lastModified comparison; a null file throws.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import java.io.File

object CountDownloadedStatusFileComparator : Comparator<File> {
    override fun compare(o1: File?, o2: File?): Int =
        -(o1?.lastModified()!!)
            .compareTo(o2?.lastModified()!!)

}
