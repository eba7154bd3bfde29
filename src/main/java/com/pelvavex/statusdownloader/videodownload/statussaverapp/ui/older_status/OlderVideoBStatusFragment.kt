/*
 * Shows the .mp4 files from the folder returned by getOlderStatusFolder in a RecyclerView backed
 * by ImageOlderStatusViewAdapter. onCreateView inflates and keeps the binding. onViewCreated
 * builds the adapter with an empty list and starts the first scan. fetchAllData rescans and swaps
 * in the result; it also runs on pull-to-refresh and through the shared scheduledAction callback
 * that onResume sets. The scanned list lives in videoFiles, which the adapter's empty-list
 * callback also reads. onDestroyView drops the dialog, callback, adapter and binding, and after
 * that fetchAllData does nothing.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.os.Bundle
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.OlderImageStatusBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.ImageOlderStatusViewAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.scheduledAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getOlderStatusFolder
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class OlderVideoBStatusFragment : Hilt_OlderVideoBStatusFragment() {

    companion object {
        const val initialPosition = 0
    }

    /**
     * Hilt fills this in when the fragment attaches, so it is ready by the time onViewCreated
     * passes it to the adapter.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. or let, so
     * late callbacks skip UI work once it is cleared.
     */
    private var binding: OlderImageStatusBinding? = null
    private var adapter: ImageOlderStatusViewAdapter? = null
    /**
     * Each finished scan replaces this list with a new one instead of changing it in place; both
     * the adapter callback and the list-update block read it.
     */
    private var videoFiles = ArrayList<File>()

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // A dialog the adapter still shows is dismissed here so it does not outlive the view
            // it was opened from.
            if (adapter?.alertDialog?.isShowing == true) {
                adapter?.alertDialog?.dismiss()
            }
            // Clearing the shared callback stops code elsewhere from reaching fetchAllData through
            // it after the view is gone; onResume sets it again.
            scheduledAction = null
            adapter = null
            binding = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        scheduledAction = {
            fetchAllData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { viewBinding ->
            adapter = ImageOlderStatusViewAdapter(sharedPreferences, activity ?: return) {
                if (videoFiles.isEmpty()) {
                    (viewBinding.emptyView as View).showView()
                }
            }
            // Starting from an empty list gives the RecyclerView data before the first scan
            // finishes.
            adapter?.setFiles(ArrayList())
            (viewBinding.recyclerView as RecyclerView).adapter = adapter
        }
        fetchAllData()
        (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.setOnRefreshListener {
            fetchAllData()
        }
    }

    /**
     * Passes three blocks to executeAsyncTask in order: hide the empty view and show the progress
     * bar, scan the folder into videoFiles, then hide the progress bar, stop the refresh spinner
     * and hand the list to the adapter. Does nothing while binding is null.
     */
    fun fetchAllData() {
        try {
            binding?.let { viewBinding ->
                lifecycleScope.executeAsyncTask(
                    {
                        (viewBinding.emptyView as View).hideView()
                        (viewBinding.progressBar as View).showView()
                    },
                    {
                        try {
                            // When the fragment is not attached, videoFiles keeps its previous
                            // contents and the last block shows them again.
                            if (isAdded && !isDetached) {
                                val files = java.util.ArrayList<java.io.File>()
                                val statusSaverDirectory =
                                    java.io.File(context?.getOlderStatusFolder().toString())
                                // A missing folder leaves files empty, so videoFiles becomes empty
                                // and the empty view is shown.
                                if (statusSaverDirectory.exists()) {
                                    // The sort negates compareTo on lastModified: for times 100
                                    // and 200 compareTo gives -1, negated to 1, so the file
                                    // modified at 200 comes first. The suffix match is
                                    // case-sensitive, so clip.MP4 is left out.
                                    statusSaverDirectory.listFiles()?.filter {
                                        it.name.endsWith(".mp4")
                                    }?.forEach(files::add)
                                    // Newest files first
                                    files.sortWith(Comparator<File> { file1, file2 ->
                                        -file1?.lastModified()!!.compareTo(file2?.lastModified() ?: 0L)
                                    })
                                }
                                videoFiles = ArrayList(files)
                            }
                        } catch (e: Exception) {
                            // A failed scan is only printed; videoFiles then keeps what it held
                            // before.
                            e.printStackTrace()
                        }
                    },
                    {
                        (viewBinding.progressBar as View).hideView()
                        (viewBinding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                        // Reads binding again instead of using the captured one, so the list
                        // update is skipped if the view was destroyed during the scan.
                        binding?.let { currentBinding ->
                            adapter?.setFiles(videoFiles)
                            // After each scan exactly one of the empty view and the list is
                            // visible.
                            if (videoFiles.isEmpty()) {
                                (currentBinding.emptyView as View).showView()
                                (currentBinding.recyclerView as RecyclerView).hideView()
                            } else {
                                (currentBinding.emptyView as View).hideView()
                                (currentBinding.recyclerView as RecyclerView).showView()
                            }
                        }

                    })
            }
        } catch (e: Throwable) {
            // Anything thrown while setting up the task is printed and swallowed, and the UI stays
            // as it was.
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root; the
        // binding is kept until onDestroyView clears it.
        val inflatedBinding = OlderImageStatusBinding.inflate(layoutInflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Clearing after super discards everything the base class wrote, so this bundle carries
        // nothing into a recreated fragment.
        outState.clear()
    }
}
