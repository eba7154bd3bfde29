/*
 * Adds each received Int to the shared IntRef and reports empty only while the accumulated total
 * stays 0.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import kotlin.jvm.internal.Ref

class IsGalleryEmptyInnerCallback(
    private val count: Ref.IntRef,
    private val callback: (isEmpty: Boolean) -> Unit
) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val size = p1 as Int
        count.element += size

        callback(count.element == 0)
    }
}
