/*
 * Launches the premium screen from the adapter's activity; DownloadFileOnComplete hands it to
 * countPremiumUsage, and nothing happens if no activity is attached.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.content.Intent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PremiumActivity

class OpenPremiumAction(private val adapter: StatusSaverAdapter) : () -> Unit {
    override fun invoke() {
        adapter.activity?.let { activity ->
            activity.startActivity(Intent(activity, PremiumActivity::class.java))
        }
    }
}
