/*
 * Adds the first count to the shared IntRef, requests a second count from
 * FileUtils.countGalleryStatuses with flag passed through, adds that, and reports empty only when
 * the running total is 0.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.content.Context
import kotlin.jvm.internal.Ref

class IsGalleryEmptyCallback(
    private val count: Ref.IntRef,
    private val context: Context,
    private val flag: Boolean,
    private val callback: (isEmpty: Boolean) -> Unit
                            ) :
        Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val size = p1 as Int
        count.element += size

        FileUtils.countGalleryStatuses(context, true, { videoCount ->
            count.element += videoCount

            callback(count.element == 0)
        }, flag)

    }
}
