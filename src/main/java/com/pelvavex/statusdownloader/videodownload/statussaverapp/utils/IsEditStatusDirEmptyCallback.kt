/*
 * Casts the untyped argument to Int and tells the wrapped callback whether it equals zero.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

class IsEditStatusDirEmptyCallback(
    private val callback: (isEmpty: Boolean) -> Unit
    ) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val size = p1 as Int

        callback(size == 0)
    }
}
