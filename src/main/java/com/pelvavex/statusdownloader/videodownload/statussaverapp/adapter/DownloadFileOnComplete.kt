package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.util.Log
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.countPremiumUsage
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import model.StatusFile
import app.billing.ViewUtils

class DownloadFileOnComplete(
    private val adapter: StatusSaverAdapter,
    private val item: StatusFile,
    private val position: Int
) : (Boolean) -> Unit {
    /**
     * When the copy saved the file, marks the item downloaded and swaps its icon before refreshing,
     * so the row redraws with the new state; a failed copy leaves the row as it was.
     */
    override fun invoke(saved: Boolean) {
        logAnalyticsEvent(adapter.statusType + "_download_status_from_list", "downloadingStatusFromList")
        if (saved) {
            item.downloaded = true
            item.visibility = View.GONE
            item.iconRes = R.drawable.file_downloaded_
            adapter.notifyItemChanged(position)
        }
        // Lets the owner refresh other views after a download; does nothing when no callback is
        // set.
        adapter.onRefresh?.invoke()

        dismissProgressDialog()
        // Counts this download toward premium usage, with the premium screen passed as the action
        // to open.
        adapter.activity?.let { activity ->
            activity.countPremiumUsage(adapter.preferences, OpenPremiumAction(adapter))
        }
        // The download ad is offered on every fourth save only.
        if (ViewUtils.isEveryFourthCall()) {
            Log.d("DownloadApp", " click3 ad Calling")
            adapter.activity?.showDownloadAd(adapter.preferences)
        }
    }
}
