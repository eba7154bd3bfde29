/*
 * Shows the business-status videos in a three-column grid, fed by a view model shared with the
 * host activity. When the view is created, it registers the folder and permission callback, starts
 * collecting the view model's video channel, checks access and wires the click listeners. The
 * first list collected builds the adapter. Each later emission appends only that list's last item.
 * onResume re-checks whether access was granted while the fragment was away, then either requests
 * fresh data or asks the view model for file changes. binding and adapter are nulled when the view
 * is destroyed, so every callback re-reads binding and returns when it is gone.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.StatusSaverAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels.WABusinessStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.GridLayoutManagerWrapper
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.makeViewInvisible
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestFragmentPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.binding.BusinessImagesBinding
import app.billing.ViewUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import model.StatusFile
import java.util.concurrent.CopyOnWriteArrayList

class BusinessVideosFragment : BaseSecondFragment() {

    /**
     * The instance is scoped to the activity, so it outlives this fragment's view and keeps its
     * lists and counters across view recreation.
     */
    private val viewModel: WABusinessStatusViewModel by activityViewModels<WABusinessStatusViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView; every method reads it through a null
     * check or an early return.
     */
    private var binding: BusinessImagesBinding? = null

    private var adapter: StatusSaverAdapter? = null
    /**
     * This is the list handed to StatusSaverAdapter. Every change to it here is followed by an
     * adapter notify call.
     */
    private var mediaFiles: CopyOnWriteArrayList<StatusFile> = CopyOnWriteArrayList()

    /**
     * Set just before the folder picker or permission dialog opens. The next onResume that finds
     * no data only resets it instead of re-running the permission check.
     */
    private var permissionRequested = false

    private val logTag = "BusinessVideosFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The generated binding is inflated with the fragment's own layoutInflater rather than the
        // parameter, and is kept for later lookups.
        return BusinessImagesBinding.inflate(layoutInflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the adapter nulled here and mediaFiles cleared in onViewCreated, the first emission
        // after the view is recreated goes through setAdapter again.
        adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        runSafely {
            checkIfPermissionGrantedRecently()

            // Both lists being empty means nothing has loaded yet. Otherwise only changes to the
            // already loaded files are looked for.
            if (mediaFiles.isEmpty() && viewModel.isRecentListEmpty()) {
                if (!permissionRequested) {
                    try {
                        checkRequiredPermAndReqNewData()
                    } catch (e: Throwable) {
                        Log.e(logTag, "onResume -> checkRequiredPermAndReqNewData -> ${e.message}")
                    }
                } else {
                    permissionRequested = false
                }
            } else {
                checkForAnyFileChanges()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so the bundle ends up empty and a recreated fragment gets no saved
        // entries back.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        runSafely {
            binding?.emptyView?.text = getString(R.string.no_video_status_found)
            // Resetting both makes attachObserverToViewModel take its build-the-adapter branch on
            // the next emission.
            adapter = null
            mediaFiles.clear()
            setUpEmptyViewGroup(binding)

            // The callback and the collector are set up before checkForPermissions and the click
            // listeners, either of which can lead to the callback being invoked.
            registerPermissionCallbackListener()
            attachObserverToViewModel()
            checkForPermissions()
            initClickListeners()
        }
    }

    private fun checkIfPermissionGrantedRecently() {
        runSafely {
            ViewUtils.runIfAdded(this) {
                val binding = binding ?: return@runIfAdded
                val activity = activity ?: return@runIfAdded
                val preferences = sharedPreferences

                // Access counts as granted when the media folder was picked (API 30+) or the runtime permissions are held
                val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    preferences.getBoolean("MEDIA_FOLDER_KEY", false)
                else hasAllMediaPermissions(activity)

                // Only react while the allow-permission button is still shown
                if (permissionGranted && binding.allowPermission.isVisible) {
                    // With no data yet, this callback fetches statuses whatever availability flag
                    // it receives, unlike the one in checkRequiredPermAndReqNewData.
                    if (mediaFiles.isEmpty() && viewModel.videoItemsIsEmpty()) {
                        binding.allowPermission.hideView()
                        checkAnyVideoFilesAvailable {
                            lifecycleScope.launch {
                                binding.progressBarWAB.showView()
                            }
                            viewModel.fetchAllWhatsAppStatuses(context ?: return@checkAnyVideoFilesAvailable)
                        }
                        return@runIfAdded
                    }
                    // Data already exists, so the grid is rebuilt on the current list without
                    // fetching.
                    binding.allowPermission.hideView()
                    setAdapter(mediaFiles)
                }
            }
        }
    }

    private fun checkRequiredPermAndReqNewData() {
        val viewBinding = binding ?: return
        val preferences = sharedPreferences
        val activity = activity ?: return
        checkBusinessPermissionView(viewBinding, preferences, activity) {
            binding?.allowPermission?.hideView()
            // A fetch starts only when videosAvailable reports true. A false result is left to
            // checkAnyVideoFilesAvailable, which shows the empty state.
            checkAnyVideoFilesAvailable { isAvailable ->
                if (!isAvailable) return@checkAnyVideoFilesAvailable

                lifecycleScope.launch {
                    binding?.progressBarWAB?.showView()
                    viewModel.fetchAllWhatsAppStatuses(context ?: return@launch)
                }
            }
        }
    }

    private fun checkForAnyFileChanges() {
        runSafely {
            // onUpdate replaces the whole list and redraws everything. onRemove only redraws the
            // row at the index and does not drop it from mediaFiles. With 5 items, index 2 redraws
            // row 2, while index 5 or -1 is ignored.
            viewModel.checkForAnyFileChangesInVideos(
                onUpdate = { newItems ->
                    mediaFiles.clear()
                    mediaFiles.addAll(newItems)
                    adapter?.notifyDataSetChanged()
                },
                onRemove = { index ->
                    if (index < 0 || mediaFiles.isEmpty() || index >= mediaFiles.size) return@checkForAnyFileChangesInVideos
                    adapter?.notifyItemChanged(index)
                })
        }
    }

    private fun registerPermissionCallbackListener() {
        // globalFolderCallback belongs to the base class. It runs after a folder pick or a
        // permission grant: it fetches first, shows the grid, then the availability check may swap
        // the grid for the empty group.
        globalFolderCallback = {
            runSafely {
                val activity = activity ?: return@runSafely

                viewModel.fetchAllWhatsAppStatuses(activity)

                val binding = binding ?: return@runSafely
                binding.allowPermission.hideView()
                makeViewInvisible(binding.emptyViewGroupBusiness)
                binding.emptyView.hideView()
                binding.rvBusinessStatus.showView()

                checkAnyVideoFilesAvailable()
            }
        }
    }

    private fun attachObserverToViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is tied to the view lifecycle, so it stops at onDestroyView and
            // restarts with the next onViewCreated.
            viewModel.videosChannel.collect { list ->
                runSafely {
                    if (mediaFiles.isEmpty() && adapter == null) {
                        Log.d(logTag, "Files list is empty set adapter collected list size: ${list.size}")
                        mediaFiles.addAll(list)
                        setAdapter(mediaFiles)
                    } else {
                        // Additions to the shared list are serialized on the fragment
                        synchronized(this@BusinessVideosFragment) {
                            addItem(list)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the last element of each emitted list is considered. For a list of 4, list[3] is
     * appended if mediaFiles does not already hold an equal item, and notifyItemInserted gets the
     * new last position.
     */
    private fun addItem(list: List<StatusFile>) {
        runSafely {
            val lastIndex = list.size - 1
            if (lastIndex >= 0 && list.isNotEmpty() && lastIndex < list.size) {
                val item = list[lastIndex]
                if (!mediaFiles.contains(item)) {
                    mediaFiles.add(item)
                    adapter?.notifyItemInserted(mediaFiles.size - 1)
                }
            }
        }
    }

    /**
     * Unlike checkRequiredPermAndReqNewData, this only checks availability and never starts a
     * fetch.
     */
    private fun checkForPermissions() {
        runSafely {
            val viewBinding = binding ?: return@runSafely
            val preferences = sharedPreferences
            val activity = activity ?: return@runSafely
            checkBusinessPermissionView(viewBinding, preferences, activity) {
                binding?.allowPermission?.hideView()
                checkAnyVideoFilesAvailable()
            }
        }
    }

    private fun initClickListeners() {
        val binding = binding ?: return

        binding.allowPermission.setOnClickHandler {
            runSafely {
                // On API 30 and above, an already picked folder runs the callback directly;
                // otherwise the folder picker opens. The else-if covers every lower level, where
                // runtime permissions are requested and only success runs the callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)) globalFolderCallback?.invoke()
                    else {
                        permissionRequested = true
                        openAndroidMediaFolder()
                    }
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    permissionRequested = true
                    requestFragmentPermissions(
                        onSuccess = {
                            globalFolderCallback?.invoke()
                        }, onCancel = {
                        }
                    )
                }
            }
        }

        binding.swipeRefreshWAB.setOnRefreshListener {
            runSafely {
                onSwipeRefresh(binding, this)
            }
        }
    }

    /**
     * The callback is invoked before the empty state is handled, so callers see the flag even when
     * it is false.
     */
    private fun checkAnyVideoFilesAvailable(
        callback: ((Boolean) -> Unit)? = null
    ) {
        runSafely {
            val binding = binding ?: return@runSafely

            viewModel.videosAvailable(context ?: return@runSafely) { isAvailable ->

                callback?.invoke(isAvailable)
                if (isAvailable) return@videosAvailable

                // lifecycleScope runs on the main thread, so these view changes happen there
                // whatever thread videosAvailable calls back on.
                lifecycleScope.launch {
                    binding.progressBarWAB.hideView()
                    binding.emptyView.hideView()
                    binding.emptyViewGroupBusiness.showView()
                }
            }
        }
    }

    private fun setAdapter(
        list: CopyOnWriteArrayList<StatusFile>
    ) {
        runSafely {
            val binding = binding ?: return@runSafely

            binding.progressBarWAB.hideView()
            val activity = activity
            // If the fragment has no activity, the adapter stays null and later adapter calls do
            // nothing.
            adapter = if (activity != null) StatusSaverAdapter(
                sharedPreferences, list,
                activity, "StatusBVideo",
                getString(R.string.menu_business_status)) else null
            binding.rvBusinessStatus.layoutManager =
                GridLayoutManagerWrapper(context, 3)
            binding.rvBusinessStatus.adapter = adapter
            // Each refresh from the adapter lowers both the downloaded and missing video counters
            // in the shared view model by one.
            adapter?.onRefresh = {
                viewModel.downloadedVideoCount--
                viewModel.missingVideoCount--
            }

            // With no files, the message depends on whether the business app package is installed.
            // If it is, the empty group is shown; if not, the not-installed text is shown.
            if (list.isEmpty()) {
                binding.allowPermission.hideView()
                if (WhitelistCheck.isPackageInstalled(
                        WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME,
                        this.activity?.packageManager)) {

                    logAnalyticsEvent("whatsapp_b_video", "whatsapp_b_video->NoData")

                    binding.emptyViewGroupBusiness.showView()

                    binding.emptyView.hideView()
                    binding.emptyView.text =
                        getString(R.string.no_video_status_found)
                } else {
                    logAnalyticsEvent("whatsapp_b_video", "whatsapp_b_video->NotInstalled")

                    makeViewInvisible(binding.emptyViewGroupBusiness)

                    binding.emptyView.showView()
                    binding.emptyView.text =
                        getString(R.string.whatsapp_b_not_installed)

                }
            } else {
                // With files present, every placeholder is hidden and only the grid is shown.
                makeViewInvisible(binding.emptyViewGroupBusiness)

                binding.emptyView.hideView()
                binding.allowPermission.hideView()
                binding.rvBusinessStatus.showView()
            }
        }
    }

    companion object {
        /**
         * Pull to refresh (also BusinessVideosRefreshListener's work).
         */
        @JvmStatic
        fun onSwipeRefresh(binding: BusinessImagesBinding, fragment: BusinessVideosFragment) {
            // The spinner is stopped at once rather than when the check ends. With no context,
            // nothing is requested.
            binding.swipeRefreshWAB.isRefreshing = false
            fragment.viewModel.checkForNewVideosInStatuses(fragment.context ?: return)
        }
    }
}
