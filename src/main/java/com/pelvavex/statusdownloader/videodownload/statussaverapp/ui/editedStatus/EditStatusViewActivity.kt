/*
 * Shows the media files of the Downloads/Status Saver/Edited Status folder in a three-column grid,
 * gates loading behind media permissions, and deletes items through the system confirmation on
 * Android 11 and later. onCreate creates the folder, checks permissions and asks
 * EditedStatusViewModel to fetch files. A collector of editedStatusFlow builds the adapter on the
 * first usable emission and later only appends each list's last item. Later resumes ask the view
 * model for changes and, if any, reset the list and adapter so the next emission rebuilds them. A
 * delete request stores selectedPosition, and the launcher result uses it to remove that row.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.editedStatus

import android.app.RecoverableSecurityException
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.GalleryBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.GalleryAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.GridLayoutManagerWrapper
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestActivityPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import model.MediaItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.io.File

class EditStatusViewActivity : BaseActivity() {
    /**
     * Set to null in onDestroy, so every later access goes through a safe call.
     */
    private var binding: GalleryBinding? = null
    /**
     * Null doubles as "grid not built yet": the flow collector builds a new adapter only while
     * this is null and editedStatusList is empty, and onResume nulls it to force a rebuild.
     */
    private var adapter: GalleryAdapter? = null
    /**
     * Passed to GalleryAdapter as its item list in showFile; later appends here are followed by
     * notifyItemInserted so the grid shows them.
     */
    private val editedStatusList = arrayListOf<MediaItem>()
    private var viewModel: EditedStatusViewModel? = null
    /**
     * Row of the item whose deletion was last requested; -1 until the first request, and checked
     * with isValidIndex before use.
     */
    private var selectedPosition = -1
    /**
     * Starts true and is cleared by the first onResume, so only later resumes look for file
     * changes.
     */
    private var skipNextResume = true
    private val logTag = "EditStatusViewActivity"

    /** Runs once media access is granted and the folder is there: load the edited statuses. */
    private var editedStatusFolderPermsGranted: (() -> Unit)? = null

    /** Runs once access to the Status Saver folder is granted: re-check whether it is empty. */
    private var statusFolderPermsGranted: (() -> Unit)? = null

    // Result of the system delete confirmation for the selected item
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            runSafely {
                // RESULT_OK means the user confirmed the system dialog, which removes the file
                // itself; this block only brings the scanner, view model and grid up to date.
                if (result.resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    logAnalyticsEvent(
                        "saved_sticker_delete_fromList_above_11",
                        "deletingSavedStatusabove11done"
                    )
                    // selectedPosition may still be -1 or point past the end if the list changed
                    // while the dialog was open.
                    if (adapter?.isValidIndex(selectedPosition) == true) {
                        val file = adapter?.files?.get(selectedPosition)?.file ?: return@runSafely
                        val filePath = file.absolutePath
                        try{
                            // Re-scans the path with no MIME type or callback, so the media index
                            // catches up with the removed file; a scan failure is only logged and
                            // the row is still removed.
                            MediaScannerConnection.scanFile(
                                this,
                                arrayOf(filePath),
                                null,
                                null
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        // The file is read before removeAt, which shifts every later row down by
                        // one; notifyItemRemoved must use the same index after the removal so the
                        // grid animates the right row.
                        viewModel?.removeEditedStatus(file.absolutePath)
                        adapter?.files?.removeAt(selectedPosition)
                        adapter?.notifyItemRemoved(selectedPosition)
                        // Removing the last remaining row switches to the empty view.
                        if (adapter?.files?.isEmpty() == true) {
                            binding?.emptyView?.showView()
                        }
                    }
                }
            }
        }

    /**
     * Dialogs still open when the activity goes away are dismissed here; the repost dialog uses
     * dismissAllowingStateLoss because instance state may already be saved at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            adapter?.deleteDialog?.let {
                if (it.isShowing) it.dismiss()
            }
            adapter?.repostDialog?.let {
                if (it.dialog?.isShowing == true) {
                    it.dismissAllowingStateLoss()
                }
            }
            // Dropping these references lets queued callbacks fall through their safe calls
            // instead of touching released views.
            adapter = null
            binding = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The first resume follows onCreate, which already loads the files
            if (!skipNextResume) {
                viewModel?.let { vm ->
                    vm.viewModelScope.launch {
                        // When the view model reports changes, the list is cleared and the grid
                        // emptied, a progress bar shows for 500 ms, then the adapter is detached
                        // and nulled before refetching. With the list empty and the adapter null,
                        // the collector's first branch builds a fresh grid from the next emission.
                        vm.checkAnyFileChangesInEditedStatus(this@EditStatusViewActivity,
                            onChanged = {
                                lifecycleScope.launch {
                                    editedStatusList.clear()
                                    adapter?.notifyDataSetChanged()
                                    binding?.progressBar?.showView()
                                    delay(500)
                                    binding?.rvGallery?.adapter = null
                                    adapter = null
                                    viewModel?.fetchEditedStatusFiles(this@EditStatusViewActivity)
                                }
                            }
                        )
                    }
                }
            } else {
                skipNextResume = false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runSafely {
            binding = GalleryBinding.inflate(layoutInflater, null, false)
            setContentView(binding?.root)
            logAnalyticsEvent("edit_status_screen_Created", "screenCreated")
            binding?.emptyViewGroup?.hideView()

            // Makes sure the Downloads/Status Saver/Edited Status folder exists, creating missing
            // parents; a failure is only logged.
            val editedStatusPath = try {
                val editedStatusDir = File(
                    "${
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).path
                    }${File.separator}Status Saver${File.separator}Edited Status"
                )

                if (!editedStatusDir.exists()) {
                    editedStatusDir.mkdirs()
                }
                editedStatusDir.absolutePath

            } catch (error: Throwable) {
                error.printStackTrace()
            }

            // ViewModelProvider returns the same view model across configuration changes, so a
            // rotation does not lose the fetched list.
            viewModel = ViewModelProvider(this).get(EditedStatusViewModel::class.java)

            // Used when permission is granted after the user taps the button: hides the button,
            // shows progress, then checks emptiness and fetches the files.
            editedStatusFolderPermsGranted = {
                runSafely {
                    binding?.allowPermissionBtn?.hideView()
                    binding?.progressBar?.showView()
                    checkIfEditedStatusIsEmpty()
                    viewModel?.fetchEditedStatusFiles(this)
                }
            }
            // Startup path when permissions are already held: starts the fetch, then checks
            // emptiness to pick between the grid and the empty view.
            val action = {
                binding?.progressBar?.showView()
                viewModel?.fetchEditedStatusFiles(this)
                checkIfEditedStatusIsEmpty()
            }
            runSafely {
                // Without media permissions only the allow button stays visible; nothing is
                // fetched until the user grants access.
                if (!hasAllMediaPermissions(this)) {
                    binding?.allowPermissionBtn?.showView()
                    hideWhenPermissionButtonShow()
                } else {
                    // On Android 11 and later the parent Status Saver folder is checked. If it is
                    // missing, STATUS_FOLDER_KEY is stored as true and the grid is shown before
                    // loading; either way action runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val statusFolderPath = try {
                            "${
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS
                                ).toString()
                            }${File.separator}Status Saver"
                        } catch (error: Throwable) {
                            error.printStackTrace()
                            null
                        }

                        // Null only when building the path threw, and then nothing is loaded.
                        if (statusFolderPath != null) {
                            val statusFolder = File(statusFolderPath)

                            if (statusFolder.exists()) {
                                action()
                            } else {
                                sharedPreferences
                                    .edit()
                                    ?.putBoolean(
                                        "STATUS_FOLDER_KEY",
                                        true
                                    )
                                    ?.apply()
                                binding?.allowPermissionBtn?.hideView()
                                binding?.rvGallery?.showView()
                                action()
                            }
                        }
                    } else {
                        action()
                    }
                }
            }

            // The collector runs in lifecycleScope, so it stops when the activity is destroyed.
            lifecycleScope.launch {
                viewModel?.editedStatusFlow?.collect { list ->
                    runSafely {
                        // The first branch builds the grid from the whole list; every later
                        // emission goes to the append branch.
                        if (editedStatusList.isEmpty() && adapter == null) {
                            Log.d(
                                logTag,
                                "Files list is empty set adapter collected list size: ${list.size}"
                            )
                            editedStatusList.addAll(list)
                            // When the list is empty, showFile shows the empty view and builds no
                            // adapter, so adapter stays null and the next emission takes this
                            // branch again. The lambda runs when the adapter deletes a file: it
                            // shows the empty view once no rows remain and passes the path to the
                            // view model.
                            editedStatusList.showFile(binding!!, this@EditStatusViewActivity) {
                                if (adapter?.files?.isEmpty() == true) {
                                    binding?.emptyView?.showView()
                                }
                                viewModel?.removeEditedStatus(it)
                            }

                            // Set after showFile because showFile creates the adapter; if no
                            // adapter was built, this assignment is skipped.
                            adapter?.onShareClick = { uri, filePath, pos ->
                                selectedPosition = pos
                                runSafely {
                                    // Below Android 11 this callback does nothing.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        if (isFinishing) return@runSafely

                                        try {
                                            val pendingIntent =
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                    // Builds the system "delete this item?" request for
                                                    // the item's content URI; the user's answer arrives
                                                    // in intentSenderLauncher.
                                                    MediaStore.createDeleteRequest(
                                                        contentResolver,
                                                        listOf(uri)
                                                    ).intentSender
                                                } else null

                                            pendingIntent?.let {
                                                intentSenderLauncher.launch(
                                                    IntentSenderRequest.Builder(it).build()
                                                )
                                            }
                                        } catch (securityException: Exception) {
                                            // Only a RecoverableSecurityException is acted on, by
                                            // launching its user action through the same launcher;
                                            // any other exception is swallowed.
                                            val recoverableSecurityException =
                                                securityException as? RecoverableSecurityException
                                            recoverableSecurityException?.userAction?.actionIntent?.let {
                                                intentSenderLauncher.launch(
                                                    IntentSenderRequest.Builder(it.intentSender)
                                                        .build()
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            // Only the last element of each new emission is appended. Example:
                            // editedStatusList has 4 items and the flow emits 5; list[4] is added
                            // at index 4 and notifyItemInserted(4) runs. Items that differ at
                            // other positions are not picked up.
                            synchronized(this@EditStatusViewActivity) {
                                runSafely {
                                    val lastIndex = list.size - 1
                                    // lastIndex >= 0 is what rejects an empty list.
                                    if (lastIndex >= 0 && list.isNotEmpty() && lastIndex < list.size) {
                                        val lastItem = list[lastIndex]
                                        // contains relies on MediaItem equality to skip an item
                                        // that was already appended.
                                        if (!editedStatusList.contains(lastItem)) {
                                            editedStatusList.add(lastItem)
                                            adapter?.notifyItemInserted(editedStatusList.size - 1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            binding?.top1?.showView()
            binding?.btnBack?.setOnClickHandler { finish() }
            // Tapping the button requests permissions; onGranted checks them again because the
            // request can succeed without every media permission being granted.
            binding?.allowPermissionBtn?.setOnClickHandler {
                runSafely {
                    val onGranted = {
                        if (!hasAllMediaPermissions(this)) {
                            binding?.allowPermissionBtn?.showView()
                            hideWhenPermissionButtonShow()
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val statusFolderPath = try {
                                    "${
                                        Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOWNLOADS
                                        ).toString()
                                    }${File.separator}Status Saver"
                                } catch (error: Throwable) {
                                    error.printStackTrace()
                                    null
                                }

                                if (statusFolderPath != null) {
                                    val statusFolder = File(statusFolderPath)

                                    if (statusFolder.exists()) {
                                        // The check reports back through a callback, so the view
                                        // changes are sent through lifecycleScope. An empty folder
                                        // stores STATUS_FOLDER_KEY and shows the empty view;
                                        // otherwise the grid is shown and the files are loaded.
                                        viewModel?.checkEditedStatusIsEmpty(this) { value: Boolean ->
                                            lifecycleScope.launch {
                                                if (value) {
                                                    this@EditStatusViewActivity.sharedPreferences
                                                        .edit()
                                                        ?.putBoolean(
                                                            "STATUS_FOLDER_KEY",
                                                            true
                                                        )
                                                        ?.apply()
                                                    binding?.allowPermissionBtn?.hideView()
                                                    binding?.emptyView?.showView()
                                                } else {
                                                    binding?.allowPermissionBtn?.hideView()
                                                    binding?.rvGallery?.showView()
                                                    editedStatusFolderPermsGranted?.invoke()
                                                }
                                            }
                                        }
                                    } else {
                                        // A missing Status Saver folder is treated as having
                                        // nothing to show: the key is stored and only the empty
                                        // view is visible.
                                        this@EditStatusViewActivity.sharedPreferences
                                            .edit()
                                            ?.putBoolean(
                                                "STATUS_FOLDER_KEY",
                                                true
                                            )
                                            ?.apply()
                                        binding?.allowPermissionBtn?.hideView()
                                        binding?.rvGallery?.hideView()
                                        binding?.emptyView?.showView()
                                    }
                                }
                            } else {
                                // Below Android 11 no folder check is made and the files are
                                // loaded at once.
                                editedStatusFolderPermsGranted?.invoke()
                            }
                        }
                    }

                    // A cancelled request changes nothing, so the allow button stays on screen.
                    val onDenied = {

                    }

                    requestActivityPermissions(
                        onSuccess = { onGranted() },
                        onCancel = onDenied
                    )
                }
            }

            // The system back action closes the screen the same way the back button does.
            backPressActivity {
                finish()
            }

            // Re-runs only the emptiness check, without fetching files.
            statusFolderPermsGranted = {
                runSafely {
                    checkIfEditedStatusIsEmpty()
                }
            }
        }
    }

    /**
     * Hides the progress bar and shows the grid when the folder has files, or the empty view when
     * it has none; the other view is left in whatever state it had.
     */
    private fun checkIfEditedStatusIsEmpty() {
        runSafely {
            viewModel?.checkEditedStatusIsEmpty(this) { value ->
                lifecycleScope.launch {
                    if (!value) {
                        binding?.progressBar?.hideView()
                        binding?.rvGallery?.showView()
                    } else {
                        binding?.progressBar?.hideView()
                        binding?.emptyView?.showView()
                    }
                }

            }
        }
    }

    /**
     * Leaves the permission button as the only content, so no stale grid, empty message or spinner
     * shows behind it.
     */
    private fun hideWhenPermissionButtonShow() {
        runSafely {
            binding?.let { binding ->
                binding.rvGallery.hideView()
                binding.emptyView.hideView()
                binding.progressBar.hideView()
            }
        }
    }

    /**
     * Called on editedStatusList. An empty list shows the empty view and leaves the activity's
     * adapter untouched; otherwise a new GalleryAdapter over this list is set on a three-column
     * grid and assigned to the adapter field, which the collector then uses.
     */
    private fun ArrayList<MediaItem>.showFile(
        binding: GalleryBinding,
        activity: EditStatusViewActivity,
        onDeleteFile: (String) -> Unit
    ) {

        runSafely {
            binding.apply {
                if (this@showFile.isEmpty()) {
                    progressBar.hideView()
                    emptyView.showView()
                    rvGallery.hideView()
                    return@runSafely
                }

                rvGallery.layoutManager = GridLayoutManagerWrapper(activity, 3)
                adapter = GalleryAdapter(this@showFile, activity, true, onDeleteFile)
                rvGallery.adapter = adapter

                progressBar.hideView()
                emptyView.hideView()
                rvGallery.showView()
            }
        }
    }

    companion object {
        const val defaultPosition = 0
    }
}
