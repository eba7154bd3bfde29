/*
 * Shows a three-column grid of StatusFile items from the activity-scoped WAStatusViewModel, gated
 * on access: on Android 11 and up a stored MEDIA_FOLDER_KEY flag, below that the runtime media
 * permissions. onViewCreated resets the list, may show a one-time PermissionDialog, sets
 * globalFolderCallback and collects recentFlow. The first emission builds the adapter through
 * setAdapter, and later emissions only append through addItem. onResume re-checks access and
 * either starts a fetch or asks the view model for file changes. The collector, the adapter and
 * the change callbacks all share recentFiles, and permissionRequested carries one skip of the
 * onResume check across a permission round trip.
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
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.StatusSaverAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.WAStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.GridLayoutManagerWrapper
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.makeViewInvisible
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestFragmentPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.billing.ViewUtils
import app.binding.ImagesFragmentBinding
import dialogs.PermissionDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import listeners.DismissListener
import model.StatusFile
import java.util.concurrent.CopyOnWriteArrayList

class RecentWFragment : BaseSecondFragment() {
    /**
     * Scoped to the activity, so its flow and counters outlive this fragment's view and are shared
     * with other fragments of the same activity.
     */
    private val viewModel: WAStatusViewModel by activityViewModels()

    /**
     * Both binding and adapter are nulled in onDestroyView, and every later use goes through ?.,
     * so callbacks that arrive after the view is gone change nothing.
     */
    private var binding: ImagesFragmentBinding? = null
    private var adapter: StatusSaverAdapter? = null
    private val tag = "RecentWFragment"

    internal var permissionDialog: PermissionDialog? = null
    /**
     * Set true just before leaving for the folder picker or the permission request, so the next
     * onResume with an empty list resets it instead of re-running checkPermissionView.
     */
    private var permissionRequested = false
    /**
     * setAdapter hands this same instance to StatusSaverAdapter, so later clear, addAll and add
     * calls mutate the adapter's data and are followed by notify calls; copy-on-write lets the
     * adapter iterate while the collector adds.
     */
    private var recentFiles = CopyOnWriteArrayList<StatusFile>()

    companion object {
        // Lower bound for every index check against recentFiles.
        private const val DEFAULT_POSITION = 0
    }

    // The delegated viewModel property already compiles to a getViewModel() method.
    @JvmName("viewModelOf")
    private fun getViewModel(): WAStatusViewModel {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ImagesFragmentBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the !! cannot fail here.
        val view = binding?.root!!
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("WA_STATUS", "Recent Fragment -> onCreate()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        runSafely {
            // The dialog is dismissed and dropped with the view so it does not stay attached to
            // the activity window after the view is destroyed.
            if (permissionDialog != null && permissionDialog?.isShowing == true) {
                permissionDialog?.dismiss()
                permissionDialog = null
            }
        }

        adapter = null
        binding = null

        Log.d(tag, "onDestroyView() called")
    }

    override fun onResume() {
        super.onResume()
        runSafely {
            runSafely {
                ViewUtils.runIfAdded(this) {
                    binding?.run {
                        activity?.run {
                            val preferences = sharedPreferences
                            // Android 11 and up trusts the stored folder flag; older versions
                            // check the live runtime permissions.
                            val isPermEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                preferences.getBoolean("MEDIA_FOLDER_KEY", false)
                            } else {
                                hasAllMediaPermissions(this)
                            }
                            if (isPermEnabled) {
                                // Acts only while the allow prompt is still visible, meaning
                                // access was granted while the prompt showed; it either starts a
                                // load or shows the list already held.
                                if (allowPermission.visibility == View.VISIBLE) {
                                    if (recentFiles.isEmpty() && getViewModel().isRecentEmpty()) {
                                        allowPermission.hideView()
                                        // The Boolean is not read here, so the fetch starts
                                        // whether or not recentFilesAvailable reported files.
                                        val successCallback: (Boolean) -> Unit = {
                                            this@RecentWFragment.lifecycleScope.launch {
                                                // lifecycleScope runs on the main dispatcher, so the
                                                // progress bar is touched on the main thread
                                                // whatever thread the callback came from.
                                                progressBarWA.showView()
                                            }
                                            val model = getViewModel()
                                            this@RecentWFragment.context?.let { model.fetchAllWhatsAppStatuses(it) }
                                        }
                                        checkAnyRecentFilesAvailable(successCallback)
                                    } else {
                                        allowPermission.hideView()
                                        setAdapter(recentFiles)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Nothing loaded yet means access may still be missing; otherwise only file changes
            // since the last load are requested.
            if (recentFiles.isEmpty() && getViewModel().isRecentEmpty()) {
                if (!permissionRequested) {
                    try {
                        binding?.run {
                            checkPermissionView(
                                binding = this,
                                sharedPreferences = sharedPreferences,
                                activity = activity ?: return@run,
                                onPermissionGranted = {
                                    binding?.allowPermission?.hideView()

                                    val successCallback: (Boolean) -> Unit = { isAvailable ->
                                        if (isAvailable) {
                                            lifecycleScope.launch {
                                                binding?.emptyViewGroup?.let { makeViewInvisible(it) }
                                                binding?.progressBarWA?.showView()
                                                getViewModel().fetchAllWhatsAppStatuses(
                                                    this@RecentWFragment.context ?: return@launch
                                                )
                                            }
                                        }
                                    }
                                    checkAnyRecentFilesAvailable(successCallback)
                                }
                            )
                        }
                    } catch (e: Throwable) {
                        Log.e(tag, "onResume -> checkReqPermAndReqData -> ${e.message}")
                    }
                } else {
                    permissionRequested = false
                }
            } else {
                Log.d(tag, "going to check for any file changes ")
                runSafely {
                    getViewModel().checkForAnyFileChangesInRecent(
                        { files ->
                            Log.d(tag, "multiple Files Change found")
                            // The first callback replaces the whole list in place, so only a full
                            // notifyDataSetChanged fits it.
                            recentFiles.clear()
                            recentFiles.addAll(files)
                            adapter?.notifyDataSetChanged()
                        },
                        { position ->
                            Log.d(tag, "single File Change found")
                            // The second callback updates one row; a position outside the list is
                            // ignored, e.g. position 5 with 3 items.
                            if (position >= DEFAULT_POSITION && position < recentFiles.size) {
                                adapter?.notifyItemChanged(position)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Asks the view model whether any recent files exist and passes the answer to onResult. On
     * false it also resets the screen to the empty state. With no context nothing runs, and
     * onResult is never called.
     */
    private fun checkAnyRecentFilesAvailable(onResult: ((Boolean) -> Unit)? = null) {
        runSafely {
            val model = getViewModel()
            context?.let { ctx ->
                model.recentFilesAvailable(ctx) { isAvailable ->
                    if (!isAvailable) {
                        onResult?.invoke(false)
                        lifecycleScope.launch {
                            binding?.run {
                                allowPermission.hideView()
                                progressBarWA.hideView()
                                emptyViewWA.hideView()
                                // Dropping the adapter and clearing the list makes the collector's
                                // next emission take the setAdapter path again.
                                adapter = null
                                recentFiles.clear()
                                rvWhatsAppStatus.adapter = null
                                rvWhatsAppStatus.hideView()
                                emptyViewGroup.showView()
                            }
                        }
                    } else {
                        onResult?.invoke(true)
                    }
                }
            }
        }
    }

    // Only the newest file of the emitted list is appended, and only if it is not shown yet.
    private fun addItem(files: CopyOnWriteArrayList<StatusFile>) {
        runSafely {
            // For 4 files lastIndex is 3 and passes; for an empty list it is -1 and nothing is
            // added.
            val lastIndex = files.size - 1
            if (lastIndex >= DEFAULT_POSITION && lastIndex < files.size) {
                val file = files[lastIndex]
                // The duplicate test relies on StatusFile equality and keeps a re-emitted newest
                // file from appearing twice.
                if (!recentFiles.contains(file)) {
                    recentFiles.add(file)
                    // The new item sits at the last index right after add, so only that one row is
                    // inserted.
                    adapter?.notifyItemInserted(recentFiles.size - 1)
                }
            }
        }
    }

    /**
     * Hides progress, sets the empty view from whether files is empty, and when there are files
     * builds a fresh adapter over the same list in a three-column grid. An empty list leaves any
     * existing adapter in place.
     */
    private fun setAdapter(files: CopyOnWriteArrayList<StatusFile>) {
        Log.d("loadAllData", "setAdapter: $files")
        try {
            binding?.run {
                progressBarWA.hideView()
                showEmptyView(
                    permissionGranted = files.isEmpty(),
                    binding = this,
                    unusedString = getString(R.string.no_recent_status_found),
                    notInstalledText = getString(R.string.whatsapp_not_installed)
                )

                if (files.isNotEmpty()) {
                    // With no activity the adapter becomes null, and the RecyclerView is given no
                    // adapter.
                    adapter = activity?.run {
                        StatusSaverAdapter(
                            sharedPreferences = sharedPreferences,
                            items = files,
                            activity = this,
                            screenName = "StatusRecent",
                            sourcePackageName = this@RecentWFragment.getString(R.string.menu_status_saver)
                        )
                    }

                    val gridLayoutManager = GridLayoutManagerWrapper(context, 3)
                    rvWhatsAppStatus.layoutManager = gridLayoutManager
                    rvWhatsAppStatus.adapter = adapter

                    rvWhatsAppStatus.showView()

                    // Each refresh from the adapter lowers both view model counters by one.
                    adapter?.onRefresh = {
                        getViewModel().recentDownloadedCount--
                        getViewModel().recentNotDownloadedCount--
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after the super call removes whatever the base class saved, so a recreated
        // fragment gets an empty bundle.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runSafely {
            // The collector reads an empty list and a null adapter as "nothing shown yet", so this
            // reset makes its first emission build the grid.
            adapter = null
            recentFiles.clear()
            binding?.allowPermission?.hideView()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val statusFolderAlreadyGranted =
                    sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)
                val showBottomSheet = sharedPreferences.getBoolean("BOTTOM_SHEET_SHOW", false)
                // BOTTOM_SHEET_SHOW is written before the dialog is shown, so the dialog appears
                // at most once, even if it is dismissed unanswered.
                if (!statusFolderAlreadyGranted && !showBottomSheet) {
                    activity?.run {
                        sharedPreferences.edit().putBoolean("BOTTOM_SHEET_SHOW", true)?.apply()
                        // If building or showing the dialog throws, permissionDialog stays null
                        // and the listener call below does nothing.
                        permissionDialog = try {
                            PermissionDialog(
                                activity = this,
                                onAllowBtnCallback = {
                                    permissionDialog?.dismiss()
                                    permissionRequested = true
                                    openAndroidMediaFolder()
                                }
                            ).apply { show() }
                        } catch (e: Throwable) {
                            e.printStackTrace();null
                        }
                        permissionDialog?.setOnDismissListener(DismissListener(this@RecentWFragment))
                    }
                }
            }

            setUpEmptyViewGroup(binding)
            binding?.emptyViewWA?.text = getString(R.string.no_recent_status_found)

            // Invoked once folder access is confirmed: it starts a fetch, shows progress and runs
            // the availability check without a callback, so only its empty-state branch has an
            // effect.
            globalFolderCallback = {
                runSafely {
                    activity?.run {
                        getViewModel().fetchAllWhatsAppStatuses(this)
                        binding?.run {
                            allowPermission.hideView()
                            progressBarWA.showView()
                            checkAnyRecentFilesAvailable()
                        }
                    }
                }
            }

            // Collection is tied to the view lifecycle, so it stops in onDestroyView and a new
            // collector starts with each new view.
            viewLifecycleOwner.lifecycleScope.launch {
                val recentCollector: (suspend (files: CopyOnWriteArrayList<StatusFile>) -> Unit) =
                    { files ->
                        runSafely {
                            // Only the first emission copies the whole list; later ones append
                            // only the newest file. For example, with [a, b] shown, an emission of
                            // [a, b, c, d] adds just d.
                            if (recentFiles.isEmpty() && adapter == null) {
                                recentFiles.addAll(files)
                                setAdapter(recentFiles)
                            } else {
                                // Locking on the fragment keeps addItem's check-then-add from
                                // running twice at once for blocks that hold the same lock.
                                synchronized(this@RecentWFragment) {
                                    addItem(files)
                                }
                                binding?.progressBarWA?.hideView()
                            }
                        }
                    }
                getViewModel().recentFlow.collect(recentCollector)
            }

            runSafely {
                binding?.run {
                    checkPermissionView(
                        binding = this,
                        sharedPreferences = sharedPreferences,
                        activity = activity ?: return@run,
                        onPermissionGranted = {
                            binding?.allowPermission?.hideView()
                            checkAnyRecentFilesAvailable(null)
                        }
                    )
                }
            }

            binding?.run {
                allowPermission.setOnClickHandler {
                    runSafely {
                        // Android 11 and up uses the stored folder flag and opens the folder
                        // picker when it is missing; older versions request runtime permissions.
                        // Both paths that leave the screen set permissionRequested first.
                        when (Build.VERSION.SDK_INT) {
                            in Build.VERSION_CODES.R..Int.MAX_VALUE -> {
                                val isStatusFolderPermGranted = sharedPreferences.getBoolean(
                                    "MEDIA_FOLDER_KEY",
                                    false
                                )
                                if (isStatusFolderPermGranted) {
                                    globalFolderCallback?.invoke()
                                } else {
                                    permissionRequested = true
                                    openAndroidMediaFolder()
                                }
                            }

                            in Build.VERSION_CODES.BASE..Build.VERSION_CODES.Q -> {
                                permissionRequested = true
                                requestFragmentPermissions(
                                    onSuccess = { globalFolderCallback?.invoke() },
                                    onCancel = {})
                            }
                        }
                    }
                }

                // A pull restores the empty-view texts and restarts the fetch; the collector then
                // receives the reloaded list.
                swipeRefreshWA.setOnRefreshListener {
                    runSafely {
                        setUpEmptyViewGroup(this@run)
                        emptyViewWA.text = getString(R.string.no_recent_status_found)
                        activity?.run {
                            getViewModel().fetchAllWhatsAppStatuses(this)
                        }
                        progressBarWA.showView()
                        // The swipe spinner stops at once. The progress bar shows loading until
                        // the next emission reaches the collector, which hides it.
                        swipeRefreshWA.isRefreshing = false
                    }
                }
            }
        }
    }
}
