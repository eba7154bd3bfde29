/*
 * Shows stored statuses under three tabs (images, videos, recent) by switching destinations in a
 * navigation host nested inside this fragment. onCreate gets an activity-scoped WAStatusViewModel
 * and hands the status fetch to the host activity's permission check as its callback.
 * onViewCreated picks the first tab from the AppUtils flags and then wires the three buttons. Each
 * open method clears and re-pushes its destination, records currentScreen and recolors the tabs.
 * The click handlers read currentScreen, so tapping the tab already shown does nothing.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.WAStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.StatusScreens
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickCallback
import state.AppUtils
import app.binding.FragmentStatusSaverBinding

class StatusSaverFragment : BaseSecondFragment() {

    private val tag = "StatusSaverFragment"

    private var navController: NavController? = null
    private var binding: FragmentStatusSaverBinding? = null
    private var viewModel: WAStatusViewModel? = null
    /**
     * Null until onViewCreated runs; only the open methods and the start-up branch change it.
     */
    private var currentScreen : StatusScreens? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept in the field so onViewCreated, the click handlers and setTabColors
        // can reach the views after inflation.
        return FragmentStatusSaverBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("WA_STATUS", "Status Saver Fragment onCreate() -> called ")

        runSafely {
            // Using the activity as owner makes the model live as long as the activity, and any
            // other caller with the same owner gets the same instance.
            viewModel = activity?.let { ViewModelProvider(it)[WAStatusViewModel::class.java] }
            // The fetch is not called directly; it runs only from the block passed to
            // checkPermissions.
            activity?.let { hostActivity ->
                hostActivity.checkPermissions(sharedPreferences) {
                    Log.d("WA_STATUS", "Status Saver Fragment onCreate() fetchCallPerformedFromParent=true -> called ")
                    viewModel?.let {
                        activity?.let { fragmentActivity ->
                            it.fetchAllWhatsAppStatuses(fragmentActivity)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(tag, "onViewCreated called ")
        runSafely {
            // The nav host sits in this fragment's own layout, so it is looked up in
            // childFragmentManager; if it is missing, navController stays null and every later
            // navigate call is skipped by the safe calls.
            val navHostFragment: NavHostFragment? = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            navController = navHostFragment?.navController
            binding?.tvImage?.isSelected = true
            // openImage wins over openVideo when both are set; with neither set, RECENT is only
            // recorded, with no navigate call, so the host keeps its graph's start destination.
            if (AppUtils.openImage) {
                Log.d(tag, "onViewCreated() -> openImageFragment()")
                // currentScreen is not set here because openImageFragment sets it after
                // navigating.
                openImageFragment()
            }
            else if (AppUtils.openVideo) {
                Log.d(tag, "onViewCreated() -> openVideoFragment()")
                currentScreen = StatusScreens.VIDEOS
                openVideoFragment()
            }
            else {
                Log.d(tag, "onViewCreated() -> openRecentFragment()")
                currentScreen = StatusScreens.RECENT
            }
            logAnalyticsEvent("whatsAppStatus_opened", "whatsAppStatus_opened")

            binding?.let {
                setOnClickCallback(it.btnVideos) {
                    try {
                        // Skips navigation and the analytics event when the videos tab is already
                        // the current one.
                        if (currentScreen != StatusScreens.VIDEOS) {
                            logAnalyticsEvent(
                                "SimpleWhatsAppVideo",
                                "fromMainClickSimpleWhatsAppVideo"
                            )
                            openVideoFragment()
                        }
                    } catch (ex: Throwable) {
                        Log.e(tag, "btnVideos -> click exception: ${ex.message}")
                    }
                }

                setOnClickCallback(it.btnRecent) {
                    try {
                        if (currentScreen != StatusScreens.RECENT) {
                            logAnalyticsEvent(
                                "SimpleWhatsAppRecent",
                                "fromMainClickSimpleWhatsAppRecent"
                            )
                            openRecentsFragment()
                        }
                    } catch (ex: Throwable) {
                        Log.e(tag, "btnRecent -> click exception: ${ex.message}")
                    }
                }

                setOnClickCallback(it.btnImages) {
                    try {
                        if (currentScreen != StatusScreens.IMAGES) {
                            logAnalyticsEvent(
                                "SimpleWhatsAppImages",
                                "fromMainClickSimpleWhatsAppImages"
                            )
                            openImageFragment()
                        }
                    } catch (ex: Throwable) {
                        Log.e(tag, "btnImages -> click exception: ${ex.message}")
                    }
                }
            }
        }
    }

    private fun openImageFragment() {
        try {
            // Navigation and tab recoloring run only while the fragment is attached; otherwise the
            // call silently does nothing.
            if (isAdded && !isDetached) {
                // The inclusive pop removes any existing image destination and everything above it
                // before pushing a fresh one. Example: with recent → image → video on the stack,
                // this leaves recent → image. If image is absent, nothing is popped.
                navController?.popBackStack(R.id.nav_status_image, true)
                navController?.navigate(R.id.nav_status_image)
                // Set only after navigate returns, so if it throws, the catch leaves the previous
                // screen recorded.
                currentScreen = StatusScreens.IMAGES

                binding?.let { setTabColors(it, StatusScreens.IMAGES, context) }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            Log.e(tag, "openImageFragment() -> exception: ${ex.message}")
        }
    }

    private fun openVideoFragment() {
        try {

            if (isAdded && !isDetached) {
                // Same pop-then-push as the image tab, so at most one video destination is on the
                // stack.
                navController?.popBackStack(R.id.nav_status_video, true)
                navController?.navigate(R.id.nav_status_video)
                currentScreen = StatusScreens.VIDEOS
                binding?.let { setTabColors(it, StatusScreens.VIDEOS, context) }
            }
        } catch (ex: Throwable) {
            Log.e(tag, "openVideoFragment() -> exception: ${ex.message}")
        }
    }

    private fun openRecentsFragment() {
        try {

            if (isAdded && !isDetached) {
                // Same pop-then-push for the recent destination, whose id differs from the image
                // and video naming.
                navController?.popBackStack(R.id.recentWFragment, true)
                navController?.navigate(R.id.recentWFragment)
                currentScreen = StatusScreens.RECENT
                binding?.let { setTabColors(it, StatusScreens.RECENT, context) }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            Log.e(tag, "openRecentsFragment() -> exception: ${ex.message}")
        }
    }

}
