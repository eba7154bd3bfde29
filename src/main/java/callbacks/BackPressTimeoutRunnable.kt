package callbacks

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity

/**
 * Ends the main screen's "press back again" window: BackPressHandler arms it (fromNotification =
 * true) with the first press and posts this 2000 ms later, so a second press after that shows the
 * hint again instead of opening the exit screen.
 */
class BackPressTimeoutRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        // Only closes the window, so the next back press counts as a first press again.
        activity.fromNotification = false
    }
}
