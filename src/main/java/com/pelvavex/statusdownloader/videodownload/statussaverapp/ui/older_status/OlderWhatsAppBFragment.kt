/*
 * Shows one set of older statuses inside a child navigation host and switches among its image,
 * audio and video destinations. onViewCreated takes the navController from the nested
 * NavHostFragment and attaches listener objects to the three tab views. It then selects and opens
 * the image destination and resets the static flags on SevenDayOlderActivity so that only
 * isJobPending is true. onResume reads those same shared flags and reopens the destination they
 * point to.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentOlderWhatsAppBBinding
import app.older.listeners.BusinessClickListener
import app.older.listeners.ImageTabClickListener
import app.older.listeners.TabClickListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SevenDayOlderActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

class OlderWhatsAppBFragment: BaseFragment<FragmentOlderWhatsAppBBinding>()  {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentOlderWhatsAppBBinding {
        return FragmentOlderWhatsAppBBinding.inflate(inflater, container, false)
    }

    /**
     * With inclusive set to true, the pop removes destination and everything above it if
     * destination is on the back stack, and the navigate then pushes a fresh copy. Repeating the
     * same tab therefore leaves one entry on top. While navController is null, both calls are
     * skipped.
     */
    fun navigateTo(destination: Int) {
        navController?.popBackStack(
            destination,
            true
        )
        navController?.navigate(
            destination
        )
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE=0;
    }

    override fun onResume() {
        super.onResume()

        // The three checks are independent. If several flags are true, each branch runs in turn,
        // and the video destination, opened last, is the one left showing.
        if (SevenDayOlderActivity.isJobPending) {
            imageSelectionB(binding)
            navigateTo(R.id.olderImageStatusFragment)
        }

        if (SevenDayOlderActivity.isJobDone) {
            audioSelectionB(binding)
            navigateTo(R.id.olderAudioStatusFragment)
        }

        if (SevenDayOlderActivity.isJobRunning) {
            videoSelectionB(binding)
            navigateTo(R.id.olderVideoStatusFragment)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        logAnalyticsEvent("olderStatusBusinessStatus_opened","olderStatusBusinessStatus_opened")
        // navController must be assigned before any navigateTo call, or the navigation is silently
        // skipped. The cast throws if nav_host_fragment is missing or is not a NavHostFragment.
        val navHost = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController

        binding.whatsappVideos.setOnClickListener(
            TabClickListener(
                this,
                DEFAULT_VALUE
            )
        )
        binding.whatsappAudio.setOnClickListener(
            ImageTabClickListener(
                this,
                DEFAULT_VALUE
            )
        )
        binding.llImages.setOnClickListener(
            BusinessClickListener(this)
        )
        imageSelectionB(binding)
        navigateTo(R.id.olderImageStatusFragment)

        // Mark the image tab as the selected one
        isLoaded = true
        isReady = false
        isActive = false
        SevenDayOlderActivity.isJobPending = true
        SevenDayOlderActivity.isJobRunning = false
        SevenDayOlderActivity.isJobDone = false


    }

}
