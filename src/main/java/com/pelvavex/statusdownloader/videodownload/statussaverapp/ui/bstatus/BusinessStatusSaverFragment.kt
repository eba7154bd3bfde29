/*
 * Shows business status items in three tabs (recent, images, videos) inside a nested navigation
 * host and switches tabs on button taps. onCreate gets a view model scoped to the host activity
 * and, through checkPermissions, asks it to fetch statuses. onCreateView inflates and keeps the
 * binding, and onViewCreated finds the child NavHostFragment, opens the recent tab and wires the
 * three buttons. Each open method navigates to its destination, records it in currentScreen and
 * recolors the tabs, and the click handlers use currentScreen to ignore taps on the tab already
 * shown.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.BStatusSaverBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels.WABusinessStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.checkPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.StatusScreens
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickCallback

class BusinessStatusSaverFragment : BaseSecondFragment() {

    /**
     * Null until onViewCreated runs. Each open method updates it only after its navigate call
     * returns, so a failed navigation leaves the old value.
     */
    private var currentScreen: StatusScreens? = null
    /**
     * Scoped to the host activity, so other fragments that use the same activity get this
     * instance. It stays null if the fragment has no activity when onCreate runs.
     */
    private var viewModel: WABusinessStatusViewModel? = null
    private var navController: NavController? = null
    private val tag = "BusinessStatusFragment"
    private var binding: BStatusSaverBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = BStatusSaverBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runSafely {
            viewModel = activity?.let {
                ViewModelProvider(it).get(WABusinessStatusViewModel::class.java)
            }
            // The lambda is the fetch step. If the fragment has no context by then,
            // return@checkPermissions skips the fetch instead of failing.
            activity?.checkPermissions(sharedPreferences) {
                viewModel?.fetchAllWhatsAppStatuses(context?.applicationContext ?: return@checkPermissions)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runSafely {
            // The safe cast gives null when the container is missing or is not a NavHostFragment.
            // Every later navigation call then does nothing because it goes through
            // navController?.
            navController = (childFragmentManager
                .findFragmentById(R.id.hostFragmentBSaver) as? NavHostFragment)?.navController

            openRecent()
            // This sets RECENT even when openRecent returned early at its isAdded check, so the
            // recent button starts out inactive.
            currentScreen = StatusScreens.RECENT

            logAnalyticsEvent("businessStatus_opened", "businessStatus_opened")

            binding?.let { b ->
                setOnClickCallback(b.btnVideos) {
                    try {
                        // For example, while the videos tab is shown a tap on btnVideos does
                        // nothing, but from recent or images it opens videos.
                        if (currentScreen != StatusScreens.VIDEOS) {
                            logAnalyticsEvent("BusinessWhatsAppVideo", "fromMainClickBusinessWhatsAppVideo")
                            openVideos()
                        }
                    } catch (e: Throwable) {
                        Log.e(tag, "btnVideos -> click exception: ${e.message}")
                    }
                }

                setOnClickCallback(b.btnRecent) {
                    try {
                        if (currentScreen != StatusScreens.RECENT) {
                            logAnalyticsEvent("BusinessWhatsAppRecent", "fromMainClickBusinessWhatsAppRecent")
                            openRecent()
                        }
                    } catch (e: Throwable) {
                        Log.e(tag, "btnRecent -> click exception: ${e.message}")
                    }
                }

                setOnClickCallback(b.btnImages) {
                    try {
                        if (currentScreen != StatusScreens.IMAGES) {
                            logAnalyticsEvent("BusinessWhatsAppImages", "fromMainClickBusinessWhatsAppImages")
                            openImages()
                        }
                    } catch (e: Throwable) {
                        Log.e(tag, "btnImages -> click exception: ${e.message}")
                    }
                }
            }
        }
    }

    private fun openVideos() {
        try {
            if (!isAdded || isDetached) return
            // Drop any existing copy of the destination before showing it again
            navController?.popBackStack(R.id.nav_status_video_b, true)
            navController?.navigate(R.id.nav_status_video_b)
            // Only reached if navigate did not throw. Otherwise the catch below leaves
            // currentScreen and the tab colors unchanged.
            currentScreen = StatusScreens.VIDEOS
            binding?.let { updateStatusTabColors(it, StatusScreens.VIDEOS, context) }
        } catch (e: Throwable) {
            Log.e(tag, "openVideoFragment() -> exception: ${e.message}")
        }
    }

    private fun openRecent() {
        try {
            // The same guard as in openVideos. It also covers the first call from onViewCreated.
            if (!isAdded || isDetached) return
            // Drop any existing copy of the destination before showing it again
            navController?.popBackStack(R.id.nav_status_recent_b, true)
            navController?.navigate(R.id.nav_status_recent_b)
            currentScreen = StatusScreens.RECENT
            binding?.let { updateStatusTabColors(it, StatusScreens.RECENT, context) }
        } catch (e: Throwable) {
            Log.e(tag, "openRecentFragment() -> exception: ${e.message}")
        }
    }

    private fun openImages() {
        try {
            // The same guard as in openVideos: it returns without navigating when the fragment is
            // not added or is detached.
            if (!isAdded || isDetached) return
            // Drop any existing copy of the destination before showing it again
            navController?.popBackStack(R.id.nav_status_image_b, true)
            navController?.navigate(R.id.nav_status_image_b)
            currentScreen = StatusScreens.IMAGES
            binding?.let { updateStatusTabColors(it, StatusScreens.IMAGES, context) }
        } catch (e: Throwable) {
            Log.e(tag, "openImageFragment() -> exception: ${e.message}")
        }
    }
}
