/*
 * Shows WhatsApp older statuses in a nested navigation host with image, audio and video
 * destinations. onViewCreated gets the navController, wires each tab view to a listener, and
 * resets the static SevenDayOlderActivity flags so that only isJobPending is true. It then selects
 * and opens the image destination. onResume later reads the same shared flags, which other code
 * may change while this fragment is paused, and reopens the matching destination.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentOlderWhatsAppBinding
import app.older.listeners.ImageTabClickListener
import app.older.listeners.TabClickListener
import app.older.listeners.WhatsAppClickListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SevenDayOlderActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

class OlderWhatsAppFragment : BaseFragment<FragmentOlderWhatsAppBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentOlderWhatsAppBinding {
        return FragmentOlderWhatsAppBinding.inflate(inflater, container, false)
    }


    /**
     * A fresh view calls this for olderImageStatusFragment first from onViewCreated and then from
     * onResume. The second call pops the first entry before navigating, so only one entry remains.
     */
    fun navigateTo(destination: Int) {
        navController?.popBackStack(
            destination, true
        )
        navController?.navigate(
            destination
        )
    }


    companion object {
        @JvmField
        val DEFAULT_VALUE = 0;
    }

    /**
     * Right after onViewCreated only isJobPending is set, so the first resume takes just the image
     * branch.
     */
    override fun onResume() {
        super.onResume()

        if (SevenDayOlderActivity.isJobPending) {
            // Perform actions for Image tab
            imageSelection(binding)
            navigateTo(R.id.olderImageStatusFragment)
        }

        if (SevenDayOlderActivity.isJobDone) {
            audioSelection(binding)
            navigateTo(R.id.olderAudioStatusFragment)
        }

        if (SevenDayOlderActivity.isJobRunning) {
            videoSelection(binding)
            navigateTo(R.id.olderVideoStatusFragment)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        logAnalyticsEvent("olderStatusWhatsAppStatus_opened","olderStatusWhatsAppStatus_opened")
        val navHost = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController

        binding.whatsappVideos.setOnClickListener(
            WhatsAppClickListener(this)
        )
        binding.whatsappAudio.setOnClickListener(
            TabClickListener(
                this, 1
            )
        )
        // The listeners here are WhatsAppClickListener, then TabClickListener and
        // ImageTabClickListener, each given 1. The B fragment passes DEFAULT_VALUE, which is 0,
        // instead.
        binding.llImages.setOnClickListener(
            ImageTabClickListener(
                this, 1
            )
        )

        // Here the flags are reset before the initial selection, while the B fragment selects
        // first. In both cases onResume afterwards sees only isJobPending as true.
        isLoaded = true
        isReady = false
        isActive = false
        SevenDayOlderActivity.isJobPending = true
        SevenDayOlderActivity.isJobRunning = false
        SevenDayOlderActivity.isJobDone = false

        imageSelection(binding)
        navigateTo(R.id.olderImageStatusFragment)
    }

}
