/*
 * Runs loadImageFile on the IO dispatcher; loadImageFile switches to Main itself only for display.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageEditActivity.loadImageOnMain() {
    withContext(Dispatchers.IO) {
        loadImageFile()
    }
}
