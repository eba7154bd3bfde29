package com.pelvavex.statusdownloader.videodownload.statussaverapp

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.LauncherActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PublicPrivacyActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.StartAppActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.classes.AppController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** The program's start: the launcher, the privacy screen and the start screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication() as AppController
    private val prefs = app.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE)

    private fun launcherOpens(): Intent {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(launcher.isFinishing)
        return shadowOf(launcher).nextStartedActivity
    }

    @Test
    fun firstLaunchShowsThePrivacyScreen() {
        assertEquals(PublicPrivacyActivity::class.java.name, launcherOpens().component?.className)
    }

    @Test
    fun acceptStoresTheAgreementAndOpensTheStartScreen() {
        val privacy = Robolectric.buildActivity(PublicPrivacyActivity::class.java).setup().get()
        privacy.findViewById<View>(R.id.mbAccept).performClick()
        assertTrue(prefs.getBoolean("PrivacyAgree", false))
        assertEquals(StartAppActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component?.className)
        // once agreed, the next launch goes straight to the start screen
        assertEquals(StartAppActivity::class.java.name, launcherOpens().component?.className)
    }

    @Test
    fun policyLinkWithoutNetworkSaysSo() {
        // Robolectric's default network has no internet capability
        val privacy = Robolectric.buildActivity(PublicPrivacyActivity::class.java).setup().get()
        privacy.findViewById<View>(R.id.tvPrivacyLink).performClick()
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(privacy).nextStartedActivity)
    }

    @Test
    fun storedLanguageIsAppliedAtStart() {
        prefs.edit().putString("LANG_SELECT", "fr").commit()
        app.onCreate()
        assertEquals("fr", Locale.getDefault().language)
    }
}
