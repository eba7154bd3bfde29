/*
 * Shows audio statuses from an activity-scoped view model in a RecyclerView, keeping a local list
 * that the adapter is built over. onViewCreated wires the permission button and pull-to-refresh
 * and sets folderCallback, which hides the permission view and asks the view model to fetch
 * statuses. It then collects audioItemsFlow: when audioFiles is empty and adapter is null, an
 * emission builds a fresh adapter; otherwise only unseen items are appended. onResume re-checks
 * media access and lets the view model report list or item changes. Swipe refresh clears
 * audioFiles and nulls adapter so the next emission rebuilds the adapter.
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
import app.binding.AudioStatusBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.AudioStatusSaverAdapterNew
import model.AudioStatusFile
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.checkPermissionView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.AudioStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestFragmentPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.billing.ViewUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class AudioStatusFragment : BaseSecondFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; handlers read it with ?. so callbacks
     * arriving after the view is gone change nothing.
     */
    private var binding: AudioStatusBinding? = null
    /**
     * A null adapter together with an empty audioFiles is the signal, read by the flow collector,
     * that the next emission must build a new adapter rather than append.
     */
    private var adapter: AudioStatusSaverAdapterNew? = null
    /**
     * This same instance is passed to the adapter as listOfFiles, and the notify calls below use
     * indexes into it; copy-on-write means iterating it does not throw if another caller adds to
     * it meanwhile.
     */
    private val audioFiles = CopyOnWriteArrayList<AudioStatusFile>()
    private val TAG = "AudioStatusFragment"
    /**
     * Scoped to the activity, so the flow and the saved and unsaved counters outlive this
     * fragment's view.
     */
    private val viewModel: AudioStatusViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView")
        binding = AudioStatusBinding.inflate(inflater, container, false)
        // Assigned on the line above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the binding so the adapter, which holds the activity, is not kept past the
        // view.
        adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-checks access and files on each return to the screen, since media may change while
        // the fragment is paused.
        runSafely { checkForAnyFileChanges() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super discards all saved fragment and view state, so a
        // recreated fragment starts with no restored state.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runSafely {
            // Reset so the first flow emission after view recreation takes the build-adapter
            // branch of the collector.
            audioFiles.clear()
            adapter = null

            Log.d(TAG, "onViewCreated -> called")
            logAnalyticsEvent("whatsapp_audio_screen_created","screenCreatedAudio")
            binding?.let { bnd ->
                bnd.allowPermission.setOnClickHandler {
                    runSafely {
                        when {
                            // On R and above, access is tracked by the MEDIA_FOLDER_KEY
                            // preference: if already set, folderCallback runs directly, otherwise
                            // openAndroidMediaFolder is called.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                                val folderMediaAccessed = sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)
                                if (folderMediaAccessed) {
                                    folderCallback?.invoke()
                                } else {
                                    openAndroidMediaFolder()
                                }
                            }

                            // Q and below use runtime permissions; only a granted request runs
                            // folderCallback and a cancel does nothing. Since R directly follows
                            // Q, the two branches cover every SDK level.
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> {
                                requestFragmentPermissions(
                                    onSuccess = {
                                        folderCallback?.invoke()
                                    },
                                    onCancel = {},
                                )
                            }
                        }

                    }
                }

                // The fragment is passed to the companion function so it can reach the private
                // list, adapter and view model.
                bnd.swipeRefresh.setOnRefreshListener { onSwipeRefresh(bnd, this) }

            }

            // Assigned after the click listener is set, which works because the listener reads
            // folderCallback only at click time.
            folderCallback = {
                runSafely {
                    binding?.allowPermission?.hideView()
                    context?.let { ctx -> viewModel.fetchWhatsAppAudioStatuses(ctx) }
                }
            }

            // The trailing lambda hides the permission view and asks the view model whether any
            // audio statuses exist; the final false argument is passed through unchanged.
            binding?.let { b ->
                checkPermissionView(
                    b,
                    sharedPreferences,
                    activity,
                    WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME,
                    getString(R.string.whatsapp_not_installed)
                ) {
                        binding?.allowPermission?.hideView()

                        context?.let { ctx ->
                            viewModel.audioStatusesAvailable(ctx, { available ->
                                if (!available) lifecycleScope.launch {
                                    binding?.progressBar?.hideView()
                                    binding?.emptyView?.showView()
                                }
                            }, false)
                        }

                }
            }

            // Tied to the view lifecycle, so collection stops in onDestroyView and restarts with
            // the next view.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.audioItemsFlow.collect { collectedList ->
                    runSafely {
                        // Build branch. For example, after a swipe refresh clears the list and
                        // nulls the adapter, an emission of five items creates a new adapter
                        // showing those five.
                        if (audioFiles.isEmpty() && adapter==null) {
                            Log.d(TAG, "audios list is empty set adapter collected list size: " + collectedList.size)
                            audioFiles.addAll(collectedList)

                            runSafely {
                                binding?.apply {

                                    progressBar.hideView()

                                    // Stays null if the fragment has no activity, in which case
                                    // the RecyclerView gets no adapter.
                                    adapter = activity?.let {
                                        AudioStatusSaverAdapterNew(
                                            preferences = sharedPreferences,
                                            listOfFiles = audioFiles,
                                            activity = it,
                                            saverType = "StatusAudio"
                                        )
                                    }
                                    recyclerView.adapter = adapter
                                    // Each completed download raises the saved counter and
                                    // lowers the unsaved counter in the shared view model.
                                    adapter?.onDownloadComplete = {
                                        this@AudioStatusFragment.viewModel.savedAudioCount++
                                        this@AudioStatusFragment.viewModel.unsavedAudioCount--
                                    }

                                    // With nothing to show, the empty text tells apart a missing
                                    // WhatsApp install from an install with no audio statuses.
                                    if (audioFiles.isEmpty()) {
                                        emptyView.showView()
                                        allowPermission.hideView()
                                        if (WhitelistCheck.isPackageInstalled(
                                                WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME,
                                                activity?.packageManager
                                            )
                                        ) {
                                            logAnalyticsEvent("whatsapp_audio","whatsapp_audio->NoData")
                                            emptyView.text = getString(R.string.no_audio_status_found)
                                        } else {
                                            logAnalyticsEvent("whatsapp_audio","whatsapp_audio->NotInstalled")
                                            emptyView.text = getString(R.string.whatsapp_not_installed)
                                        }
                                    } else {
                                        emptyView.hideView()
                                        allowPermission.hideView()
                                        recyclerView.showView()
                                    }
                                }
                            }
                        } else {
                            Log.d(TAG, "audios list is not empty added single item collected list size: " + collectedList.size)

                            // Append branch. Items are compared with contains, so with A and B
                            // present an emission of A, B, C adds only C and notifies position 2;
                            // the lock keeps the contains-then-add pair from interleaving with
                            // another block synchronized on this fragment.
                            synchronized(this@AudioStatusFragment) {
                                runSafely {
                                    if (collectedList.isNotEmpty())
                                        for (audioFile in collectedList) {

                                            if (!audioFiles.contains(audioFile)) {

                                                audioFiles.add(audioFile)
                                                adapter?.notifyItemInserted(audioFiles.size - 1)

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

    /**
     * Two steps: first, if access is granted, hide the permission view and start a fetch when both
     * lists are empty; second, ask the view model for file changes and update the list or adapter.
     * The optional callback gets true for a change and false for none; onResume passes none.
     */
    private fun checkForAnyFileChanges(callback: ((Boolean) -> Unit)? = null) {
        runSafely {

            ViewUtils.runIfAdded(this) {
                binding?.let {
                    activity
                        ?.apply {

                            val shouldProceed =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) sharedPreferences.getBoolean(
                                    "MEDIA_FOLDER_KEY",
                                    false
                                )
                                else hasAllMediaPermissions(this)

                            // This return leaves only the apply block, so the view model check
                            // below still runs when access is missing.
                            if (!shouldProceed) return@apply

                            val allowPermissionIsVisible = it.allowPermission.visibility == View.VISIBLE
                            if (allowPermissionIsVisible) {
                                binding?.allowPermission?.hideView()
                                // A fetch starts only when both the local list and the view
                                // model's business list are empty, so screens that already have
                                // data are not reloaded.
                                if (audioFiles.isEmpty() && viewModel.isBusinessAudioListEmpty())
                                    context?.let { ctx -> viewModel.fetchWhatsAppAudioStatuses(ctx) }
                            }
                            else binding?.allowPermission?.hideView()
                        }
                }
            }
        }
        Log.d(TAG, "checkForAnyFileChanges -> called")

        runSafely {
            // onListChanged replaces the whole local list and redraws everything; onItemChanged
            // receives an index and redraws only that row.
            viewModel.checkForAnyFileChangesInAudios(
                onListChanged = {
                    audioFiles.apply {
                        clear()
                        addAll(it)
                        Log.d("ahmad", "simple checkForAnyFileChanges: multiple")
                        adapter?.notifyDataSetChanged()
                        callback?.invoke(true)
                    }
                },
                onItemChanged = {
                    Log.d("ahmad", "simple checkForAnyFileChanges: singleFileChanged")
                    callback?.invoke(true)
                    if (it in 0 until audioFiles.size) {
                        // The index is checked against the current list size, so an index beyond
                        // the end, for example after the list shrank, is ignored.
                        adapter?.notifyItemChanged(it)
                    }
                },

                onNoChange = {
                    Log.d("ahmad", "simple checkForAnyFileChanges: noFileChangesFound")

                    callback?.invoke(false)
                },
            )
        }


    }


    companion object {
        /**
         * Pull to refresh: the spinner is stopped at once, the reload is handed to the view model,
         * and the reset callback runs before the new results arrive. (Also reached through
         * app.data.DeferredAction kind 4.)
         */
        @JvmStatic
        fun onSwipeRefresh(binding: AudioStatusBinding, fragment: AudioStatusFragment) {
            runSafely {
                binding.swipeRefresh.isRefreshing = false
                fragment.context?.let { ctx ->
                    fragment.viewModel.checkForNewAudioInStatuses(ctx) {
                        // Emptying the list and nulling the adapter makes the collector's next
                        // emission take its build branch, so the refreshed results replace the old
                        // rows instead of being appended.
                        fragment.audioFiles.clear()
                        fragment.adapter = null
                    }
                }
            }
        }
    }
}
