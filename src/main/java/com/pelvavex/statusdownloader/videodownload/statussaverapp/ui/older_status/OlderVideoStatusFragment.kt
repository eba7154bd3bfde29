/*
 * onCreateView inflates and stores the binding. onViewCreated creates ImageOlderStatusViewAdapter
 * with an empty list, registers pull-to-refresh and runs the first fetchAllData. onResume
 * publishes fetchAllData through the shared queuedAction variable so code elsewhere can trigger a
 * reload. fetchAllData rescans getStatusFolder into videoFiles and toggles the empty view against
 * the list. onDestroyView dismisses the adapter's dialog and clears queuedAction, the adapter and
 * the binding, after which fetchAllData is a no-op.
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
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getStatusFolder
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.queuedAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * Lists .mp4 files from the status folder, newest first; same flow as the older-status variant but
 * driven by queuedAction.
 */
@AndroidEntryPoint
class OlderVideoStatusFragment : Hilt_OlderVideoStatusFragment() {

    companion object {
        const val initialPosition = 0
    }

    /**
     * Injected by Hilt on attach, before onViewCreated hands it to the adapter.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Set in onCreateView and nulled in onDestroyView; the null-safe accesses let late async
     * blocks skip UI work after that.
     */
    private var binding: OlderImageStatusBinding? = null
    private var adapter: ImageOlderStatusViewAdapter? = null
    /**
     * Each finished scan swaps in a new list, and both the adapter's callback and the final
     * display block read it.
     */
    private var videoFiles = ArrayList<File>()

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Dismisses any dialog the adapter left open so it is not tied to a destroyed view.
            if (adapter?.alertDialog?.isShowing == true) {
                adapter?.alertDialog?.dismiss()
            }
            // Dropping the shared callback keeps outside code from starting a reload for a view
            // that no longer exists; the next onResume restores it.
            queuedAction = null
            adapter = null
            binding = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the shared callback always points at this fragment's reload.
        queuedAction = {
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
            // An empty list lets the RecyclerView bind before any scan result exists.
            adapter?.setFiles(ArrayList())
            (viewBinding.recyclerView as RecyclerView).adapter = adapter
        }
        (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.setOnRefreshListener {
            // The listener is registered before the first fetch, so pulling to refresh works while
            // that fetch is still running.
            fetchAllData()
        }
        fetchAllData()
    }

    /**
     * Runs three blocks through executeAsyncTask: show progress and hide the empty view, scan into
     * videoFiles, then stop the progress and refresh indicators and update the adapter. Returns
     * without doing anything when binding is null.
     */
    fun fetchAllData() {
        binding?.let { viewBinding ->
            lifecycleScope.executeAsyncTask(
                {
                    (viewBinding.emptyView as View).hideView()
                    (viewBinding.progressBar as View).showView()
                },
                {
                    try {
                        val files = arrayListOf<File>()
                        // If the fragment is not attached, videoFiles is left unchanged and the
                        // previous list is shown again.
                        if (isAdded && !isDetached) {
                            val statusSaverDirectory =
                                java.io.File(context?.getStatusFolder().toString())

                            // With no folder, files stays empty and the final block shows the
                            // empty view.
                            if (statusSaverDirectory.exists()) {
                                // The sort negates the lastModified comparison: times 300 and 500
                                // give compareTo -1, negated to 1, so the 500 file is listed
                                // first. The suffix check is case-sensitive, so a.MP4 is excluded.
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
                        // A scan failure is printed and videoFiles keeps its earlier contents.
                        e.printStackTrace()
                    }


                },
                {
                    (viewBinding.progressBar as View).hideView()
                    (viewBinding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                    // Uses the current binding rather than the captured one, so nothing is updated
                    // if the view was destroyed during the scan.
                    binding?.let { currentBinding ->
                        adapter?.setFiles(videoFiles)
                        // Only one of the empty view and the list is visible after each fetch.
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
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        val inflatedBinding = OlderImageStatusBinding.inflate(layoutInflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Clearing after super throws away all state the base class saved, so a recreated fragment
        // gets none of it from this bundle.
        outState.clear()
    }
}
