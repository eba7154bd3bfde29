/*
 * Shows the user's saved audio files in a list, keeps that list in step with storage through the
 * activity's AudioStatusViewModel, and deletes entries on request. onViewCreated resets the list,
 * starts collecting the view model's audio flow and checks permissions. The first emission builds
 * the adapter from the whole list, and later emissions append only the newest entry.
 * checkForAnyChanges, run from onResume, clears items and adapter so that the next emission
 * rebuilds the list. Deletion runs from the adapter's onDeleteRequest into deleteFileNow: on
 * Android 11 and up it sends a MediaStore delete request through intentSenderLauncher and finishes
 * in onIntentSenderResult, and below that it deletes the file directly, with selectedPosition and
 * pendingUris carrying the pending deletion between these steps.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.gallery

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLayoutBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.SavedAudioStatusAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.AudioStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestFragmentPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import model.AudioFile
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SavedAudioFragmentView : BaseSecondFragment() {

    /**
     * Assigned in onCreateView; every later use reads it through a local copy or a safe call, so a
     * null value skips the view update instead of throwing.
     */
    @JvmField
    var binding: ItemLayoutBinding? = null

    /**
     * Null until the first flow emission builds it in setAdapter; checkForAnyChanges and
     * onViewCreated set it back to null so the observer treats the next emission as a fresh list.
     */
    @JvmField
    var adapter: SavedAudioStatusAdapter? = null

    /**
     * Entries shown by the list; while it is empty and the adapter is null, the flow observer
     * rebuilds instead of appending, and isValidPosition checks delete positions against its size.
     */
    @JvmField
    var items = ArrayList<AudioFile>()

    /**
     * Scoped to the activity, so this fragment shares the view model instance with other fragments
     * of the same activity.
     */
    private val viewModelDelegate by activityViewModels<AudioStatusViewModel>()

    @JvmField
    val logTag = "SavedAudioFragmentView"

    /**
     * URIs gathered for the Android 11+ delete request; cleared once the system dialog returns,
     * whether the user confirmed or not, so a declined file is not resubmitted.
     */
    @JvmField
    var pendingUris: ArrayList<Uri>? = ArrayList()
    /**
     * Adapter position of the entry being deleted, recorded by onDeleteRequest; -1 means none and
     * fails isValidPosition.
     */
    @JvmField
    var selectedPosition: Int = -1

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; the system delete-confirmation result is routed to
     * onIntentSenderResult.
     */
    @JvmField
    val intentSenderLauncher =
        registerForActivityResult<IntentSenderRequest, ActivityResult>(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            onIntentSenderResult(result)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned view.
        val inflatedView = layoutInflater.inflate(R.layout.saved_audio_fragment_view, container, false)

        // Tracks which required view was not found, for the error message
        var missingViewId = R.id.allowPermissionBtn
        // Lookups are nested so the first missing view ends the chain with missingViewId naming
        // it; e.g. if the progress bar is absent, missingViewId stays R.id.progressBar and the
        // throw below reports it.
        val allowPermissionBtn = inflatedView.findViewById<MaterialButton>(R.id.allowPermissionBtn)
        if (allowPermissionBtn != null) {
            missingViewId = R.id.emptyView
            val emptyView = inflatedView.findViewById<MaterialTextView>(R.id.emptyView)
            if (emptyView != null) {
                missingViewId = R.id.progressBar
                val progressBar = inflatedView.findViewById<ProgressBar>(R.id.progressBar)
                if (progressBar != null) {
                    missingViewId = R.id.rvAudioStatus
                    val rvAudioStatus = inflatedView.findViewById<RecyclerView>(R.id.rvAudioStatus)
                    if (rvAudioStatus != null) {
                        // The root is cast to ConstraintLayout, so a layout whose root is another
                        // type throws ClassCastException here rather than the error below.
                        val itemLayoutBinding = ItemLayoutBinding(
                            inflatedView as ConstraintLayout,
                            allowPermissionBtn,
                            emptyView,
                            progressBar,
                            rvAudioStatus
                        )

                        binding = itemLayoutBinding

                        return itemLayoutBinding.rootLayout
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the resolved resource name makes the message
        // point at the missing ID.
        val missingId = "Missing required view with ID: "
        val res = inflatedView.resources
        val resolvedName = res.getResourceName(missingViewId)
        throw NullPointerException(missingId + resolvedName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Dismisses a delete dialog the adapter still shows so it does not outlive the view it
            // acts on; any exception is only logged, so teardown continues.
            if (adapter?.deleteDialog?.isShowing == true) {
                adapter?.deleteDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Synchronized on the fragment instance, the same monitor used by the blocks in onResume and
     * the flow observer.
     */
    @Synchronized
    fun checkForAnyChanges() {
        runSafely({
            val context = this.context
            if (context != null) {
                // Passes the current item count for the view model's comparison; the callback
                // below treats its call as a detected change and reloads.
                getViewModel().checkForAnyChangesInSavedAudios(
                    context,
                    items.size,
                ) {
                    // Launched on the fragment's lifecycle scope so the view changes run on the
                    // main thread rather than wherever the view model invokes the callback.
                    lifecycleScope
                        .launch {
                            Log.d(
                                logTag,
                                "File changes found executing fetch request"
                            )
                            val binding2 = binding
                            if (binding2 != null) {
                                val loader = binding2.loader as View?
                                if (loader != null) {
                                    loader.showView()
                                }
                            }
                            val binding3 = binding
                            if (binding3 != null) {
                                val contentView = binding3.contentView as View?
                                if (contentView != null) {
                                    contentView.hideView()
                                }
                            }
                            val binding4 = binding
                            if (binding4 != null) {
                                val emptyView2 = binding4.labelTwo as View?
                                if (emptyView2 != null) {
                                    emptyView2.hideView()
                                }
                            }
                            // Clearing items and nulling the adapter makes the flow observer take
                            // its rebuild branch when fetchSavedAudios emits, instead of appending
                            // a single entry.
                            items.clear()
                            adapter = null
                            getViewModel().fetchSavedAudios(context)
                        }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume: change")
        runSafely({
            // Rechecks storage on each return to the fragment, but only once permissions are held.
            if (hasStoragePermission()) {
                // The monitor is reentrant, so entering the synchronized checkForAnyChanges while
                // holding it here does not block.
                synchronized(this@SavedAudioFragmentView) {
                    checkForAnyChanges()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runSafely({
            Log.d(logTag, "onViewCreated() -> called")
            // Items and adapter are fields that outlive the view, so they are reset here to let
            // the first emission for the new view build a fresh adapter.
            items.clear()
            adapter = null
            logAnalyticsEvent("saved_audio_Screen_created", "screenCreatedAudioSavedStatus")
            attachObserverToViewModel()
            val binding2 = binding
            if (binding2 != null) {
                (binding2.labelOne as View).setOnClickHandler {
                    runSafely({
                        requestFragmentPermissions(
                            onSuccess = {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    var statusFolderExists: Boolean = false

                                    var safeStatusFolderPath: String? = null

                                    try {
                                        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                        // Builds the public Downloads path plus a Status Saver
                                        // folder; if resolving it throws, the path stays null and
                                        // the rest is skipped.
                                        val path = downloadsDir.toString() + File.separator + "Status Saver"
                                        safeStatusFolderPath = path
                                    } catch (t: Throwable) {
                                        t.printStackTrace()
                                    }

                                    if (safeStatusFolderPath != null) {
                                        val statusFolder = File(safeStatusFolderPath)
                                        statusFolderExists = statusFolder.exists()
                                        if (statusFolderExists) {
                                            lifecycleScope.launch {
                                                // With NEW_USER_KEY unset or false the list is shown
                                                // straight away; when it is true, permissions are
                                                // checked and the folder permission request follows.
                                                if (!sharedPreferences.getBoolean(
                                                        "NEW_USER_KEY", false
                                                    )
                                                ) {

                                                    sharedPreferences
                                                    checkForPermissions()
                                                    (binding?.labelOne as View?)?.hideView()
                                                    (binding?.contentView as View?)?.showView()
                                                } else {
                                                    checkForPermissions()

                                                    requestStatusSaverFolderPerms()
                                                }

                                            }

                                        } else {
                                            // With no folder yet, STATUS_FOLDER_KEY is stored as
                                            // true and labelTwo replaces labelOne.
                                            sharedPreferences.edit()
                                                ?.putBoolean("STATUS_FOLDER_KEY", true)
                                                ?.apply()
                                            (binding?.labelOne as View?)?.hideView()
                                            (binding?.labelTwo as View?)?.showView()

                                        }
                                    }
                                }

                            },
                            onCancel = {})

                    })

                }
            }
            // Runs on every view creation, so a user who already granted permission gets the list
            // state without tapping labelOne.
            checkForPermissions()
        })
    }

    private fun hasStoragePermission(): Boolean {
        // On Android 11 and up, when the activity is attached and all media permissions are held,
        // both branches yield true (the second returns NEW_USER_KEY only when it is true), so on
        // every version the result rests on the attachment and permission check alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activity = getActivity()
            if (activity != null && hasAllMediaPermissions(activity)) {
                if (!sharedPreferences.getBoolean("NEW_USER_KEY", false)
                ) {
                    sharedPreferences
                    true
                } else {
                    sharedPreferences.getBoolean(
                        "NEW_USER_KEY", false
                    )
                }
            } else {
                false
            }
        } else {
            val activity = getActivity()
            if (activity != null && hasAllMediaPermissions(activity)) {
                true
            } else {
                false
            }
        }
    }

    private fun getViewModel(): AudioStatusViewModel {
        return viewModelDelegate
    }

    private fun isValidPosition(position: Int): Boolean {
        // Rejects the -1 default and positions beyond a shorter list; e.g. with 3 items, positions
        // 0 to 2 pass and 3 fails.
        return items.isNotEmpty() && position >= 0 && position < items.size
    }

    private fun checkForPermissions() {

        Log.d("devlog", "checkForPermissions " + this.activity)
        runSafely({
            // Without permissions the views are left as they are.
            if (hasStoragePermission()) {
                Log.d("devlog", "checkForPermissions: true")

                val binding2 = binding
                if (binding2 != null) {
                    (binding2.labelOne as View?)?.hideView()
                }

                val model = getViewModel()
                val context = this.context
                if (context != null) {
                    // Asks whether any saved audio exists; only a false answer changes the views
                    // here, hiding the loader and showing labelTwo, while a true answer leaves the
                    // list to the flow observer.
                    model.savedAudiosAvailable(context) { response ->
                        lifecycleScope
                            .launch {
                                if (!response) {
                                    val binding3 = binding
                                    if (binding3 != null) {
                                        (binding3.loader as View?)?.let { it.hideView() }
                                    }
                                    val binding4 = binding
                                    if (binding4 != null) {
                                        (binding4.labelTwo as View?)?.showView()
                                    }
                                }
                            }
                    }
                }
            }
        })
    }

    private fun attachObserverToViewModel() {
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed and
        // starts again with the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            val status = getViewModel().audioStatusesFlow
            status.collect { response: ArrayList<AudioFile> ->
                val binding2 = binding
                if (binding2 != null) {
                    (binding2.loader as View?)?.let { it.hideView() }
                }
                runSafely({
                    // Both conditions must hold for a full rebuild; e.g. after checkForAnyChanges
                    // cleared items and adapter, an emission of 4 files fills items with all 4 and
                    // creates a new adapter.
                    if (items.isEmpty() && adapter == null) {
                        (this@SavedAudioFragmentView.binding?.labelOne as View?)?.hideView()
                        Log.d(
                            this@SavedAudioFragmentView.logTag,
                            "saved audios list is empty set adapter collected list size: ${response.size}"
                        )
                        items.addAll(response)
                        setAdapter(items)
                    } else {
                        Log.d(
                            this@SavedAudioFragmentView.logTag,
                            "saved audios list is not empty added single item collected list size: ${response.size}"
                        )
                        // Otherwise addItem appends at most one entry, run while holding the
                        // fragment's monitor.
                        synchronized(this@SavedAudioFragmentView) {
                            addItem(response)
                        }
                    }
                })

            }
        }
    }

    private fun setAdapter(filesList: ArrayList<AudioFile>) {
        runSafely({
            val binding2 = binding
            if (binding2 != null) {
                // Cast without a null check, so a missing loader throws here and the exception
                // goes to runSafely.
                val loader = binding2.loader as View
                loader.hideView()
                Log.d(logTag, "setAdapter: ${filesList.size}")
                val activity2 = this.activity
                if (activity2 != null) {
                    // Built from the list passed in, which the observer passes as items; with no
                    // activity attached, no new adapter is created.
                    adapter = SavedAudioStatusAdapter(filesList, activity2)
                }
                val contentView = binding2.contentView as RecyclerView
                contentView.adapter = adapter
                run {
                    val contentView2 = binding2.contentView as View
                    contentView2.showView()
                }
                // Each delete request from a row records its position for the later removal, then
                // starts the deletion inside runSafely.
                adapter?.onDeleteRequest = { file: AudioFile, adapterPosition: Int ->
                    selectedPosition = adapterPosition
                    runSafely({ deleteFileNow(file) })
                    Unit

                }
                // labelTwo is shown only for an empty list.
                if (filesList.isNotEmpty()) {
                    val emptyView = binding2.labelTwo as View
                    emptyView.hideView()
                } else {
                    val emptyView = binding2.labelTwo as View
                    emptyView.showView()
                }
            }
        })
    }

    private fun addItem(filesList: ArrayList<AudioFile>) {
        runSafely({
            // Only the last element of the emitted list is considered; e.g. an emission of 5 files
            // checks index 4, appends it if items lacks it, and notifies insertion at the new last
            // index.
            val lastInserted = filesList.size - 1
            if (lastInserted >= INITIAL_POSITION && filesList.isNotEmpty() && lastInserted < filesList.size) {
                val addedItem = filesList[lastInserted]
                if (!items.contains(addedItem)) {
                    this.items.add(addedItem)
                    adapter?.notifyItemInserted(items.size - 1)
                }
            }
        })
    }

    private fun deleteFileNow(file: AudioFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (this.isAdded && !this.isDetached) {
                // Without a content URI the deletion is abandoned and no dialog appears.
                val uri = file.uri ?: return
                // Added to the pending set, so the request below covers every URI still pending,
                // not only this one.
                pendingUris?.add(uri)

                // Scoped storage: the user has to confirm the deletion
                val resolver = context?.contentResolver
                // createDeleteRequest returns a PendingIntent; launching its intent sender shows
                // the system confirmation, whose answer arrives in onIntentSenderResult.
                val pending = if (context == null || resolver == null) null
                else pendingUris?.let { MediaStore.createDeleteRequest(resolver, it) }


                pending?.intentSender?.let { sender ->
                    val request = IntentSenderRequest.Builder(sender).build()
                    intentSenderLauncher.launch(request)
                }
            }

        } else {
            // Below Android 11 the file is deleted directly, which needs a File; entries without
            // one are skipped.
            val toDelete = file.file ?: return
            if (toDelete.exists() && isAdded && !this.isDetached) {
                // The finally block deletes the file on disk even when the resolver call throws or
                // a null context returns from the method; an exception is only logged, and
                // deletion still goes on to the scan and list updates.
                val shouldProceed = try {
                    val uri = file.uri ?: Uri.fromFile(toDelete)
                    context?.contentResolver?.delete(uri, null, null) ?: return
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                } finally {
                    toDelete.delete()
                }

                if (shouldProceed) {

                    val scanContext = context
                    if (scanContext != null) {
                        val absolutePath = toDelete.absolutePath
                        try {
                            // Rescans the removed path so the media store drops its entry.
                            MediaScannerConnection.scanFile(
                                scanContext,
                                arrayOf(absolutePath),
                                null,
                                null
                            )
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }


                    // Removal goes through the adapter, using the position recorded by
                    // onDeleteRequest.
                    if (isValidPosition(selectedPosition)) {
                        adapter?.removeItem(selectedPosition)
                    }

                    // Once nothing is left, the empty label replaces the loader.
                    if (items.isEmpty()) {
                        (binding?.labelTwo as View?)?.showView()
                        (binding?.loader as View?)?.hideView()

                    }

                    pendingUris?.clear()
                }

            }
        }

    }

    private fun onIntentSenderResult(result: ActivityResult) {
        runSafely({
            // Only a confirmed deletion on Android 11 and up removes the row; any other result
            // just drops the pending URIs so they are not resubmitted with the next delete
            // request.
            if (result.resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    logAnalyticsEvent(
                        "saved_sticker_delete_fromList_above_11",
                        "deletingSavedStatusAbove11done"
                    )
                    pendingUris?.clear()
                    Log.d("devlog", "${selectedPosition}: ")

                    if (isValidPosition(selectedPosition)) {
                        adapter?.removeItem(selectedPosition)
                    }

                    if (items.isEmpty()) {
                        (binding?.labelTwo as View?)?.showView()
                        (binding?.loader as View?)?.hideView()
                    }
                }
            } else {
                pendingUris?.clear()
            }
        })
    }

    companion object {
        /**
         * Smallest index that addItem accepts as the last position of an emitted list.
         */
        const val INITIAL_POSITION = 0
    }
}
