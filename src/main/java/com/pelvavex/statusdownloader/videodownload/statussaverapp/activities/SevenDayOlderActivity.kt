package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager
import app.binding.SevenDayOlderActivityBinding
import app.chat.OlderStatusPagerAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderService
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.cancelOlderAlarm
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.isServiceRunning
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.pendingAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestStoragePermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.scheduleOlderAlarm
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.scheduleOlderAlarmLegacy
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView

/**
 * The 7-day screen: a switch that keeps statuses for seven days (OLDER_STATUS and the daily alarm
 * for OlderReceiver), and two pages, WhatsApp and Business, that list the kept copies.
 */
class SevenDayOlderActivity : BaseActivity() {

    @JvmField
    var binding: SevenDayOlderActivityBinding? = null

    companion object {
        // Which filter tab of the older-status pages is open: images (pending), videos (running)
        // or audio (done). The page fragments and their tab listeners set them.
        @JvmField
        var isJobPending = false

        @JvmField
        var isJobRunning = false

        @JvmField
        var isJobDone = false

        // The only tree that the older-status service reads on API 30 and above.
        private const val MEDIA_TREE_URI =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia"
    }

    /**
     * Registered in a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val mediaFolderLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onMediaFolderResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = SevenDayOlderActivityBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        logAnalyticsEvent("olderStatus_screen_opened", "olderStatus_screen_opened")

        backPressActivity {
            finish()
        }
        viewBinding.backButton.setOnClickHandler {
            finish()
        }

        // The switch shows the stored state before the listener is set, so this never counts as
        // a user change.
        viewBinding.toggle.isChecked = sharedPreferences.getBoolean("OLDER_STATUS", false)
        // isChecked notifies this listener only when the value really changes.
        viewBinding.toggle.setOnCheckedChangeListener(SevenDayOlderCheckChangeListener(this))

        // Page 0 is WhatsApp and page 1 Business; the two header layouts below jump to them.
        viewBinding.pager.adapter = OlderStatusPagerAdapter(supportFragmentManager)
        viewBinding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectSection(position)
            }
        })
        viewBinding.statusSaverLayout.setOnClickHandler {
            viewBinding.pager.currentItem = 0
        }
        viewBinding.bStatusSaverLayout.setOnClickHandler {
            viewBinding.pager.currentItem = 1
        }
        // onPageSelected does not fire for the page shown first, so the header is marked here
        // once.
        selectSection(viewBinding.pager.currentItem)
    }

    /**
     * Marks page 0 (WhatsApp) or page 1 (Business) as the selected section.
     */
    fun selectSection(position: Int) {
        // binding is null after onDestroy, so a late call changes nothing.
        binding?.apply {
            if (position == 0) {
                statusSaverIcon.setImageResource(R.drawable.whatsapp_tab_selected)
                bStatusSaverIcon.setImageResource(R.drawable.b_tab_unselected)
                statusSaverIndicator.showView()
                bStatusSaverIndicator.hideView()
            } else {
                statusSaverIcon.setImageResource(R.drawable.whatsapp_tab_unselected)
                bStatusSaverIcon.setImageResource(R.drawable.b_tab_selected)
                statusSaverIndicator.hideView()
                bStatusSaverIndicator.showView()
            }
        }
    }

    /**
     * Turns the feature on: OLDER_STATUS is stored and the daily 14:00 alarm for OlderReceiver is
     * set, which starts OlderService once notifications are allowed, so that permission is asked.
     */
    fun enableOlderStatusSaving() {
        runSafely {
            sharedPreferences.edit().putBoolean("OLDER_STATUS", true).apply()
            // If the switch was off, this flip reaches SevenDayOlderCheckChangeListener again.
            binding?.toggle?.isChecked = true
            if (Build.VERSION.SDK_INT < 23) scheduleOlderAlarmLegacy(this)
            else scheduleOlderAlarm(this)
            // All three results are ignored; the feature stays on whatever the user answers.
            requestStoragePermissions(this, false, {}, {}, {})
            logAnalyticsEvent("olderStatus_enabled", "olderStatus_enabled")
        }
    }

    /**
     * Turns the feature off after the user confirmed: the flag is cleared, the alarm cancelled and
     * a running copy service stopped.
     */
    fun disableOlderStatusSaving() {
        runSafely {
            sharedPreferences.edit().putBoolean("OLDER_STATUS", false).apply()
            binding?.toggle?.isChecked = false
            // The same system AlarmManager has to cancel the alarm that scheduleOlderAlarm set.
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            cancelOlderAlarm(this, alarmManager)
            // A stop is sent only to a copy service that is actually running.
            if (isServiceRunning(OlderService::class.java, this)) {
                stopService(Intent(this, OlderService::class.java))
            }
            logAnalyticsEvent("olderStatus_disabled", "olderStatus_disabled")
        }
    }

    /**
     * The user kept the feature on in the stop dialog: the switch goes back on.
     */
    fun keepOlderStatusSaving() {
        // Only the switch goes back on; OLDER_STATUS and the alarm are left as they were.
        binding?.toggle?.isChecked = true
    }

    /**
     * On API 30 and above the statuses are read through the Android/media tree, so the user picks
     * that folder once; the grant is kept and MEDIA_FOLDER_KEY is stored.
     */
    fun getAndroidMediaFolderPerms() {
        runSafely {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            // EXTRA_INITIAL_URI exists from API 26; older pickers open at their own default
            // folder.
            if (Build.VERSION.SDK_INT >= 26) {
                val initialUri = DocumentsContract.buildDocumentUri(
                    "com.android.externalstorage.documents",
                    "primary:Android/media"
                )
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mediaFolderLauncher.launch(intent)
        }
    }

    private fun onMediaFolderResult(result: ActivityResult) {
        // A cancelled picker stores nothing and leaves the feature off.
        if (result.resultCode != Activity.RESULT_OK) return
        runSafely {
            val treeUri = result.data?.data
            // Only the Android/media tree itself is accepted, as on the status screens.
            if (treeUri == null || treeUri.toString() != MEDIA_TREE_URI) {
                showActivityToast(getString(R.string.selected_path_is_not_valid_try_again))
                logAnalyticsEvent("permission_folder_not_accepted", "permissionNotAccepted")
                return@runSafely
            }
            // A persistable grant outlives a restart of the app or device; without it the tree
            // could no longer be read later.
            contentResolver.takePersistableUriPermission(
                treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            // MEDIA_FOLDER_KEY is stored only after the grant is taken.
            sharedPreferences.edit().putBoolean("MEDIA_FOLDER_KEY", true).apply()
            enableOlderStatusSaving()
        }
    }

    override fun onResume() {
        super.onResume()
        // Opened from the home screen's top icons: lets them take taps again.
        pendingAction?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the views; selectSection and the switch updates above become no-ops from here on.
        binding = null
    }
}
