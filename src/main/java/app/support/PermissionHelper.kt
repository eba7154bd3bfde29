/*
 * A single function builds one Dexter request per call: the given permissions, a
 * MultiplePermissionsHandler for the result, a DeferredAction for request errors, then check()
 * starts it.
 */
package app.support

import android.app.Activity
import app.data.DeferredAction
import app.permissions.MultiplePermissionsHandler
import app.permissions.PermissionDialogHelper.PermissionCallback
import com.karumi.dexter.Dexter

/** Asks for runtime permissions through Dexter and reports the outcome to the callback. */
object PermissionHelper {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: PermissionCallback) {
        Dexter.withContext(activity)
            .withPermissions(*permissions)
            .withListener(MultiplePermissionsHandler(activity, callback, null))
            .withErrorListener(DeferredAction(callback, activity, 2))
            .check()
    }
}
