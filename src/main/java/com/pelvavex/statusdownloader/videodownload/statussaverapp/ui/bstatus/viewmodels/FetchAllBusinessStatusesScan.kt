/*
 * Starts the business status file lookup, giving FileUtils a callback object that carries the view
 * model, the three flags and context.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils

/**
 * fetchAllBusinessStatuses calls this inside Dispatchers.IO, so the FileUtils lookup runs off the
 * main thread.
 */
fun fetchAllBusinessStatusesScan(context: Context, viewModel: WABusinessStatusViewModel, imagesflag: Boolean, videosflag: Boolean, recentflag: Boolean){
    // The callback hands the found status files on for processing
    FileUtils.getStatusDocuments(context,
        FetchAllBusinessStatusesCallback(viewModel, imagesflag, videosflag, recentflag, context),
        isBusiness = true)

}
