/*
 * Wraps the Play Core AppUpdateManager for one activity. Construction creates the manager,
 * registers an InAppUpdateListener built from this instance and raises the shared
 * updateManagerReady flag. checkForUpdate then requests AppUpdateInfo asynchronously. When an
 * update is available and allowed for updateType, it stores the info, sets updateAvailable to true
 * and immediately starts the update flow for that type; otherwise it sets updateAvailable to
 * false.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.support.InAppUpdateListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.ObserverWrapper

class InAppUpdateManager(private val activity: Activity, private var updateType: Int) {

    internal var appUpdateManager: AppUpdateManager? = null
    private var availableUpdateInfo: AppUpdateInfo? = null
    /**
     * Written with setValue from the success callback, which needs the main thread; Play task
     * listeners added without an executor run there.
     */
    private val updateAvailable = MutableLiveData<Boolean>()

    companion object{

        // Lives in the companion, so a single flag is shared by every instance in the process.
        var updateManagerReady = false
    }


    /**
     * Property initializers and init blocks run in declaration order, so this listener exists
     * before init registers it.
     */
    internal var installStateListener = InAppUpdateListener(this)

    init {
        updateAvailable.value = false
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        appUpdateManager?.registerListener(installStateListener)
        // The manager is ready: MainActivity's next onResume clears the flag and runs
        // checkForUpdate once.
        updateManagerReady = true
    }


    @SuppressLint("SuspiciousIndentation")
     fun checkForUpdate() {

        // If appUpdateManager is null, the safe calls skip the request and the method only logs.
        val appUpdateInfoTask =   appUpdateManager?.appUpdateInfo

        Log.d("InAppUpdateManager", "Checking for updates")

         appUpdateInfoTask?.addOnSuccessListener(ObserverWrapper { appUpdateInfo: AppUpdateInfo ->
            if (
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(updateType)
               ) {

                availableUpdateInfo = appUpdateInfo
                updateAvailable.setValue(true)
                Log.d("InAppUpdateManager", "Update available")
                val utype = availableUpdateInfo
                if (utype != null) {
                    // 493 is the request code delivered to the activity's result
                    appUpdateManager?.startUpdateFlowForResult(
                        availableUpdateInfo!!, updateType, activity, 493
                    )


                }


            }
            else {
                updateAvailable.setValue(false)
                Log.d("InAppUpdateManager", "No Update available")
            }
        })
    }

}
