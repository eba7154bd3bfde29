package app.support

import android.os.SystemClock
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.startTimeMillis
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.stopTimeMillis

/**
 * Passes a click on only when a second has gone by since the last one passed. Mode 0 and mode 1
 * keep separate clocks (startTimeMillis and stopTimeMillis), so the two kinds of buttons do not
 * block each other.
 */
class ThrottledClickListener(private val onClick: (View) -> Unit, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // elapsedRealtime does not jump when the wall clock is changed, so the one-second gap
        // holds.
        val now = SystemClock.elapsedRealtime()
        val last = if (mode == 0) startTimeMillis else stopTimeMillis
        // 0 means no click has passed yet. Example: a pass at 5000 ms blocks clicks up to 5999,
        // and one at 6000 goes through.
        if (last != 0L && now - last < 1000L) return
        if (mode == 0) startTimeMillis = now else stopTimeMillis = now
        this.onClick.invoke(v)
    }
}
