/*
 * Shows status images in a three-column grid that is filled from the activity-scoped
 * WABusinessStatusViewModel. Before anything loads, the fragment checks for media access.
 * onViewCreated resets the local list, subscribes to imagesChannel, runs the permission check, and
 * wires the permission button and pull-to-refresh. onResume then either starts a full fetch, when
 * neither this fragment nor the view model holds items, or asks the view model for file changes in
 * the list already shown. mediaList is shared between the channel collector, the resume callbacks
 * and the adapter. The first emission builds the adapter, and each later emission can only append
 * one file.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.BusinessImagesBinding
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
import app.billing.ViewUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import model.StatusFile
import java.util.concurrent.CopyOnWriteArrayList

class BusinessImagesFragment : BaseSecondFragment() {

    // Private State
    private val TAG = "BusinessImagesFragment"
    /**
     * Activity-scoped, so the view model's lists and counters outlive this fragment's view, while
     * mediaList is rebuilt with each new view.
     */
    private val viewModel: WABusinessStatusViewModel by activityViewModels()
    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through binding?.
     * Callbacks that arrive after the view is gone then do nothing.
     */
    private var binding: BusinessImagesBinding? = null
    private var adapter: StatusSaverAdapter? = null
    /**
     * Copy-on-write because the collector coroutine and the view model's change callbacks both
     * mutate this list while the adapter iterates it.
     */
    private var mediaList = CopyOnWriteArrayList<StatusFile>()
    /**
     * Set just before the system permission UI or openAndroidMediaFolder is opened. The onResume
     * that follows the return then skips one load pass and clears the flag, leaving loading to the
     * grant callback.
     */
    private var awaitingPermissionResult = false

    // Lifecycle Methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return BusinessImagesBinding.inflate(layoutInflater, container, false)
            .apply { binding = this }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null adapter, together with an empty mediaList, makes the collector treat its next
        // emission as an initial load.
        adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        runSafely {
            checkIfPermissionGrantedRecently()
            // Initial-load path only when nothing is shown here and the view model has no recent
            // items. Otherwise existing content is refreshed in place.
            if (mediaList.isEmpty() && viewModel.isRecentListEmpty()) {
                if (!awaitingPermissionResult) {
                    runCatching {
                        binding?.let {
                            // The trailing lambda hides the permission button. If images are
                            // available, it shows the progress bar and starts a full fetch whose
                            // results come back through imagesChannel.
                            checkBusinessPermissionView(it, sharedPreferences, activity ?: return@let) {
                                binding?.allowPermission?.hideView()
                                runSafely {
                                    checkAnyImageFilesAvailable {
                                        if (it) {
                                            // lifecycleScope runs on the main dispatcher, so the
                                            // view update is safe whatever thread the availability
                                            // callback arrives on.
                                            lifecycleScope.launch {
                                                binding?.progressBarWAB?.showView()
                                                val context = context ?: return@launch
                                                viewModel.fetchAllWhatsAppStatuses(context)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }.onFailure { Log.e(TAG, "onResume -> checkReqPermAndReqData -> exception: ${it.message}") }
                } else awaitingPermissionResult = false
            } else {
                runSafely {
                    // The first callback replaces the whole list and redraws it. The second
                    // redraws one row, and any index outside 0 until mediaList.size is ignored, so
                    // a stale index cannot crash the adapter.
                    viewModel.checkForAnyFileChangesInImages(
                        { list -> mediaList.clear(); mediaList.addAll(list); adapter?.notifyDataSetChanged() },
                        { index ->
                            if (index >= 0 && mediaList.isNotEmpty() && index < mediaList.size) adapter?.notifyItemChanged(index)
                        }
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards all saved state, so nothing is restored on recreation and
        // the list always comes back from the view model.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        runSafely {
            // The same fragment instance can get a new view after onDestroyView, so the previous
            // adapter and items are dropped here.
            adapter = null
            mediaList.clear()
            setUpEmptyViewGroup(binding)
            // Invoked from the permission-button paths once access exists. It starts a full fetch
            // and switches the layout from the permission and empty views to the grid.
            globalFolderCallback = {
                runSafely {
                    activity?.let { a ->
                        viewModel.fetchAllWhatsAppStatuses(a)
                        binding?.apply {
                            allowPermission.hideView(); makeViewInvisible(emptyViewGroupBusiness); emptyView.hideView(); rvBusinessStatus.showView()
                            runSafely { checkAnyImageFilesAvailable(null) }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collected in the view lifecycle scope, so collection stops when the view is
                // destroyed and restarts with the next view.
                viewModel.imagesChannel.collect { files ->
                    runSafely {
                        // Example: mediaList is empty, the adapter is null and 5 files arrive, so
                        // all 5 are copied and the grid is built over them.
                        if (mediaList.isEmpty() && adapter == null) { mediaList.addAll(files); runSafely { setAdapter(mediaList) } }
                        else synchronized(this@BusinessImagesFragment) {
                            runSafely {
                                // Only the newest file of the emitted list is appended
                                val lastIndex = files.size - 1
                                if (lastIndex >= 0 && lastIndex < files.size) {
                                    val newFile = files[lastIndex]
                                    // Duplicates, judged by StatusFile equality, are skipped.
                                    // Example: the list holds 5 files and 6 arrive with a new last
                                    // file, so it is added at index 5 and notifyItemInserted(5)
                                    // runs.
                                    if (!mediaList.contains(newFile)) { mediaList.add(newFile); adapter?.notifyItemInserted(mediaList.size - 1) }
                                }
                            }
                        }
                    }
                }
            }

            runSafely {
                binding?.let { binding ->
                    CheckPermsAction(binding, activity, sharedPreferences) {
                        this@BusinessImagesFragment.binding?.allowPermission?.hideView()
                        runSafely { checkAnyImageFilesAvailable(null) }
                    }.invoke()
                }
            }

            binding?.apply {
                allowPermission.setOnClickHandler {
                    runSafely {
                        when {
                            // On Android 11 and above, access is recorded in the MEDIA_FOLDER_KEY
                            // preference. If that flag is set, loading starts directly. Otherwise
                            // the flag is marked and openAndroidMediaFolder is called.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> if (sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)) globalFolderCallback?.invoke() else { awaitingPermissionResult = true; openAndroidMediaFolder() }
                            // On Android 10 and below, a runtime permission request is made. A
                            // grant runs globalFolderCallback and a denial does nothing. Together
                            // with the R branch, this covers every SDK level.
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> { awaitingPermissionResult = true; requestFragmentPermissions({ globalFolderCallback?.invoke() }, {}) }
                        }
                    }
                }
                swipeRefreshWAB.setOnRefreshListener { onSwipeRefresh(this, this@BusinessImagesFragment) }
            }
        }
    }

    // Private Helper Methods
    private fun checkIfPermissionGrantedRecently() {
        // Handles the case where access was granted while this screen was away but the permission
        // button is still visible.
        runSafely {
            ViewUtils.runIfAdded(this@BusinessImagesFragment) {
                binding?.let { binding ->
                    val activity = activity ?: return@let
                    val preferences = sharedPreferences
                    val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        preferences.getBoolean("MEDIA_FOLDER_KEY", false)
                    } else {
                        hasAllMediaPermissions(activity)
                    }
                    // The permission button is still shown although access has been granted meanwhile
                    if (permissionGranted && binding.allowPermission.visibility == View.VISIBLE) {
                        if (mediaList.isEmpty()) {
                            var noStatuses = false
                            try {
                                // If reading recentItems throws, noStatuses stays false and the
                                // code falls through to setAdapter with the current list.
                                noStatuses = viewModel.recentItems.isEmpty()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            // With no items anywhere, a fresh fetch is started and the method
                            // returns, so setAdapter is not called with an empty list. Results
                            // arrive through imagesChannel.
                            if (noStatuses) {
                                binding.allowPermission.hideView()
                                runSafely {
                                    checkAnyImageFilesAvailable {
                                        // Unlike onResume, this callback ignores the availability
                                        // flag and fetches even when it is false.
                                        lifecycleScope.launch { binding.progressBarWAB.showView() }
                                        val context = context ?: return@checkAnyImageFilesAvailable
                                        viewModel.fetchAllWhatsAppStatuses(context)
                                    }
                                }
                                return@let
                            }
                        }
                        binding.allowPermission.hideView()
                        runSafely { setAdapter(mediaList) }
                    }
                }
            }
        }
    }

    /**
     * Each call creates a new adapter and layout manager, replacing any previous grid. Afterwards
     * the view state matches whether the list is empty.
     */
    private fun setAdapter(imageList: CopyOnWriteArrayList<StatusFile>) {
        binding?.apply {
            val list = imageList
            progressBarWAB.hideView()
            Log.d(TAG, "setAdapter: hide")
            adapter = activity?.let { StatusSaverAdapter(sharedPreferences, list, it, "StatusBImage", getString(R.string.menu_business_status)) }
            rvBusinessStatus.layoutManager = GridLayoutManagerWrapper(context, 3)
            rvBusinessStatus.adapter = adapter
            // The adapter decides when to call onRefresh. Each call decrements both view-model
            // counters by one.
            adapter?.onRefresh = { viewModel.downloadedImageCount--; viewModel.missingImageCount-- }
            if (list.isEmpty()) {
                allowPermission.hideView(); rvBusinessStatus.hideView(); progressBarWAB.hideView()
                // An empty list gets one of two messages: a not-installed text when the package
                // check fails, or the generic empty group when it passes.
                if (!WhitelistCheck.isPackageInstalled(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME, activity?.packageManager)) {
                    logAnalyticsEvent("whatsapp_b_images", "whatsapp_b_images->NotInstalled")
                    makeViewInvisible(emptyViewGroupBusiness); emptyView.showView()
                    emptyView.text = getString(R.string.whatsapp_b_not_installed)
                } else { logAnalyticsEvent("whatsapp_b_images", "whatsapp_b_images->NoData"); emptyViewGroupBusiness.showView() }
            } else {
                makeViewInvisible(emptyViewGroupBusiness); emptyView.hideView(); allowPermission.hideView(); progressBarWAB.hideView()
                rvBusinessStatus.showView()
            }
        }
    }

    /**
     * The flag is passed to the callback first. On false, the progress bar is hidden and the empty
     * group shown. If binding or context is null, nothing runs and the callback is never invoked.
     */
    private fun checkAnyImageFilesAvailable(onImagesAvailableCallback: ((Boolean) -> Unit)?) {
        binding?.let { binding ->
            viewModel.imagesAvailable(context ?: return@let) { available ->
                onImagesAvailableCallback?.invoke(available)
                if (!available) { lifecycleScope.launch { binding.progressBarWAB.hideView(); binding.emptyViewGroupBusiness.showView() } }
            }
        }
    }

    companion object {
        const val zero = 0

        /**
         * Pull to refresh. The refresh indicator is cleared at once; new images come back through
         * imagesChannel, not from this call.
         */
        @JvmStatic
        fun onSwipeRefresh(binding: BusinessImagesBinding, fragment: BusinessImagesFragment) {
            binding.apply {
                // The refresh indicator is cleared before the context check, so it stops even when
                // the fragment is detached and the image check is skipped.
                runSafely { swipeRefreshWAB.isRefreshing = false; fragment.viewModel.checkForNewImagesInStatuses(fragment.context ?: return@runSafely, true) }
            }
        }
    }
}
