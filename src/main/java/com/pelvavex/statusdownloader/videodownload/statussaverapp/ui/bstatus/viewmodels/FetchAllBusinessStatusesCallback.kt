/*
 * Receives the status documents found by a scan and hands them, with the stored flags and context,
 * to processBusinessStatusDocuments in the view model's coroutine scope. Implementing Function1
 * lets an instance be passed wherever an (ArrayList<StatusDocument>) -> Unit lambda is expected.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import model.StatusDocument

class FetchAllBusinessStatusesCallback(private val viewModel: WABusinessStatusViewModel,
                                  private val imagesflag: Boolean,
                                  private val videosflag: Boolean,
                                  private val recentflag: Boolean,
                                  private val context: Context
):Function1<ArrayList<StatusDocument>, Unit>{
    override fun invoke(uriList: ArrayList<StatusDocument>) {


        // launch returns at once, so processing runs later and is cancelled along with the view
        // model's scope.
        viewModel.viewModelScope.launch {
            processBusinessStatusDocuments(
                viewModel, imagesflag, videosflag, recentflag, uriList, context
            )
        }

        // This log runs before the launched processing finishes, so recentItems may still hold
        // earlier values.
        Log.d(viewModel.logTag,
            "fetchAllWhatsAppStatuses recent list: ${viewModel.recentItems}"
        )
    }
}
