/*
 * Adds an image count to the shared IntRef, then asks FileUtils.countGalleryStatuses for a second
 * count, adds that too, and reports whether the sum differs from total. Example: total 5, counts 3
 * and 2 give onResult(false, 5).
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.content.Context
import android.util.Log
import kotlin.jvm.internal.Ref

class CountDownloadedGalleryStatusCallback(
    private val count: Ref.IntRef,
    private val context: Context,
    private val onResult: (Boolean, Int) -> Unit,
    private val total: Int
) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val imageCount = (p1 as Int)
        count.element += imageCount
        FileUtils.countGalleryStatuses(context, true, { videoCount ->
            count.element += videoCount

            Log.d("GalleryFragment", "image count:$imageCount video count:$videoCount")

            onResult(total != count.element, count.element)
        }, false)
    }
}
