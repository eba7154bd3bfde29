/*
 * Delegates the business media-status check to FileUtils with isBusiness true; callback receives
 * whatever Boolean FileUtils reports.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils

fun businessRecentFilesAvailableLoad(context: Context, callback: (Boolean) -> Unit){
    FileUtils.checkHasMediaStatus(context, callback,isBusiness = true)
}
