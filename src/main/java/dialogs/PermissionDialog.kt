package dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R

/**
 * Offered once on Android 11 and later, before the statuses folder is granted: it says why the
 * app asks for the Android/media folder, and its allow button runs onAllowBtnCallback (the screen
 * then opens the folder picker).
 */
class PermissionDialog(
    activity: Activity,
    private val onAllowBtnCallback: () -> Unit,
) : Dialog(activity) {
    init {
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.WHITE)
            addView(TextView(activity).apply {
                text = activity.getString(R.string.media_folder_permission_message)
                setTextColor(Color.BLACK)
            })
            addView(Button(activity).apply {
                id = R.id.allowPermission
                text = activity.getString(R.string.label_allow_permission)
                setOnClickListener { onAllowBtnCallback() }
            })
        }
        setContentView(content)
    }
}
