/*
 * Shows business-account audio statuses in a list fed by a shared view model's flow, and keeps
 * that list in step with file changes each time the screen resumes. onViewCreated starts
 * collecting businessAudioItemsFlow. The first emission fills collectedList and builds the adapter
 * over that same list; later emissions append only their last item if it is new. The permission
 * button leads either to the media folder picker or to a runtime permission request, and both
 * routes end in folderCallback, which clears the list and asks the view model to fetch again.
 * Pull-to-refresh clears the list and drops the adapter so that the next emission rebuilds it.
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
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.AudioStatusSaverAdapterNew
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.AudioStatusViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestFragmentPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.binding.AudioStatusBinding
import model.AudioStatusFile
import app.billing.ViewUtils
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BusinessAudioFragment : BaseSecondFragment() {
    private var binding: AudioStatusBinding? = null
    /**
     * Scoped to the activity, so the lists and counters held here outlive this fragment's view and
     * are shared with anything else in the same activity that asks for this view model.
     */
    private val viewModel: AudioStatusViewModel by activityViewModels()
    private val tag = "BusinessAudioFragment"
    private var adapter: AudioStatusSaverAdapterNew? = null
    /**
     * The adapter is built over this very list object, so clearing or adding here changes what the
     * adapter reads. The copy-on-write list lets readers iterate a snapshot while collection adds
     * items.
     */
    private var collectedList: CopyOnWriteArrayList<AudioStatusFile> = CopyOnWriteArrayList()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(tag, "onCreateView")
        // Binding stays nullable because onDestroyView clears it, which is why later code reaches
        // it through ?. or a local copy.
        binding = AudioStatusBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onResume() {
        super.onResume()
        Log.d(tag,"onResume -> called")
        runSafely {
            runSafely {
                ViewUtils.runIfAdded(this) {
                    binding?.let {
                        context?.let { context ->
                            val sharedPrefsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // On R and later, access counts as granted only when the stored
                                // MEDIA_FOLDER_KEY flag is true; below R the runtime media
                                // permissions are checked instead.
                                sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)
                            } else {
                                hasAllMediaPermissions(context)
                            }

                            if (sharedPrefsGranted) {
                                // A visible button means access was missing when the screen was
                                // last shown. The fetch runs only then, and only if both this list
                                // and the view model's list are empty; in every other case the
                                // button is just hidden.
                                if (it.allowPermission.isVisible){
                                    it.allowPermission.hideView()
                                    if (collectedList.isEmpty() && viewModel.isBusinessAudioListEmpty()){
                                        context.let { viewModel.fetchWhatsAppAudioStatuses(it) }
                                    }
                                }else{
                                    it.allowPermission.hideView()
                                }
                            }
                        }
                    }
                }
            }
            Log.d(tag,"checkForAnyFileChanges -> called")
            // The first callback replaces the whole list and redraws everything. The second
            // redraws one row, skipped when the index is outside collectedList (index 5 with 3
            // items does nothing). The third only logs.
            viewModel.checkForAnyFileChangesInBusinessAudios({
                collectedList.clear()
                Log.d(tag, "checkForAnyFileChanges: multipleFilesChange")
                collectedList.addAll(it)
                adapter?.notifyDataSetChanged()
            }, { index,file ->
                Log.d(tag, "checkForAnyFileChanges: singleFileChanged")
                if (index.isValidIndex(collectedList)) {
                    Log.d(
                        tag, "is downloaded: ${file?.isDownloaded}" +
                                " download visible: ${file?.downloadVisible}"
                    )
                    adapter?.notifyItemChanged(index)
                }
            }, {
                Log.d(tag, "checkForAnyFileChanges: noFileChangesFound")
            })
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // collectedList survives here, but onViewCreated clears it, so a recreated view is filled
        // again from the next emission.
        adapter = null
        binding = null
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards everything the base class saved as well, so a recreated
        // fragment gets an empty bundle.
        outState.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logAnalyticsEvent("whatsapp_b_audio_screen_created", "screenCreatedAudioB")
        runSafely {
            // Resetting both list and adapter makes the first emission collected below take the
            // adapter-building branch.
            collectedList.clear()
            adapter = null
            Log.d(tag, "onViewCreated -> called")
            runSafely {
                // Tied to the view's lifecycle, so collection stops when the view is destroyed and
                // restarts with the next onViewCreated.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.businessAudioItemsFlow.collect { filesList ->
                        runSafely {
                            // Empty list plus null adapter marks the first emission after creation
                            // or refresh; every later emission is treated as one newly appended
                            // item.
                            if (collectedList.isEmpty() && adapter == null) {
                                Log.d(tag, "business audios list is empty set adapter collected list size: ${filesList.size}")
                                collectedList.addAll(filesList)

                                runSafely {
                                    val currentBinding = binding
                                    if (currentBinding != null) {
                                        currentBinding.progressBar.hideView()
                                        // With no activity attached the adapter stays null while
                                        // the list is already filled, so later emissions take the
                                        // else branch and their notify calls do nothing.
                                        adapter = activity?.let {
                                            AudioStatusSaverAdapterNew(
                                                sharedPreferences,
                                                collectedList,
                                                it,
                                                "StatusBAudio"
                                            )
                                        }
                                        currentBinding.recyclerView.adapter = adapter
                                        // Each completed download raises the saved counter and
                                        // lowers the unsaved counter in the view model by one.
                                        adapter?.onDownloadComplete = {
                                            viewModel.savedBusinessAudioCount += 1
                                            viewModel.unsavedBusinessAudioCount -= 1
                                        }
                                    }
                                }

                            } else {
                                Log.d(tag, "business audios list is not empty added single item collected list size: ${filesList.size}")

                                synchronized(this) {
                                    runSafely {
                                        // Only the emitted list's last element is considered: for
                                        // 4 files the index is 3. An empty emission gives -1,
                                        // which fails isValidIndex and is skipped.
                                        val lastItemIndex = filesList.size - 1
                                        if (lastItemIndex.isValidIndex(filesList)) {
                                            val lastItem = filesList[lastItemIndex]
                                            // Ensure no duplicates before adding
                                            if (!collectedList.contains(lastItem)) {
                                                collectedList.add(lastItem)
                                                // The inserted position is the new last index,
                                                // matching where add placed the item.
                                                adapter?.notifyItemInserted(collectedList.size - 1)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
            binding?.let { binding ->
                binding.allowPermission.setOnClickHandler {
                    runSafely {
                        // On R and later, a set flag goes straight to folderCallback; otherwise
                        // the media folder picker is opened.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val sharedPrefsGranted = sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)

                            if (sharedPrefsGranted) {
                                folderCallback?.invoke()
                            } else {
                                openAndroidMediaFolder()
                            }
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            requestFragmentPermissions(
                                onSuccess = {
                                    folderCallback?.invoke()
                                },
                                onCancel = {}
                            )
                        }
                    }
                }
                // Refresh hands over the captured binding, not the field, so onRefresh uses the
                // view that existed when the listener was set.
                binding.swipeRefresh.setOnRefreshListener { onRefresh(binding) }
            }

            // Assigned after the click handler is set up; the handler reads folderCallback only at
            // click time, so it sees this value.
            folderCallback = {
                binding?.allowPermission?.let { viewToHide ->
                    viewToHide.hideView()
                }
                collectedList.clear()
                context?.let { viewModel.fetchWhatsAppAudioStatuses(it) }
            }
            binding?.let {
                // The lambda given here hides the permission button and asks the view model
                // whether any business audio statuses exist. When none do, the progress bar is
                // replaced by the empty view.
                checkPermissionView(
                    it,
                    sharedPreferences,
                    activity,
                    WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME,
                    getString(R.string.whatsapp_b_not_installed),
                    {
                        binding?.allowPermission?.hideView()

                        context?.let {
                            viewModel.audioStatusesAvailable(
                                context = it,
                                callback = { availableStatus ->
                                    if (!availableStatus) {
                                        // The view changes go through the fragment's
                                        // lifecycleScope, which runs on the main dispatcher,
                                        // whichever thread the callback arrives on.
                                        lifecycleScope.launch {
                                            binding?.progressBar?.hideView()
                                            binding?.emptyView?.showView()
                                        }
                                    }
                                },
                                isBusiness = true
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * True only for 0 until size: with 3 items, 2 passes while 3 and -1 fail. An empty list
     * rejects every index.
     */
    private fun Int.isValidIndex(list: List<*>): Boolean =
        this >= 0 && list.isNotEmpty() && this < list.size

    companion object {

        /**
         * The spinner is stopped at once instead of waiting for the check. When the view model's
         * check calls back, the list is cleared and the adapter dropped, so the next flow emission
         * takes the build branch and creates a fresh adapter.
         */
        private fun BusinessAudioFragment.onRefresh(binding: AudioStatusBinding) {
            runSafely {
                binding.swipeRefresh.isRefreshing = false
                context?.let {
                    getViewModel().checkForNewAudioInBusinessStatuses(it, callback = {
                        collectedList.clear()


                        adapter = null
                    })
                }
            }
        }


        /**
         * Returns the same activity-scoped view model the fragment uses, for the extension
         * functions in this companion.
         */
        private fun BusinessAudioFragment.getViewModel(): AudioStatusViewModel {
            return viewModel
        }


        /**
         * Repeats the steps of onResume but reports through callback: true when the list or an
         * item changed, false when nothing did.
         */
        private fun BusinessAudioFragment.checkForAnyFileChangesWithCallback(
            callback: ((Boolean) -> Unit)? = null
        ) {
            runSafely {
                runSafely {
                    ViewUtils.runIfAdded(this) {
                        val currentBinding = binding
                        if (currentBinding != null) {
                            context?.let { context ->
                                val sharedPrefsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)
                                } else {
                                    hasAllMediaPermissions(context)
                                }

                                if (sharedPrefsGranted) {
                                    if (currentBinding.allowPermission.isVisible) {
                                        currentBinding.allowPermission.hideView()

                                        if (collectedList.isEmpty() && getViewModel().isBusinessAudioListEmpty()) {
                                            context.let { viewModel.fetchWhatsAppAudioStatuses(it) }
                                        }
                                    } else {
                                        currentBinding.allowPermission.hideView()
                                    }
                                }
                            }
                        }
                    }
                }

                // Log tag is the fragment's own field, reachable because this is an extension on
                // the fragment.
                Log.d(tag,"checkForAnyFileChanges -> called")
                getViewModel().checkForAnyFileChangesInBusinessAudios(
                    onListChanged = {
                        collectedList.clear()
                        Log.d(tag, "checkForAnyFileChanges: multipleFilesChange")

                        collectedList.addAll(it)
                        adapter?.notifyDataSetChanged()
                        callback?.invoke(true)
                    },
                    onItemChanged = { index, file ->
                        Log.d(tag, "checkForAnyFileChanges: singleFileChanged")
                        callback?.invoke(true)

                        if (index.isValidIndex(collectedList)) {
                            // callback has already reported true above, even when the index then
                            // fails the range check and no row is redrawn.
                            Log.d(
                                tag, "is downloaded: ${file?.isDownloaded}" +
                                        " download visible: ${file?.downloadVisible}"
                            )
                            adapter?.notifyItemChanged(index)
                        }
                    },
                    onNoChange = {
                        Log.d(tag, "checkForAnyFileChanges: noFileChangesFound")
                        callback?.invoke(false)
                    }
                )
            }
        }


    }
}
