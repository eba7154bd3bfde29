/*
 * Lists the .jpg and .jpeg files in an older-status folder, newest first, in a recycler list with
 * an empty view. onViewCreated builds the adapter and starts the first load. Swipe-to-refresh and
 * a scheduledAction set in onResume reload through the companion's fetchAllData. It scans inside
 * the fragment's lifecycleScope, stores the result in files, then hands it to the adapter and
 * switches between the list and the empty view. onDestroyView nulls the binding and adapter, so
 * fetchAllData checks binding before it starts.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.ViewGroup
import app.binding.OlderImageStatusBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.ImageOlderStatusViewAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.scheduledAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getOlderStatusFolder
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.lifecycleScope
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class OlderImageBStatusFragment : Hilt_OlderImageBStatusFragment() {
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    private var binding: OlderImageStatusBinding? = null
    private var adapter: ImageOlderStatusViewAdapter? = null
    /**
     * Holds the latest scan result. fetchAllData replaces it as a whole, and the adapter callback
     * reads it to decide whether to show the empty view.
     */
    private var files = ArrayList<File>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OlderImageStatusBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        runSafely {
            // The adapter's dialog is dismissed before the adapter reference is dropped, so it is
            // not left showing over a destroyed view.
            if (adapter?.alertDialog?.isShowing == true) {
                adapter?.alertDialog?.dismiss()

            }
            // Clearing the shared hook stops later triggers from reloading this fragment after its
            // view is gone.
            scheduledAction = null
            adapter = null
            binding = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume points the shared hook back at a reload of this fragment.
        scheduledAction = {
            fetchAllData(this, )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Whatever super saved is discarded, so a recreated fragment starts with no saved state
        // and rebuilds by rescanning the folder.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runSafely {
            binding?.let {
                // The adapter is null when no activity is attached. Its callback shows the empty
                // view whenever files is empty.
                adapter = activity?.let { fragmentActivity ->
                    ImageOlderStatusViewAdapter(sharedPreferences, fragmentActivity) {
                        if (files.isEmpty()) {
                            (it.emptyView as View).showView()
                        }
                    }
                }
                // The adapter starts with an empty list and is filled in onPostExecute.
                adapter?.setFiles(ArrayList())
                (it.recyclerView as RecyclerView).adapter = adapter
            }
            fetchAllData(this, )
            (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.setOnRefreshListener {
                runSafely {
                    fetchAllData(this,  )
                }
            }

        }
    }

    companion object {


        @JvmStatic
        fun fetchAllData(
            fragment: OlderImageBStatusFragment,
        ) {
            // Nothing runs once the view is destroyed, because binding is then null.
            fragment.binding?.let { binding ->
                fragment.lifecycleScope.executeAsyncTask(doInBackground = {
                    try {
                        val fileList: ArrayList<File> = ArrayList()
                        // When the fragment is not added, files is not reassigned and keeps its
                        // previous list.
                        if (fragment.isAdded && fragment.isDetached.not()) {
                            val statusDir = File(fragment.context?.getOlderStatusFolder().toString())

                            if (statusDir.exists()) {
                                // listFiles gives null for a non-directory or an I/O error.
                                // forEach is then skipped, and the result is empty.
                                val filesList = statusDir.listFiles()
                                filesList?.forEach { file ->

                                    // Check if the file is an image (.jpg or .jpeg)
                                    if (file.name.endsWith(".jpg") || file.name.endsWith(".jpeg")) {
                                        fileList.add(file)
                                    }

                                }
                                // Sorting is descending by modification time. Files modified at
                                // 100 and 200 end up ordered 200, then 100.
                                fileList.sortWith { file1, file2 ->
                                    file2.lastModified()
                                        .compareTo(file1.lastModified())
                                }
                            }

                            // A copy is stored. A missing folder leaves files empty.
                            fragment.files = ArrayList(fileList)
                        }
                    } catch (e: java.lang.Exception) {
                        // A failure is only printed, and files keeps its previous contents.
                        e.printStackTrace()
                    }

                },
                    onPreExecute = {
                        (binding.emptyView as View).hideView()
                        (binding.progressBar as View).showView()
                    }, onPostExecute = { _ ->
                        (binding.progressBar as View).hideView()
                        (binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                        fragment.binding?.let {
                            // The adapter gets the same list that the empty check below reads.
                            fragment.adapter?.setFiles(fragment.files)
                            if (fragment.files.isEmpty()) {
                                (it.emptyView as View).showView()
                                (it.recyclerView as RecyclerView).hideView()
                            } else {
                                (it.emptyView as View).hideView()
                                (it.recyclerView as RecyclerView).showView()
                            }
                        }
                    })
            }
        }


    }
}
