package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import app.binding.ActivityAudioStatusViewerBinding
import app.chat.FragmentListPagerAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.BusinessAudioFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.gallery.SavedAudioFragmentView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.AudioStatusFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.AudioStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler

/**
 * The voice-status screen the drawer opens: tabs for the WhatsApp voice statuses
 * (AudioStatusFragment, "StatusAudio"), the Business ones (BusinessAudioFragment, "StatusBAudio")
 * and the saved voice files (SavedAudioFragmentView). The three share this activity's
 * AudioStatusViewModel.
 */
class AudioStatusViewerActivity : BaseActivity() {

    /**
     * Nulled in onDestroy so the field does not keep the finished screen's views.
     */
    private var binding: ActivityAudioStatusViewerBinding? = null

    /** The view model the three pages share (they take it with activityViewModels). */
    private val viewModel: AudioStatusViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivityAudioStatusViewerBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        logAnalyticsEvent("audio_status_screen_created", "screenCreatedAudioStatus")

        // Selecting the view is what starts a marquee, if the layout sets one, so a long title can
        // scroll.
        b.textView.text = getString(R.string.audio_status)
        b.textView.isSelected = true

        // Page order: 0 WhatsApp, 1 Business, 2 saved.
        val pagerAdapter = FragmentListPagerAdapter(supportFragmentManager).apply {
            addFragment(AudioStatusFragment(), getString(R.string.whatsapp_nstatus))
            addFragment(BusinessAudioFragment(), getString(R.string.business_nstatus))
            addFragment(SavedAudioFragmentView(), getString(R.string.saved_nstatuses))
        }
        // All three pages stay alive, so each keeps its list while the user switches tabs.
        b.viewPager.offscreenPageLimit = 2
        b.viewPager.adapter = pagerAdapter
        b.tabLayout.setupWithViewPager(b.viewPager)

        // With access already granted, both status lists are read now; the pages fetch by
        // themselves only after a grant.
        val accessGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 access comes from the folder grant remembered under
            // MEDIA_FOLDER_KEY, not from runtime permissions.
            sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)
        } else {
            hasAllMediaPermissions(this)
        }
        // The view model outlives recreation. A list that is already filled skips the fetch, so
        // rotating does not read the folders again.
        if (accessGranted && viewModel.audioItems.isEmpty() && viewModel.isBusinessAudioListEmpty()) {
            viewModel.fetchWhatsAppAudioStatuses(this)
        }

        b.backBtn.setOnClickHandler { finish() }
        // System back closes the screen the same way backBtn does.
        backPressActivity { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
