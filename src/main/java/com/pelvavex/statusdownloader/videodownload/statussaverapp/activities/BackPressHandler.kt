/*
 * Decides what the back button does on the main screen by walking a fixed order of checks and
 * acting on the first that applies. An exit_screen extra on the intent finishes the activity. An
 * open drawer is closed. A page other than the first returns to page 0. Otherwise the exit screen
 * opens, either at once or only after a second press. The outcome depends on state kept on
 * MainActivity (lastBackPressTime, firstVisitPending, fromNotification) and on the isFirstInstall
 * preference, all of which earlier presses change. BackPressTimeoutRunnable is posted two seconds
 * after the hint toast.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.drawerlayout.widget.DrawerLayout
import app.binding.ActivityMainBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showToast

import callbacks.BackPressTimeoutRunnable

internal class BackPressHandler(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Presses are ignored until lastBackPressTime has passed. The double-press exit path sets
        // it one second ahead, so a press within that second does nothing.
        if (activity.lastBackPressTime <= System.currentTimeMillis()) {
            try {
                val viewBinding = activity.binding
                // The casts assume footerView holds an ActivityMainBinding and contentView is a
                // DrawerLayout. If either cast fails, the exception is caught below and the press
                // has no effect.
                val contentCard = (viewBinding.footerView as ActivityMainBinding).contentMain
                val intent = activity.intent
                // The extra defaults to false, so only intents that explicitly set exit_screen
                // finish the activity directly.
                if (intent.getBooleanExtra("exit_screen", false)) {
                    activity.finish()
                } else {
                    val drawerLayout = (viewBinding.contentView as DrawerLayout)
                    // 8388611 is the START edge gravity
                    if (drawerLayout.isDrawerOpen(8388611)) {
                        (viewBinding.contentView as DrawerLayout).closeDrawer(8388611)
                    } else {
                        val priceView = contentCard.viewPager
                        // Any page after the first is reset to page 0 instead of leaving. For
                        // example, on page 2 one press moves to page 0, and only a later press
                        // reaches the exit logic.
                        if (priceView.currentItem > 0) {
                            logAnalyticsEvent(
                                "main_screen_backPress_position_" + priceView.currentItem,
                                "SetWhatsAppStatus"
                            )
                            priceView.currentItem = 0
                        } else {
                            val sharedPreferences = activity.sharedPreferences
                            // The preference defaults to true, so the first root-level back press
                            // after install opens the exit screen at once. It then stores false,
                            // so later presses take the other branch.
                            if (sharedPreferences.getBoolean("isFirstInstall", true)) {
                                activity.firstVisitPending = false
                                sharedPreferences.edit().putBoolean("isFirstInstall", false).apply()
                                val exitActivityIntent =
                                    Intent(activity, ExitActivity::class.java)
                                activity.startActivity(exitActivityIntent)
                                activity.showWhatsAppInterAdIfNeeded()
                            } else {
                                // firstVisitPending is cleared before the exit screen opens, so
                                // this direct route is taken once each time the flag is set to
                                // true elsewhere.
                                if (activity.firstVisitPending) {
                                    activity.firstVisitPending = false
                                    logAnalyticsEvent(
                                        "main_screen_backPress_position_" + priceView.currentItem,
                                        "openingExitScreen"
                                    )
                                    val exitActivityIntent =
                                        Intent(activity, ExitActivity::class.java)
                                    activity.startActivity(exitActivityIntent)
                                    activity.showWhatsAppInterAdIfNeeded()
                                } else {
                                    // First press only shows a hint; a second press within the timeout opens the exit screen
                                    if (!activity.fromNotification) {
                                        activity.fromNotification = true
                                        val message =
                                            activity.getString(R.string.please_click_back_again)
                                        activity.showToast(
                                            activity,
                                            message
                                        )
                                        val handler = Handler(Looper.getMainLooper())
                                        // The runnable is posted on the main looper to run 2000 ms
                                        // after the hint toast is shown.
                                        handler.postDelayed(BackPressTimeoutRunnable(activity), 2000L)
                                    } else {
                                        activity.lastBackPressTime =
                                            System.currentTimeMillis() + 1000L
                                        logAnalyticsEvent(
                                            "main_screen_backPress_position_" + priceView.currentItem,
                                            "openingExitScreen"
                                        )
                                        val exitActivityIntent =
                                            Intent(activity, ExitActivity::class.java)
                                        activity.startActivity(exitActivityIntent)
                                        activity.showWhatsAppInterAdIfNeeded()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as a failed cast or a failed activity launch, is only
                // printed and otherwise swallowed.
                e.printStackTrace()
            }
        }
    }
}
