/*
 * Taps every item in MainActivity's navigation drawer and checks what each one starts. what()
 * reduces the started intent to a string that can be compared. Taps are one second of looper time
 * apart, and lastShownTime is reset first, because the drawer ignores taps that come too close
 * together. The table covers the plain screens. Premium state, the sticker tab, the rate dialog,
 * the hidden privacy item and the header's remove-ads row are checked after it, in that order,
 * because the "inApp" flag written midway changes the later results.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.editedStatus.EditStatusViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.TextRepeaterActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RateUsDialogNew
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.lastShownTime
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.Host
import java.time.Duration

/** The drawer of MainActivity: each item opens its screen or sends its intent. */
@RunWith(RobolectricTestRunner::class)
class MainDrawerTest {

    /** What an intent opens: its screen, or its action with its link or text. */
    private fun Intent?.what() = this?.component?.className ?: this?.let { "${it.action} ${it.dataString ?: it.getStringExtra(Intent.EXTRA_TEXT)}" }

    @Test
    fun eachItemOpensItsScreenOrSendsItsIntent() {
        shadowOf(Host.context as Application).grantPermissions(*storagePermissions)
        Host.goOnline()
        lastShownTime = 0 // the drawer's one-tap-a-second guard is process-wide
        val main = openMain()
        val nav = main.findViewById<NavigationView>(R.id.navView)
        val store = "https://play.google.com/store/apps/details?id=" + main.packageName
        /** Opens the drawer and taps [item], a second after the last tap; returns what it started. */
        fun tap(item: Int): String? {
            // Advances the clock a full second before each tap so the tap guard lets it through.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            main.findViewById<View>(R.id.ivDrawerIcon).performClick()
            // performIdentifierAction dispatches the item as a tap on it would, with no flags.
            nav.menu.performIdentifierAction(item, 0)
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(main).nextStartedActivity.what()
        }

        val table = listOf(
            R.id.nav_audio_item to AudioStatusViewerActivity::class.java.name,
            R.id.navWhatsAppWeb to WhatsAppWebActivity::class.java.name,
            R.id.nav_direct_chat to DirectMessageActivity::class.java.name,
            R.id.recoverChatFragment to PremiumActivity::class.java.name, // not premium
            R.id.textRepeaterFragment to TextRepeaterActivity::class.java.name,
            R.id.sevenDaysNavClick to SevenDayOlderActivity::class.java.name,
            R.id.navLanguageItem to LanguageActivity::class.java.name,
            R.id.navEditStatusItem to EditStatusViewActivity::class.java.name,
            R.id.nav_privacy_policy to "${Intent.ACTION_VIEW} https://policy.example/privacy.html",
            R.id.nav_share_app to "${Intent.ACTION_SEND} ${main.getString(R.string.app_name)}:\n$store",
            R.id.nav_more_app to "${Intent.ACTION_VIEW} https://play.google.com/store/apps/developer?id=Sample+Developer",
            R.id.nav_more_help to GuideScreenActivity::class.java.name,
        )
        // The item's resource entry name is the failure message, so a mismatch names its row.
        for ((item, expected) in table) assertEquals(main.resources.getResourceEntryName(item), expected, tap(item))

        // recover chat for a premium user without notification access: the access settings
        Host.prefs.edit().putBoolean("inApp", true).commit()
        // With "inApp" set and no listener access, recover chat sends the notification-listener
        // settings action. That intent has no data and no text, which is why what() ends in
        // "null".
        assertEquals("${Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS} null", tap(R.id.recoverChatFragment))

        // Create sticker starts nothing. Instead it moves the pager to tab 2.
        assertEquals(null, tap(R.id.nav_create_sticker))
        assertEquals(2, main.pager.currentItem)

        // Rate us shows a RateUsDialogNew, which is dismissed so it cannot be mistaken for a later
        // dialog.
        assertEquals(null, tap(R.id.nav_rate_us))
        assertTrue(ShadowDialog.getLatestDialog() is RateUsDialogNew && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // privacy settings: shown only when the consent stand-in requires privacy options (never)
        assertFalse(nav.menu.findItem(R.id.nav_privacy_setting).isVisible)

        // premium: the drawer header's remove-ads row
        nav.getHeaderView(0).findViewById<View>(R.id.removeAdsLayout).performClick()
        // The header row still leads to PremiumActivity, even though "inApp" is now true.
        assertEquals(PremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.what())
    }
}
