/*
 * A do-nothing action, passed where a second callback is required.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

object EmptyDownloadAction : () -> Unit {
    override fun invoke() {}
}
