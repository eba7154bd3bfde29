/*
 * Shows the recent WhatsApp Business statuses in a three-column grid, fed by the activity-scoped
 * WABusinessStatusViewModel. onViewCreated resets the list and wires the permission button, swipe
 * refresh and globalFolderCallback. It then collects recentChannel: the first emission builds the
 * adapter over recentItems, and later emissions append only items not yet shown. onResume
 * re-checks storage access while the permission prompt is visible, starts a fetch when nothing is
 * loaded, and otherwise asks the view model for file changes to patch the grid. binding and
 * adapter exist only between onCreateView and onDestroyView, so each use is null-checked.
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
import app.binding.BusinessImagesBinding
import model.StatusFile
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BusinessRecentsFragment : BaseSecondFragment() {
    private var binding: BusinessImagesBinding? = null
    private var adapter: StatusSaverAdapter? = null
    /**
     * When true, the next onResume with nothing loaded skips the permission view check once and
     * resets the flag to false.
     */
    private var skipPermissionCheck = false
    /**
     * Mutated by the channel collector and the file-change callbacks while the adapter reads it.
     * Copy-on-write iterators work on a snapshot, so a read during an append does not throw
     * ConcurrentModificationException.
     */
    private val recentItems = CopyOnWriteArrayList<StatusFile>()
    /**
     * Shared by every fragment of the activity, so isRecentListEmpty() can be false while this
     * fragment's own list is still empty, for example after its view was recreated.
     */
    private val viewModel: WABusinessStatusViewModel by activityViewModels()
    private val logTag = "BusinessRecentFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BusinessImagesBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping these references after the view is gone keeps later callbacks, which all
        // null-check binding and adapter, from touching dead views.
        adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The inner block and the emptiness check below both run on every resume, so a failure in
        // the first does not stop the second.
        runSafely {
            runSafely {
                ViewUtils.runIfAdded(this) {
                    val binding = this.binding ?: return@runIfAdded
                    val context = activity ?: return@runIfAdded
                    val preferences = sharedPreferences
                    // From Android 11 on, the saved media folder flag tells whether access was granted
                    val reqScopeStorage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        preferences.getBoolean("MEDIA_FOLDER_KEY", false)
                    } else {
                        hasAllMediaPermissions(context)
                    }
                    // Entered only while the permission button is still showing but access now
                    // reads as granted, i.e. the user came back after granting it.
                    if (reqScopeStorage && binding.allowPermission.visibility == View.VISIBLE) {
                        // Nothing is loaded here or in the shared view model, so a fresh fetch is
                        // started.
                        if (recentItems.isEmpty() && viewModel.isRecentListEmpty()) {
                            binding.allowPermission.hideView()
                            binding.rvBusinessStatus.showView()
                            this.context?.also { fragmentContext ->
                                viewModel.fetchAllWhatsAppStatuses(fragmentContext)
                                // The callback ignores its flag, so the progress bar is shown and
                                // a second fetch starts either way. When the flag is false,
                                // checkAnyRecentFilesAvailable then also switches to the empty
                                // view.
                                checkAnyRecentFilesAvailable {
                                    lifecycleScope.launch {
                                        binding.progressBarWAB.showView()
                                    }
                                    this.context?.also {
                                        viewModel.fetchAllWhatsAppStatuses(it)
                                    }
                                }
                            }
                        } else {
                            // Items already exist, so the prompt is hidden and a new adapter is
                            // built over the current recentItems.
                            binding.allowPermission.hideView()
                            setAdapter(recentItems)
                        }
                    }
                }
            }

            // Both lists empty means nothing has been shown yet, so permissions are checked.
            // Otherwise the loaded list is kept and only refreshed for changes on disk.
            if (recentItems.isEmpty() && viewModel.isRecentListEmpty()) {
                if (!skipPermissionCheck) {
                    try {
                        binding?.also { binding ->
                            sharedPreferences.also { preferences ->
                                activity?.also { context ->
                                    checkBusinessPermissionView(
                                        binding, preferences, context
                                    ) {
                                        // Called by checkBusinessPermissionView once access is in
                                        // place.
                                        this@BusinessRecentsFragment.binding?.allowPermission?.hideView()
                                        // Only a true result starts the fetch here. A false result
                                        // is handled inside checkAnyRecentFilesAvailable, which
                                        // shows the empty group.
                                        checkAnyRecentFilesAvailable { booleanValue ->
                                            if (booleanValue) {
                                                Log.d(
                                                    logTag,
                                                    "onResume recentFilesAvailable fetchAllWhatsAppStatuses()"
                                                )
                                                lifecycleScope.launch {
                                                    this@BusinessRecentsFragment.binding?.progressBarWAB?.showView()
                                                    this@BusinessRecentsFragment.context?.also { context ->
                                                        viewModel.fetchAllWhatsAppStatuses(context)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } catch (e: Throwable) {
                        Log.e(logTag, "onResume -> checkReqPermAndReqData -> ${e.message}")
                    }
                } else skipPermissionCheck = false
            } else {
                Log.d(logTag, "going to check for any file changes ")
                runSafely {
                    // The first lambda gets a full replacement list and rebuilds the grid. The
                    // second gets a single changed position.
                    viewModel.checkForAnyFileChangesInRecent(
                        {
                            Log.d(logTag, "multiple Files Change found")
                            recentItems.clear()
                            recentItems.addAll(it)
                            adapter?.notifyDataSetChanged()
                        }, {
                            Log.d(logTag, "single File Change found")
                            // The index must lie in [0, size). With 5 items, index 5 or -1 is
                            // ignored instead of being passed to notifyItemChanged.
                            if (it >= 0 && recentItems.isNotEmpty() && it < recentItems.size) {
                                adapter?.notifyItemChanged(it)
                            }
                        })
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Wipes everything super put into the bundle, so a recreated fragment gets no saved state
        // and reloads from the view model.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(logTag, "onViewCreated()")
        runSafely {
            // A fragment instance can get a new view after onDestroyView while recentItems
            // survives as a field. Without clearing, the first emission would fall into the append
            // branch with no adapter set.
            adapter = null
            recentItems.clear()
            setUpEmptyViewGroup(binding)
            binding?.emptyView?.text = getString(R.string.no_recent_status_found)
            // Run once folder or permission access is granted: it fetches statuses, swaps the
            // prompt and empty views for the grid, and checks availability with no callback, so
            // only the no-files case changes the UI.
            globalFolderCallback = {
                runSafely {
                    activity?.also {
                        viewModel.fetchAllWhatsAppStatuses(it)
                        binding?.also { binding ->
                            binding.allowPermission.hideView()
                            makeViewInvisible(binding.emptyViewGroupBusiness)
                            binding.emptyView.hideView()
                            binding.rvBusinessStatus.showView()
                            checkAnyRecentFilesAvailable(null)
                        }
                    }
                }
            }

            // Runs before the click handler is set, so an already granted state hides the prompt
            // at once.
            checkForPermissions()

            binding?.also { b ->
                b.allowPermission.setOnClickHandler {
                    runSafely {
                        // From Android 11 the saved flag decides: if set, access is reused through
                        // the callback; if not, the media folder picker is opened. On older
                        // versions runtime permissions are requested, and a denial does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val flagsSet = sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)
                            if (flagsSet) {
                                globalFolderCallback?.invoke()
                            } else {
                                openAndroidMediaFolder()
                            }
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            this.requestFragmentPermissions({
                                globalFolderCallback?.invoke()
                            }, {
                            })
                        }
                    }
                }

                // Swipe refresh only re-scans the folder and does not reset the list.
                b.swipeRefreshWAB.setOnRefreshListener {
                    onSwipeRefresh(b)
                }
            }


            // Tied to the view lifecycle, so collection stops at onDestroyView, the same point
            // where binding and adapter are cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.recentChannel.collect {
                    runSafely {
                        // First emission after the view is created: the list is filled and the
                        // adapter is built once.
                        if (recentItems.isEmpty() && adapter == null) {
                            Log.d(logTag, "Files list is empty set adapter collected list size: ${it.size}")
                            recentItems.addAll(it)
                            setAdapter(recentItems)
                        } else {
                            // Serializes the contains-then-add sequence so two passes cannot both
                            // miss an item and insert it twice.
                            synchronized(this@BusinessRecentsFragment) {
                                runSafely {
                                    // After the first emission every element of each collected
                                    // list that is not yet shown is appended; the contains check
                                    // stops a re-emitted item from being inserted twice.
                                    for (item in it) {
                                        if (!recentItems.contains(item)) {
                                            recentItems.add(item)
                                            // The new item was just appended, so its position is
                                            // size - 1. With 4 items before the add, position 4 is
                                            // notified.
                                            adapter?.notifyItemInserted(recentItems.size - 1)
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

    private fun onSwipeRefresh(binding: BusinessImagesBinding) {
        runSafely {
            // The spinner is hidden at once, since this call does not wait for the scan to finish.
            binding.swipeRefreshWAB.isRefreshing = false
            val context = this.context ?: return@runSafely
            viewModel.checkForNewFilesInStatusesDir(context, true)
        }
    }

    private fun checkForPermissions() {
        runSafely {
            binding?.also { b ->
                CheckPermsAction(b, activity, sharedPreferences) {
                    binding?.allowPermission?.hideView()
                    checkAnyRecentFilesAvailable(null)
                }.invoke()
            }
        }
    }

    /**
     * Asks the view model whether any recent files exist. The result goes to the caller first.
     * Then, if no files exist, the grid, progress bar and label are hidden and the empty group is
     * shown in the fragment's lifecycle scope.
     */
    private fun checkAnyRecentFilesAvailable(callback: ((recentFilesAvailable: Boolean) -> Unit)?) {
        runSafely {
            val context = this.context ?: return@runSafely
            viewModel.recentFilesAvailable(context) { recentFilesAvailable ->
                callback?.invoke(recentFilesAvailable)
                if (recentFilesAvailable.not()) {
                    lifecycleScope.launch {
                        binding?.also { binding ->
                            binding.progressBarWAB.hideView()
                            binding.rvBusinessStatus.hideView()
                            binding.emptyView.hideView()
                            binding.emptyViewGroupBusiness.showView()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new adapter and replaces the grid's adapter and layout manager. If no
     * activity is attached, adapter stays null and the grid is left without one.
     */
    private fun setAdapter(list: CopyOnWriteArrayList<StatusFile>) {
        runSafely {
            binding?.apply {
                progressBarWAB.hideView()
                rvBusinessStatus.showView()
                adapter = activity?.let { StatusSaverAdapter(sharedPreferences, list, it, "StatusBRecent", getString(R.string.menu_business_status)) }
                val layoutManager = GridLayoutManagerWrapper(context, 3)
                rvBusinessStatus.layoutManager = layoutManager
                rvBusinessStatus.adapter = adapter
                // Each refresh from the adapter lowers both of the view model's counters by one.
                adapter?.onRefresh = {
                    viewModel.downloadedRecentCount -= 1
                    viewModel.missingRecentCount -= 1
                }
                // An empty list shows one of two states, depending on whether the WhatsApp
                // Business package is installed.
                if (list.isEmpty()) {
                    allowPermission.hideView()
                    rvBusinessStatus.hideView()
                    progressBarWAB.hideView()

                    if (WhitelistCheck.isPackageInstalled(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME, activity?.packageManager)) {
                        logAnalyticsEvent("whatsapp_b_recent", "whatsapp_b_recent->NoData")
                        emptyView.text = getString(R.string.no_recent_status_found)
                        // The label text is updated, but in this case the empty group is the
                        // visible view.
                        emptyView.hideView()
                        emptyViewGroupBusiness.showView()
                    } else {
                        logAnalyticsEvent("whatsapp_b_recent", "whatsapp_b_recent->NotInstalled")
                        emptyView.text = getString(R.string.whatsapp_b_not_installed)
                        // Invisible rather than hidden, while the not-installed message is shown
                        // in its place.
                        makeViewInvisible(emptyViewGroupBusiness)
                        emptyView.showView()
                    }
                } else {
                    makeViewInvisible(emptyViewGroupBusiness)
                    emptyView.hideView()
                    allowPermission.hideView()
                    rvBusinessStatus.showView()
                }
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
