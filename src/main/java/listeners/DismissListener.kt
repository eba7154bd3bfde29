package listeners

import android.content.DialogInterface
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.RecentWFragment

/**
 * Set on the Recent screen's folder-permission dialog: once it is closed, however, the screen lets
 * go of it.
 */
class DismissListener(private val fragment: RecentWFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.permissionDialog = null
    }
}
