/*
 * Casts the untyped argument to Int and passes it to the wrapped callback; non-Int input throws.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

class CheckAnyChangesInEditStatusCallback(
    private val callback: (count: Int) -> Unit
) :
    Function1<Any?, Unit> {
    override fun invoke(count: Any?) {
        val size = count as Int

        callback(size)
    }
}
