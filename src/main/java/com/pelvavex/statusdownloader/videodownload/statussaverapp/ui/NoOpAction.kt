/*
 * A shared singleton function that does nothing when invoked.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
