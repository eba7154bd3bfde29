/*
 * Shows video statuses from an activity-scoped view model in a three-column grid, and handles the
 * permission checks and loading that come before them. onViewCreated resets local state, starts
 * collecting videosFlow and wires the permission button, while onResume either re-checks
 * permission and starts a fetch when nothing is loaded, or asks the view model for file changes to
 * refresh rows. Collected lists fill the local videos list that backs the adapter: the first
 * emission builds the adapter, and later ones append at most their last item.
 * checkAnyVideoFilesAvailable runs between the permission checks and fetching, and clears the grid
 * in favour of the empty group when no videos exist. The awaitingPermission flag links a button
 * tap to the next onResume, which then skips loading once.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.ImagesFragmentBinding
import app.data.DeferredAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.StatusSaverAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.WAStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.GridLayoutManagerWrapper
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestFragmentPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import model.StatusFile
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.billing.ViewUtils

class VideosFragment : BaseSecondFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every use goes through ?. so callbacks that
     * arrive after the view is gone do nothing.
     */
    private var binding: ImagesFragmentBinding? = null
    /**
     * Scoped to the activity, so the same instance and its loaded data outlive this fragment's
     * view.
     */
    val viewModel: WAStatusViewModel by activityViewModels()
    private var adapter: StatusSaverAdapter? = null
    /**
     * Set when the button sends the user to a folder or permission request; the next onResume
     * clears it instead of loading.
     */
    private var awaitingPermission: Boolean = false
    /**
     * This same instance is handed to StatusSaverAdapter in setAdapter, and the notify calls below
     * index into it, so it must stay in step with what the adapter shows.
     */
    private var videos = CopyOnWriteArrayList<StatusFile>()
    @JvmField
    val logTag = "VideosFragment"

    companion object {
        const val initialIndex = 0
    }


    /**
     * An empty list returns before any adapter is built, leaving adapter null, so the next
     * videosFlow emission again takes the first-time branch in onViewCreated.
     */
    private fun setAdapter(list: CopyOnWriteArrayList<StatusFile>) {
        try {
            binding?.let { binding ->
                binding.progressBarWA.hideView()
                val empty = list.isEmpty()
                showEmptyView(
                    empty, binding,
                    getString(R.string.no_video_status_found),
                    getString(R.string.whatsapp_not_installed)
                )
                if (empty) {
                    return
                }
                // Stays null when the fragment has no activity, in which case the grid is given a
                // null adapter.
                adapter =
                    activity?.let {
                        StatusSaverAdapter(
                            sharedPreferences, list, it,
                            "StatusVideo", getString(R.string.menu_status_saver)
                        )
                    }
                val gridLayoutManager = GridLayoutManagerWrapper(context, 3)
                binding.rvWhatsAppStatus.layoutManager = gridLayoutManager
                binding.rvWhatsAppStatus.adapter = adapter
                binding.rvWhatsAppStatus.showView()
                // Each refresh callback from the adapter lowers both view model counters by one.
                adapter?.onRefresh = {
                    viewModel.videosDownloadedCount--
                    viewModel.videosNotDownloadedCount--
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImagesFragmentBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the !! cannot fail here.
        return binding?.root!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("WA_STATUS", "Videos Fragment -> onCreate()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        runSafely {
            // Runs first so that a permission granted while away hides the button and shows the
            // list before the load decision below.
            checkIfPermissionGrantedRecently()
            // A fresh load is attempted only when both the local list and the view model's recent
            // items are empty.
            if (videos.isEmpty() && viewModel.isRecentEmpty()) {
                if (!awaitingPermission) {
                    try {
                        binding?.let {
                            activity?.let { activity ->
                                checkPermissionView(it, sharedPreferences, activity) {
                                    binding?.allowPermission?.let { it1 -> it1.hideView() }
                                    // call data
                                    checkAnyVideoFilesAvailable {
                                        if (it) {
                                            lifecycleScope.launch {
                                                binding?.let {
                                                    it.progressBarWA.showView()
                                                }
                                                context?.let {
                                                    viewModel.fetchAllWhatsAppStatuses(it)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Log.e(logTag, "onResume -> checkRequiredPermAndReqNewData -> $e ")
                    }
                } else {
                    // One resume is skipped after a button tap; clearing the flag lets the
                    // following resume check again.
                    awaitingPermission = false
                }
            } else {
                runSafely {
                    // Data is already present, so only file changes are applied: several changes
                    // replace the whole list, and one change refreshes a single row if its index
                    // is in range, e.g. with 4 videos index 3 is refreshed and index 4 is ignored.
                    viewModel.checkForAnyFileChangesInVideos(
                        onMultipleChanged = { videoList ->
                            videos.clear()
                            videos.addAll(videoList)
                            adapter?.notifyDataSetChanged()
                        },
                        onSingleChanged = { index ->
                            if (index >= 0 && videos.isNotEmpty()) {
                                if (index < videos.size) {
                                    adapter?.notifyItemChanged(index)
                                }
                            }
                        })
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drops everything the superclass wrote to the bundle, so nothing from it is restored
        // later.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        runSafely {
            // Cleared so that the first flow emission for this view builds a new adapter.
            adapter = null
            videos.clear()
            setUpEmptyViewGroup(binding)
            binding?.emptyViewWA?.text = getString(R.string.no_video_status_found)

            // Invoked once folder access or runtime permissions are granted; it starts the fetch
            // and swaps the button for the progress bar.
            globalFolderCallback = {
                runSafely {
                    activity?.let { activity ->
                        viewModel.fetchAllWhatsAppStatuses(activity)
                        binding?.let {
                            it.allowPermission.hideView()
                            it.progressBarWA.showView()
                            // With a null callback this only has an effect when no videos exist,
                            // in which case it resets the grid.
                            checkAnyVideoFilesAvailable(null)
                        }
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.videosFlow.collect {
                    runSafely {
                        // First emission for this view: copy the whole list and build the adapter.
                        if (videos.isEmpty() && adapter == null) {
                            Log.d(
                                logTag,
                                "Videos list is empty set adapter collected list size: ${it.size}"
                            )
                            videos.addAll(it)
                            setAdapter(videos)
                        } else {
                            Log.d(
                                logTag,
                                "Videos list is not empty added single item collected list size: ${it.size}"
                            )
                            // Later emissions add at most the last item of the emitted list, so
                            // other items in it that are not yet shown are not added.
                            synchronized(this@VideosFragment) {
                                runSafely {
                                    // For an emission of size 5 this looks at it[4], appends it if
                                    // absent and notifies insertion at videos.size - 1; an empty
                                    // emission gives -1 and adds nothing.
                                    val index = it.size - 1
                                    if (index >= 0) {
                                        if (it.isNotEmpty()) {
                                            if (index < it.size) {
                                                val status =
                                                    it[index]
                                                if (!videos.contains(status)) {
                                                    videos.add(status)
                                                    adapter?.notifyItemInserted(videos.size - 1)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            runSafely {
                checkForPermissions()
            }
            binding?.let {
                it.allowPermission.setOnClickHandler {
                    runSafely {
                        // On Android 11 and above the MEDIA_FOLDER_KEY preference marks granted
                        // folder access: if it is set the load starts at once, otherwise the media
                        // folder is opened and the next resume is skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)) {
                                globalFolderCallback?.invoke()
                            } else {
                                awaitingPermission = true
                                openAndroidMediaFolder()
                            }

                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            // On Android 10 and below runtime permissions are requested, and
                            // success starts the load through the same callback.
                            awaitingPermission = true
                            requestFragmentPermissions(
                                onCancel = {

                                }, onSuccess = {
                                    globalFolderCallback?.invoke()
                                })
                        }

                    }

                }
                it.swipeRefreshWA.setOnRefreshListener(DeferredAction(it, this, 5))
            }
        }
    }

    /**
     * Once checkPermissionView passes, this hides the button and runs the availability check with
     * no callback, so it can only reset the grid to the empty state.
     */
    private fun checkForPermissions() {
        binding?.let {
            activity?.let { activity ->
                checkPermissionView(it, sharedPreferences, activity) {
                    binding?.allowPermission?.let { it1 -> it1.hideView() }
                    checkAnyVideoFilesAvailable(null)
                }
            }
        }
    }

    /**
     * Handles permission that was granted while the request button is still visible, e.g. after
     * returning from the folder picker or the permission prompt.
     */
    private fun checkIfPermissionGrantedRecently() {
        runSafely {
            ViewUtils.runIfAdded(this) {
                binding?.let { binding ->
                    activity?.let { activity ->
                        val preferences = sharedPreferences
                        // Reads the same per-version permission source as the button's click
                        // handler.
                        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            preferences.getBoolean("MEDIA_FOLDER_KEY", false)
                        } else {
                            hasAllMediaPermissions(activity)
                        }
                        // permission was granted while the request button is still shown
                        if (granted && binding.allowPermission.visibility == View.VISIBLE) {
                            if (videos.isEmpty()) {
                                var statusListEmpty = false
                                // If reading recentItems throws, statusListEmpty stays false, and
                                // the code falls through to setAdapter with the current list.
                                try {
                                    statusListEmpty = viewModel.recentItems.isEmpty()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                                if (statusListEmpty) {
                                    binding.allowPermission.hideView()
                                    // The callback ignores its Boolean, so the fetch starts even
                                    // when no videos are found, after the grid has been reset to
                                    // the empty state.
                                    checkAnyVideoFilesAvailable {
                                        lifecycleScope.launch {
                                            binding.progressBarWA.showView()
                                        }
                                        context?.let {
                                            viewModel.fetchAllWhatsAppStatuses(it)
                                        }
                                    }
                                    // Returns so that setAdapter below does not run while the
                                    // fetch is still pending.
                                    return@runIfAdded
                                }
                            }
                            binding.allowPermission.hideView()
                            // With an empty list this only updates the empty view and leaves
                            // adapter null.
                            setAdapter(videos)
                        }
                    }
                }
            }
        }
    }


    /**
     * The callback receives the availability result first; on false the grid reset is then posted
     * to lifecycleScope.
     */
    private fun checkAnyVideoFilesAvailable(callback: ((Boolean) -> Unit)?) {
        runSafely {
            context?.let { context ->
                viewModel.videosAvailable(context) { available ->
                    if (!available) {
                        callback?.invoke(false)
                        // lifecycleScope runs on the main dispatcher, so these view changes happen
                        // on the UI thread whichever thread the availability callback uses.
                        lifecycleScope.launch {
                            binding?.let {
                                it.progressBarWA.hideView()
                                it.emptyViewWA.hideView()
                                // Nulling adapter and clearing videos means the next videosFlow
                                // emission rebuilds the grid from scratch.
                                adapter = null
                                videos.clear()
                                it.rvWhatsAppStatus.adapter = null
                                it.rvWhatsAppStatus.hideView()
                                it.let { it1 -> it1.emptyViewGroup.showView() }
                            }
                        }
                    } else {
                        callback?.invoke(true)
                    }
                }
            }
        }
    }


}
