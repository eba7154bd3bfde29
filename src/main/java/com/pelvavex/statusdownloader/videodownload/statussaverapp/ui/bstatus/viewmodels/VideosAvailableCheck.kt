/*
 * Runs the video-status check off the main thread and passes func through, so the result arrives
 * by callback.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkVideosAvailable(context: Context,func: (Boolean) -> Unit) {
    try{
        withContext(Dispatchers.IO) {
            FileUtils.checkHasVideoStatus(context,func,true)
        }
    }catch (e: Throwable){
        // Any failure, cancellation included, is printed only, so the caller gets no error back.
        e.printStackTrace()
    }
}
