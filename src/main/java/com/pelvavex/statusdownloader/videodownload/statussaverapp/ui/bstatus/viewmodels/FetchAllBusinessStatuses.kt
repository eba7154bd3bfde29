/*
 * Starts a full business status scan on the IO dispatcher, forwarding the view model and the
 * image, video and recent flags to the scan.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchAllBusinessStatuses(
    viewModel: WABusinessStatusViewModel,
    context: Context,
    imagesflag: Boolean,
    videosflag: Boolean,
    recentflag: Boolean
) {

    try {
        withContext(Dispatchers.IO) {
            fetchAllBusinessStatusesScan(
                context,viewModel,
                imagesflag,videosflag,recentflag)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // Clears isFetching on failure so the view model is not left marked as fetching after the
        // scan throws.
        viewModel.isFetching = false
    }
}
