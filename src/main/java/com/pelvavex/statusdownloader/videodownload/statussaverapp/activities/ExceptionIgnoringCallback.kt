/*
 * Accepts an optional exception and deliberately does nothing with it.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

object ExceptionIgnoringCallback : (Exception?) -> Unit {
    override fun invoke(e: Exception?) {}
}
