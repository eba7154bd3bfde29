package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.core.view.GravityCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import consent.ConsentFormError

/**
 * Consent form completion handler: closes the start drawer whether or not an error was passed.
 */
internal class CloseDrawerOnConsentResult(private val activity: MainActivity) : Function1<ConsentFormError?, Unit> {
    override fun invoke(p1: ConsentFormError?) {
        try {
            activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
