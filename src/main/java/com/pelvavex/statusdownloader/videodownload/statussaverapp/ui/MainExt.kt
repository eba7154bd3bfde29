/*
 * Tears down what MainActivity still holds open: it cancels the ad countdown timer, dismisses each
 * known dialog that is showing, logs a destroy analytics event, and unregisters the in-app update
 * install listener.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import android.util.Log
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.confirmDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import app.permissions.PermissionDialogHelper

internal fun releaseResources(activity: MainActivity) {
    runSafely {
        val countDownTimer = activity.adCountDownTimer
        countDownTimer?.cancel()
        try {
            // This block has its own try, so a failure while dismissing the permission dialog does
            // not stop the steps after it.
            if (PermissionDialogHelper.dialog != null && PermissionDialogHelper.dialog?.isShowing == true) {
                PermissionDialogHelper.dialog?.dismiss()
                // The static reference is cleared only when the dialog was showing; a hidden
                // dialog stays referenced.
                PermissionDialogHelper.dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (confirmDialog != null && confirmDialog?.isShowing == true) {
            confirmDialog?.dismiss()
        }
        val rateUsDialog = activity.rateUsDialog
        if (rateUsDialog != null && rateUsDialog.isShowing) {
            rateUsDialog.dismiss()
        }
        val privateSaveDialog = activity.privateSaveDialog
        if (privateSaveDialog != null && privateSaveDialog.isShowing) {
            privateSaveDialog.dismiss()
        }
        // Dismisses the shared progress dialog that the utils module keeps, separate from the
        // activity's own dialogs.
        dismissProgressDialog()
        Log.e("MAIN_ACTIVITY", "onDestroy")
        logAnalyticsEvent(
            "main_screen_onDestroy",
            "main_screen_onDestroy->click"
        )
        activity.loadingDialog?.let { loadingDialog ->
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
                // Cleared only after a showing dialog is dismissed, so a loading dialog that is
                // already hidden stays referenced.
                activity.loadingDialog = null
            }
        }

        // Unregisters the same listener instance the wrapper holds; if either the wrapper or its
        // manager is null, nothing is unregistered.
        activity.appUpdateManager?.let { inAppUpdateManager ->
            inAppUpdateManager.appUpdateManager?.unregisterListener(inAppUpdateManager.installStateListener)
        }
    }
}
