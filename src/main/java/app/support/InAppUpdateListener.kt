package app.support

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.InAppUpdateManager

/**
 * The in-app update's install-state listener: once a flexible update has been downloaded, the
 * update manager is asked to install it (which restarts the app).
 */
class InAppUpdateListener(private val manager: InAppUpdateManager) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Only DOWNLOADED leads to an install. Every other state is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // With no appUpdateManager this does nothing.
            manager.appUpdateManager?.completeUpdate()
        }
    }
}
