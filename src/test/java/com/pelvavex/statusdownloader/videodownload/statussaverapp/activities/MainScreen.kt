package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** MainActivity as the start screen opens it: the intent its start button sends. */
internal fun openMain(): MainActivity {
    // Goes through the start screen so MainActivity receives the same intent it gets in normal
    // use.
    val start = Robolectric.buildActivity(StartAppActivity::class.java).setup().get()
    start.findViewById<View>(R.id.btnStartApp).performClick()
    // Returns MainActivity already opened with that intent.
    return openMain(shadowOf(start).nextStartedActivity)
}

/** MainActivity opened by [intent], resumed (the tabs are set up on the first resume). */
internal fun openMain(intent: Intent): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

/**
 * Looks the pager up by id on every access.
 */
internal val MainActivity.pager: ViewPager get() = findViewById(R.id.viewPager)
