/*
 * Lets a fragment ask the user, through the system folder-tree picker, for access to two fixed
 * storage folders, and records success. Each request method launches its own launcher, and that
 * launcher's result goes to a companion handler that checks the returned tree URI by exact string
 * match. On a match, the handler sets a boolean in the injected SharedPreferences and persists the
 * URI permission. On a mismatch, it shows a toast and logs an analytics event. Only the media path
 * runs the instance and global callbacks.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showFragmentToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.statusSaverTreeUri
import javax.inject.Inject

open class BaseSecondFragment : Hilt_BaseSecondFragment() {
    /**
     * Per-fragment hook that runs after an accepted media folder result; when it is null, nothing
     * runs.
     */
    var folderCallback: (() -> Unit)? = null

    /**
     * Registered in a property initializer so that registration happens during construction,
     * before the fragment is created, as the Activity Result API requires.
     */
    val statusFolderLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onStatusFolderResult(this, result)
        }
    val mediaFolderLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onMediaFolderResult(this, result)
        }

    /**
     * Opens the picker at the status folder document. Below API 26 it does nothing, and no result
     * ever arrives.
     */
    fun requestStatusSaverFolderPerms() {
        runSafely {
            if (Build.VERSION.SDK_INT >= 26) {
                val initialUri =
                    DocumentsContract.buildDocumentUri(
                        documentsAuthority,
                        statusFolderDocId
                    )
                statusFolderLauncher.launch(
                    Intent("android.intent.action.OPEN_DOCUMENT_TREE").apply {
                        putExtra("android.provider.extra.INITIAL_URI", initialUri)
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. The user may still pick any
                        // tree, which is why the result handler checks the URI.
                        addFlags(1)
                    },
                    null
                )
            }
        }
    }

    /**
     * Follows the same flow as the status request, but starts at the media folder document and
     * reports to onMediaFolderResult.
     */
    fun openAndroidMediaFolder() {
        Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia")
        runSafely {
            if (Build.VERSION.SDK_INT >= 26) {
                val initialUri =
                    DocumentsContract.buildDocumentUri(
                        documentsAuthority,
                        mediaFolderDocId
                    )
                mediaFolderLauncher.launch(
                    Intent("android.intent.action.OPEN_DOCUMENT_TREE").apply {
                        putExtra("android.provider.extra.INITIAL_URI", initialUri)
                        addFlags(1)
                    },
                    null
                )
            }
        }
    }

    companion object {
        /**
         * Shared by every instance and held in the companion, so it outlives any single fragment.
         * It runs on each accepted media result.
         */
        var globalFolderCallback: (() -> Unit)? = null

        private fun onMediaFolderResult(
            baseSecondFragment: BaseSecondFragment,
            activityResult: ActivityResult
        ) {
            // -1 is Activity.RESULT_OK. A cancelled picker skips all handling and shows no toast.
            if (activityResult.resultCode == -1) {
                runSafely {
                    val intent = activityResult.data
                    // The match is exact on the string form. A subfolder such as Android/media/x
                    // is rejected, and so is a null intent, whose string form is "null".
                    if ("${intent?.data}" != "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia") {
                        baseSecondFragment.showFragmentToast(
                            baseSecondFragment.getString(
                                R.string.selected_path_is_not_valid_try_again
                            )
                        )
                        logAnalyticsEvent(
                            "permission_folder_not_accepted",
                            "permissionNotAccepted"
                        )
                    } else {
                        // Both callbacks run before the preference is written, so a callback that
                        // reads MEDIA_FOLDER_KEY still sees its earlier value.
                        baseSecondFragment.folderCallback?.invoke()
                        globalFolderCallback?.invoke()
                        baseSecondFragment.sharedPreferences.edit()
                            ?.putBoolean("MEDIA_FOLDER_KEY", true)
                            ?.apply()
                        val data = intent?.data
                        if (data != null) {
                            // Persists read access only (flag 1) through the activity's resolver.
                            // If the fragment is detached, activity is null and nothing is
                            // persisted.
                            baseSecondFragment.activity?.contentResolver?.takePersistableUriPermission(
                                data,
                                1
                            )
                        }
                    }
                }
            }
        }

        /**
         * Unlike the media handler, this one runs no callbacks on success.
         */
        private fun onStatusFolderResult(
            baseSecondFragment: BaseSecondFragment,
            activityResult: ActivityResult
        ) {
            if (activityResult.resultCode == -1) {
                runSafely {
                    val intent = activityResult.data
                    // Accepted only when the returned tree URI string equals statusSaverTreeUri
                    // exactly.
                    if ("${intent?.data}" != statusSaverTreeUri) {
                        baseSecondFragment.showFragmentToast(
                            baseSecondFragment.getString(
                                R.string.selected_path_is_not_valid_try_again
                            )
                        )
                        logAnalyticsEvent(
                            "permission_folder_not_accepted",
                            "permissionNotAccepted"
                        )
                    } else {
                        baseSecondFragment.sharedPreferences.edit()
                            ?.putBoolean("STATUS_FOLDER_KEY", true)
                            ?.apply()
                        val data = intent?.data
                        if (data != null) {
                            // Flag 3 combines the read (1) and write (2) grants, and the call goes
                            // through the application context's resolver.
                            baseSecondFragment.context?.applicationContext?.contentResolver?.takePersistableUriPermission(
                                data,
                                3
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Document IDs in primary:path form; each is joined with the authority below to build the
     * picker's initial URI.
     */
    val statusFolderDocId: String = "primary:Download/Status Saver"
    val mediaFolderDocId: String = "primary:Android/media"
    val documentsAuthority: String = "com.android.externalstorage.documents"

    /**
     * Hilt injects this when the fragment attaches, and reading it before then throws. In this
     * class it is read only in result handlers, which run after attachment.
     */
    @Inject
    lateinit var sharedPreferences : SharedPreferences
}
