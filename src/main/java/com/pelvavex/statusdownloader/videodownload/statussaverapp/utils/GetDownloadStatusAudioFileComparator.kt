/*
 * Sorts files newest first; a null p0 throws, a null p1 counts as time 0.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import java.io.File

object GetDownloadStatusAudioFileComparator : Comparator<File> {
    override fun compare(p0: File?, p1: File?): Int =
        -(p0?.lastModified()!!)
            .compareTo(p1?.lastModified() ?: 0L)

}
