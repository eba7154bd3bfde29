/*
 * Delegates the business image-status check to FileUtils with isBusiness true, passing callback
 * through unchanged; the caller chooses the thread.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils

fun businessImagesAvailableLoad(context: Context, callback: (success: Boolean) -> Unit){
    FileUtils.checkHasImageStatus(context, callback,isBusiness = true)
}
