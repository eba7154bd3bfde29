/*
 * Closes the activity's private-save dialog if it is showing and drops the reference to it, then
 * moves the main view pager to page index 3.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

class PrivateStatusSaveCheck(private val activity: MainActivity) {
    suspend fun run() {
        if (activity.privateSaveDialog?.isShowing == true) {
            activity.privateSaveDialog?.dismiss()
            activity.privateSaveDialog = null
        }
        (activity.binding.footerView as app.binding.ActivityMainBinding).contentMain.viewPager.setCurrentItem(3)
    }
}
