/*
 * Hands scanned status documents to the view model's processStatusFiles on the IO dispatcher,
 * together with the context and the recent, image and video flags.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import model.StatusDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processBusinessStatusDocuments(viewModel: WABusinessStatusViewModel,
                                         imagesflag: Boolean,
                                         videosflag: Boolean,
                                         recentflag: Boolean,
                                         statusUris:  ArrayList<StatusDocument>,
                                         context: Context
) {

    try {
        withContext(Dispatchers.IO) {
            // processStatusFiles takes recentflag first, unlike this function's own parameter
            // order, so keep the argument order when editing.
            viewModel.processStatusFiles(
                context, recentflag, imagesflag, videosflag, statusUris
            )
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // As in fetchAllBusinessStatuses, a failure resets isFetching and is only printed, not
        // rethrown.
        viewModel.isFetching = false
    }
}
