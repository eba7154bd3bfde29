/*
 * Closes the image editor by finishing its activity, without saving.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

class BackClickFinish(
    private val activity: ImageEditActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
