/*
 * Closes the main drawer from its start edge when a consent form finishes, ignoring the FormError.
 * Any failure, such as a failed DrawerLayout cast, is printed instead of thrown.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.core.view.GravityCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.google.android.ump.FormError

internal class CloseDrawerOnConsentResult(private val activity: MainActivity) : Function1<FormError?, Unit> {
    override fun invoke(p1: FormError?) {
        try {
            (activity.binding.contentView as androidx.drawerlayout.widget.DrawerLayout).closeDrawer(GravityCompat.START)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
