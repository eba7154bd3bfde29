package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.gallery

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.GalleryBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.GalleryAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.GridLayoutManagerWrapper
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestFragmentPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import model.MediaItem

/**
 * The Saved tab: a grid of the images and videos saved in Download/Status Saver (not the edited
 * ones), checked for changes on every resume. With nothing saved it tells whether statuses are
 * there to save (WhatsApp first, then Business) or shows the steps to get some.
 */
class GalleryFragment : BaseSecondFragment() {

    /**
     * Cleared in onDestroyView. The fragment outlives its view, so every use goes through ?. or an
     * early return.
     */
    private var binding: GalleryBinding? = null
    private var adapter: GalleryAdapter? = null

    /** The list the adapter shows; the view model's list only feeds it. */
    private val items = ArrayList<MediaItem>()
    private val viewModel: GalleryViewModel by viewModels()
    /**
     * Set by the share click before the system dialog opens, and read when its result comes back.
     */
    private var selectedPosition = -1
    private val logTag = "GalleryFragment"

    // Result of the system delete confirmation (Android 11 and later) for the selected item
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            runSafely {
                // Only RESULT_OK removes the row; a cancelled request leaves the item shown.
                if (result.resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    logAnalyticsEvent("saved_sticker_delete_fromList_above_11", "deletingSavedStatusabove11done")
                    // The list may have changed while the system dialog was open.
                    if (adapter?.isValidIndex(selectedPosition) == true) {
                        val file = items[selectedPosition].file
                        context?.let {
                            // Rescans the removed path so the media index reflects that the file
                            // is gone.
                            MediaScannerConnection.scanFile(it, arrayOf(file.absolutePath), null, null)
                        }
                        viewModel.deleteFile(file.path).invoke()
                        // The item leaves items before notifyItemRemoved, as RecyclerView expects.
                        items.removeAt(selectedPosition)
                        adapter?.notifyItemRemoved(selectedPosition)
                        if (items.isEmpty()) showEmptyState()
                    }
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GalleryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Open dialogs would outlive the view's window.
            adapter?.deleteDialog?.let { if (it.isShowing) it.dismiss() }
            adapter?.repostDialog?.let { if (it.dialog?.isShowing == true) it.dismissAllowingStateLoss() }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Dropping the adapter with the view makes onResume see null and load the grid again.
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runSafely {
            logAnalyticsEvent("saved_status_screen_created", "screenCreatedSavedStatus")
            // items lives in the fragment and survives view recreation, so it is cleared with the
            // adapter; the first emission then rebuilds the grid.
            items.clear()
            adapter = null
            binding?.let { b ->
                // The tab sits under the main screen's own title bar.
                b.top1.hideView()
                b.emptyViewGroup.hideView()
                b.emptyView.hideView()
                b.rvGallery.layoutManager = GridLayoutManagerWrapper(requireContext(), 3)
                b.allowPermissionBtn.setOnClickHandler {
                    // onCancel does nothing, so the permission button stays visible for another
                    // try.
                    requestFragmentPermissions(onSuccess = { loadGallery() }, onCancel = {})
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collected in viewLifecycleOwner's scope, so collection stops when the view is
                // destroyed and restarts with the next view.
                viewModel.galleryFlow.collect { list ->
                    runSafely {
                        // The first emission (or the first after a change was found) builds the
                        // adapter; later ones append what is new.
                        if (items.isEmpty() && adapter == null) {
                            items.addAll(list)
                            showGrid()
                        } else {
                            for (item in list) {
                                // Matched by MediaItem equality. An item already shown is not
                                // added twice, and items absent from the new list are not removed
                                // here.
                                if (!items.contains(item)) {
                                    items.add(item)
                                    // Each insert is notified at the end of the list, where the
                                    // item was appended.
                                    adapter?.notifyItemInserted(items.size - 1)
                                }
                            }
                            if (items.isNotEmpty()) {
                                binding?.emptyView?.hideView()
                                binding?.emptyViewGroup?.hideView()
                                binding?.rvGallery?.showView()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        runSafely {
            val ctx = context ?: return@runSafely
            if (!hasAllMediaPermissions(ctx)) {
                binding?.let { b ->
                    b.allowPermissionBtn.showView()
                    b.rvGallery.hideView()
                    b.progressBar.hideView()
                    b.emptyView.hideView()
                    b.emptyViewGroup.hideView()
                }
                return@runSafely
            }
            binding?.allowPermissionBtn?.hideView()
            if (adapter == null) {
                loadGallery()
            } else {
                // The count shown now is compared with the folder; any difference reloads the grid.
                viewModel.checkForAnyChangesInGallery(ctx, items.size) {
                    // lifecycleScope, not the view's scope, so the reload still runs if the view
                    // is gone; the code below null-checks binding and adapter.
                    lifecycleScope.launch {
                        Log.d(logTag, "gallery changed, reloading")
                        items.clear()
                        // Notified before the adapter is dropped, so the RecyclerView clears the
                        // old rows straight away.
                        adapter?.notifyDataSetChanged()
                        // A null adapter makes the next emission rebuild the grid instead of
                        // appending to it.
                        adapter = null
                        loadGallery()
                    }
                }
            }
        }
    }

    private fun loadGallery() {
        val ctx = context ?: return
        binding?.allowPermissionBtn?.hideView()
        binding?.progressBar?.showView()
        viewModel.fetchGalleryFiles(ctx)
        // Runs alongside the fetch. The empty state appears only if no items have arrived by the
        // time the answer comes.
        viewModel.checkGalleryIsEmpty(ctx) { isEmpty ->
            if (isEmpty) lifecycleScope.launch { if (items.isEmpty()) showEmptyState() }
        }
    }

    private fun showGrid() {
        val b = binding ?: return
        val host = activity ?: return
        b.progressBar.hideView()
        adapter = GalleryAdapter(items, host, false) { path ->
            // Below Android 11 the adapter deletes the file itself and reports its path.
            viewModel.deleteFile(path).invoke()
            if (items.isEmpty()) showEmptyState()
        }
        b.rvGallery.adapter = adapter
        // From Android 11 the user confirms the deletion in the system dialog.
        adapter?.onShareClick = { uri, _, pos ->
            selectedPosition = pos
            runSafely {
                // Below Android 11 the share click does nothing in this handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val resolver = context?.contentResolver ?: return@runSafely
                    // createDeleteRequest exists only from API 30; the SDK check above guards it.
                    val pendingIntent = MediaStore.createDeleteRequest(resolver, listOf(uri))
                    intentSenderLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
                }
            }
        }
        if (items.isEmpty()) {
            showEmptyState()
        } else {
            b.emptyView.hideView()
            b.emptyViewGroup.hideView()
            b.rvGallery.showView()
        }
    }

    /**
     * Nothing is saved: say where statuses wait to be saved, or show the steps to get some.
     */
    private fun showEmptyState() {
        val ctx = context ?: return
        binding?.progressBar?.hideView()
        binding?.rvGallery?.hideView()
        // The steps show until the check below finds statuses (it stays silent when there is no
        // status folder at all).
        binding?.emptyView?.hideView()
        binding?.emptyViewGroup?.showView()
        viewModel.checkStatusAvailableForDownload(ctx) { available, inBusiness ->
            lifecycleScope.launch {
                val b = binding ?: return@launch
                // The answer comes later; if items arrived meanwhile, the empty message is not
                // shown over them.
                if (items.isNotEmpty()) return@launch
                when {
                    // WhatsApp statuses take precedence over Business when both are available.
                    available -> {
                        b.emptyViewGroup.hideView()
                        b.emptyView.text = getString(R.string.saved_empty_whatsapp_available)
                        b.emptyView.showView()
                    }
                    inBusiness -> {
                        b.emptyViewGroup.hideView()
                        b.emptyView.text = getString(R.string.saved_empty_business_available)
                        b.emptyView.showView()
                    }
                    else -> {
                        b.emptyView.hideView()
                        b.emptyViewGroup.showView()
                    }
                }
            }
        }
    }
}
