/*
 * Shows image statuses in a three-column grid backed by an activity-scoped WAStatusViewModel.
 * onViewCreated resets the list, registers a shared folder callback that refetches, collects
 * imagesFlow into statusFiles and runs a permission check. onResume then reacts to a permission
 * granted while the user was away, or asks the view model for file changes. statusFiles is the one
 * list handed to StatusSaverAdapter, so each later insert, clear or replace is paired with a
 * notify call. ImageFilesCheck asks the view model whether images exist and, when none do, tears
 * the grid down to the empty view group.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.billing.ViewUtils
import app.binding.ImagesFragmentBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.StatusSaverAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.WAStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.GridLayoutManagerWrapper
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestFragmentPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import model.StatusFile
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class ImagesFragment : BaseSecondFragment() {
    private val logTag = ImagesFragment::class.java.simpleName
    private val viewModel by activityViewModels<WAStatusViewModel>()
    /**
     * Being a val, it is only changed in place (clear, addAll, add), so it stays the same instance
     * the adapter was built with. The copy-on-write type lets the adapter read it while the flow
     * observer appends.
     */
    val statusFiles = CopyOnWriteArrayList<StatusFile>()
    private var binding: ImagesFragmentBinding? = null
    private var adapter: StatusSaverAdapter? = null
    /**
     * Set to true just before a permission screen is opened. The next onResume that still finds no
     * files then skips re-running checkPermissionView once and resets the flag, instead of
     * prompting again on return.
     */
    private var awaitingPermissionResult: Boolean = false

    companion object {
        const val DEFAULT_INDEX = 0;

        /**
         * Hides the progress bar and lets showEmptyView pick between the empty view and the list.
         * A new adapter and layout manager are built only when the list has items. An empty list
         * leaves any earlier adapter on the RecyclerView untouched.
         */
        fun setupAdapter(fragment: ImagesFragment, list: CopyOnWriteArrayList<StatusFile>) {
            Log.d("loadAllData", "setAdapter: ${list.size}")
            runCatching {
                fragment.binding?.apply {
                    progressBarWA.hideView()
                    val isEmpty = list.isEmpty()
                    // Re-reads the binding as non-null. If the view was destroyed meanwhile, the
                    // whole block is skipped.
                    val currentBinding = fragment.binding ?: return@apply
                    fragment.showEmptyView(
                        isEmpty, currentBinding,
                        fragment.getString(R.string.no_image_status_found),
                        fragment.getString(R.string.whatsapp_not_installed)
                    )

                    if (!isEmpty) {
                        // Stays null when the fragment has no activity, in which case the
                        // RecyclerView is given a null adapter.
                        fragment.adapter = fragment.activity?.let { activity ->
                            StatusSaverAdapter(
                                fragment.sharedPreferences, list,
                                activity, "StatusImage", fragment.getString(R.string.menu_status_saver)
                            )
                        }
                        val layoutManager =
                            GridLayoutManagerWrapper(fragment.context, 3);
                        rvWhatsAppStatus.layoutManager = layoutManager
                        rvWhatsAppStatus.adapter = fragment.adapter
                        rvWhatsAppStatus.showView()

                        fragment.adapter.apply {
                            // Each refresh from the adapter lowers both view model counters by
                            // one.
                            this?.onRefresh = {
                                fragment.viewModel.imagesDownloadedCount--
                                fragment.viewModel.imagesNotDownloadedCount--
                            }
                        }
                    }
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            runSafely {
                ViewUtils.runIfAdded(this) {
                    binding?.apply {
                        this@ImagesFragment.activity?.let { nullableContext ->
                            val mediaPermissionGranted: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)
                            } else {
                                hasAllMediaPermissions(nullableContext)
                            }
                            // A visible allow button while access is now granted means permission
                            // changed since the view was built, so the grid has to be filled here.
                            if (mediaPermissionGranted && allowPermission.isVisible) {
                                // If reading imageItems throws, it counts as not empty, so the
                                // else branch just rebinds statusFiles.
                                if (statusFiles.isEmpty() && try {
                                        viewModel.imageItems.isEmpty()
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                        false
                                    }
                                ) {
                                    allowPermission.hideView()
                                    // Fetching only starts once ImageFilesCheck reports that
                                    // images exist. Otherwise ImageFilesCheck shows the empty view
                                    // group itself.
                                    val firstImageCallback: (Boolean) -> Unit = { hasFiles ->
                                        if (hasFiles) {
                                            lifecycleScope.launch {
                                                progressBarWA.showView()
                                                this@ImagesFragment.context?.let {
                                                    viewModel.fetchAllWhatsAppStatuses(it)
                                                } ?: return@launch
                                            }
                                        }
                                    }
                                    runSafely(
                                        ImageFilesCheck(this@ImagesFragment, firstImageCallback)
                                    )
                                } else {
                                    allowPermission.hideView()
                                    // Items are already held, so the adapter is rebuilt from
                                    // statusFiles without fetching again.
                                    setupAdapter(this@ImagesFragment, statusFiles)
                                }
                            }
                        }

                    }
                }
            }
            // This runs after the block above, so a fetch just launched there has not yet filled
            // statusFiles. The empty branch is taken when both this list and the view model's
            // recent data are empty.
            if (statusFiles.isNullOrEmpty() && viewModel.isRecentEmpty()) {
                if (awaitingPermissionResult == false) {
                    checkRequiredPermissions()
                } else {
                    awaitingPermissionResult = false
                }
            } else {
                runSafely {
                    Log.d(logTag, "checkForAnyFileChanges")
                    viewModel.checkForAnyFileChangesInImages(
                        onMultipleChanged = { filesChange ->
                            Log.d(logTag, "multipleFilesChange")
                            run {
                                statusFiles.clear()
                                statusFiles.addAll(filesChange)
                                // Replaces the contents in place. With no adapter yet, one is
                                // built from the new contents instead of notifying.
                                adapter?.notifyDataSetChanged() ?: setupAdapter(
                                    this@ImagesFragment, statusFiles
                                )
                            }
                        },
                        onSingleChanged = { index ->
                            index?.run {
                                // Notifies only for an index inside statusFiles. For example, with
                                // 4 files an index of 4 or -1 is ignored.
                                if (index >= 0 && statusFiles.isNullOrEmpty() == false && index < statusFiles.size) {
                                    adapter?.notifyItemChanged(index)
                                }
                            }
                        },
                    )
                }
            }
        }.onFailure {
            it.printStackTrace()
            Log.e(logTag, "onResume -> exception: ${it.message}")
        }
    }

    private fun checkRequiredPermissions() {
        runCatching {
            binding?.apply {
                val preferences = sharedPreferences
                this@ImagesFragment.activity?.apply {
                    // The anonymous function passed here hides the allow button and starts
                    // ImageFilesCheck, which fetches statuses only when images are found.
                    checkPermissionView(binding ?: return@apply, preferences, this, fun() {
                        binding?.allowPermission?.hideView()
                        val firstImageCallback: (Boolean) -> Unit = { hasFiles ->
                            if (hasFiles) {
                                lifecycleScope.launch {
                                    binding?.progressBarWA?.showView()
                                    this@ImagesFragment.context?.let {
                                        viewModel.fetchAllWhatsAppStatuses(it)
                                    } ?: return@launch

                                }
                            }
                        }
                        runSafely(
                            ImageFilesCheck(
                                this@ImagesFragment,
                                firstImageCallback,
                            )
                        )
                    })
                }

            }
        }.onFailure {
            it.printStackTrace()
            Log.e(logTag, "onResume -> checkReqPermAndReqData -> exception: ${it.message}")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflated = ImagesFragmentBinding.inflate(inflater, container, false)
        binding = inflated

        // The binding is kept in a field because setupAdapter, onResume and ImageFilesCheck all
        // reach views through it.
        return inflated.rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("WA_STATUS", "Images Fragment -> onCreate()")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both after the view is gone turns later binding?.apply blocks and adapter
        // notifications into no-ops.
        adapter = null
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after the superclass writes to it, so nothing saved there is restored
        // when the fragment is recreated.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runSafely {
            // Starts each new view from an empty list with no adapter, which is the state the flow
            // observer checks to decide on a full first bind.
            adapter = null
            statusFiles.clear()
            setUpEmptyViewGroup(binding)
            // ================================= callback for global folder selection =================================
            BaseSecondFragment.globalFolderCallback = {
                runSafely {
                    val activity = this@ImagesFragment.activity ?: return@runSafely
                    viewModel.fetchAllWhatsAppStatuses(activity)
                    binding?.apply {
                        progressBarWA.showView()
                        allowPermission.hideView()
                        runSafely(ImageFilesCheck(this@ImagesFragment))
                    }
                }
            }
            // ================================= observer =================================
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.imagesFlow.collect { list ->
                    runSafely {
                        // The first emission into an empty fragment is copied whole and bound.
                        // Every later emission is treated as one appended file.
                        if (statusFiles.isEmpty() && adapter == null) {
                            statusFiles.addAll(list)
                            setupAdapter(this@ImagesFragment, statusFiles)
                        } else {
                            synchronized(lock = this@ImagesFragment) {
                                runSafely {
                                    // Only the last element of each later emission is taken: a
                                    // list of 5 gives index 4, and an empty list gives -1 and is
                                    // skipped.
                                    val adapterIndex = list.size - 1
                                    if (adapterIndex >= 0 && list.isNotEmpty() && adapterIndex < list.size) {
                                        val fileToAdd: StatusFile = list[adapterIndex]
                                        // The contains check stops a re-emitted last file from
                                        // being inserted twice. The add and its notify run under
                                        // one lock, so the inserted position matches the list
                                        // size.
                                        if (!statusFiles.contains(fileToAdd)) {
                                            statusFiles.add(fileToAdd)
                                            adapter?.notifyItemInserted(statusFiles.size - 1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // ================================= permission check on start =================================
            runSafely {
                this@ImagesFragment.activity?.apply {
                    val preferences = this@ImagesFragment.sharedPreferences
                    binding?.let {
                        // On start, the permission view is set up and, once access is in place,
                        // ImageFilesCheck runs without a follow-up fetch callback.
                        checkPermissionView(it, preferences, this, fun() {
                            binding?.allowPermission?.hideView()
                            runSafely(ImageFilesCheck(this@ImagesFragment))
                        })
                    }
                }
            }

            // ================================= click listener for allowing permission button =================================
            binding?.apply {
                allowPermission.setOnClickHandler {
                    runSafely {
                        // From API 30 on, an already selected media folder triggers a refetch at
                        // once. Otherwise the folder picker is opened and the flag marks the
                        // pending result for onResume.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val mediaGranted =
                                sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)
                            if (mediaGranted) {
                                BaseSecondFragment.globalFolderCallback?.invoke()
                            } else {
                                awaitingPermissionResult = true
                                openAndroidMediaFolder()
                            }
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            awaitingPermissionResult = true
                            this@ImagesFragment.requestFragmentPermissions(onSuccess = {
                                BaseSecondFragment.globalFolderCallback?.invoke()
                            }) {
                            }
                        }
                    }
                }
                // ================================= swipe to refresh listener =================================
                swipeRefreshWA.setOnRefreshListener {
                    runSafely {
                        // Bails out when detached, since the shared callback needs an activity to
                        // fetch.
                        this@ImagesFragment.activity ?: return@runSafely
                        BaseSecondFragment.globalFolderCallback?.invoke()
                    }
                }
            }

        }
    }

    /**
     * A function object run through runSafely. Each call asks the view model once whether images
     * are available and forwards the answer to the optional callback.
     */
    private class ImageFilesCheck(
        private val fragment: ImagesFragment, private val callback: ((Boolean) -> Unit)? = null,
    ) : () -> Unit {

        private var imagesCheckCallBack: (Boolean) -> Unit = {
            runCatching {
                // On a false answer, the UI is reset on the fragment's lifecycle scope: every view
                // is hidden, the adapter and list are cleared, and only the empty view group stays
                // visible.
                if (!it) {
                    callback?.invoke(false)
                    fragment.lifecycleScope.launch {
                        fragment.apply {
                            binding?.apply {
                                allowPermission.hideView()
                                progressBarWA.hideView()
                                emptyViewWA.hideView()
                                adapter = null
                                statusFiles.clear()
                                rvWhatsAppStatus.adapter = null
                                rvWhatsAppStatus.hideView()
                                emptyViewGroup.showView()
                            }
                        }
                    }
                } else {
                    callback?.invoke(true)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }

        /**
         * Does nothing when the fragment has no context, so neither callback is invoked in that
         * case.
         */
        override fun invoke() {
            fragment.context?.let { context ->
                fragment.viewModel.imagesAvailable(
                    context,
                    onResult = imagesCheckCallBack
                )
            }
        }
    }
}
