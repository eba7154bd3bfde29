/*
 * Logs an onPreExecute marker under the activity's tag and makes the layout's progress bar
 * visible.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.util.Log
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView

class SetImageBitmapPreExecute(private val activity: ImageEditActivity,private val binding: ImageEditBinding):  () -> Unit {
    override fun invoke() {
        Log.d(activity.tag, "onPreExecute")
        binding.progressBar.showView()
    }
}
