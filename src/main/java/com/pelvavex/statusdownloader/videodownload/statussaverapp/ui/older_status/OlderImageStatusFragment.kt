/*
 * Lists the .jpg and .jpeg files found in the folder given by getStatusFolder, newest first, in a
 * RecyclerView, and shows an empty view when there are none. fetchAllData is the one loading path:
 * onViewCreated calls it, the swipe-to-refresh listener calls it, and onResume stores it in
 * queuedAction. It builds a new list in its background step, stores it in files, and then hands it
 * to the adapter and switches between the list and the empty view. binding and adapter exist only
 * between view creation and onDestroyView, while files outlives the view and fills a recreated
 * adapter before the next load finishes.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.ImageOlderStatusViewAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getStatusFolder
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.queuedAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import dagger.hilt.android.AndroidEntryPoint
import app.binding.OlderImageStatusBinding
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class OlderImageStatusFragment : Hilt_OlderImageStatusFragment() {

    /**
     * Null before onCreateView and after onDestroyView; fetchAllData returns at once when it is
     * null, so nothing loads without a view.
     */
    var binding: OlderImageStatusBinding? = null
    var adapter: ImageOlderStatusViewAdapter? = null
    /**
     * Never changed in place: fetchAllData replaces it with a new list, so a list already handed
     * to the adapter is not changed under it.
     */
    var files = ArrayList<File>()

    @Inject
    lateinit var sharedPreferences: SharedPreferences  // Hilt injection

    companion object {
        /**
         * Takes the fragment as a parameter and reads and writes its binding, adapter and files
         * fields directly, so each caller passes the fragment it wants reloaded.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fetchAllData(fragment: OlderImageStatusFragment) {
            try {
                // The progress and refresh views use this binding captured at the start, while the
                // post step reads fragment.binding again before touching the adapter, empty view
                // and list, so those updates are skipped if the view was destroyed during loading.
                val currentBinding = fragment.binding ?: return

                fragment.lifecycleScope.executeAsyncTask(
                    onPreExecute = {
                        (currentBinding.emptyView as View).hideView()
                        (currentBinding.progressBar as View).showView()
                    },
                    doInBackground = {
                        try {
                            val temp = ArrayList<File>()
                            // If the fragment is no longer attached when the background step runs,
                            // files keeps its old value.
                            if (fragment.isAdded && !fragment.isDetached) {
                                val statusFolder = File(fragment.context?.getStatusFolder().toString())
                                if (statusFolder.exists()) {
                                    // listFiles returns null when the path is not a readable
                                    // directory, which leaves the list empty.
                                    statusFolder.listFiles()?.forEach {
                                        // The suffix match is case-sensitive, so "a.JPG" or
                                        // "b.png" are not included.
                                        if (it.name.endsWith(".jpg") || it.name.endsWith(".jpeg"))
                                            temp.add(it)
                                    }
                                    // Newest first
                                    temp.sortByDescending { it.lastModified() }
                                }
                                // Assigned even when the folder is missing, so a folder that has
                                // disappeared clears the earlier list instead of keeping stale
                                // entries.
                                fragment.files = ArrayList(temp)
                            }
                        } catch (e: Exception) {
                            // On a failure partway through, files keeps its previous value,
                            // because the assignment above is not reached.
                            e.printStackTrace()
                        }
                    },
                    onPostExecute = {
                        (currentBinding.progressBar as View).hideView()
                        (currentBinding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false

                        fragment.binding?.let { safeBinding ->
                            fragment.adapter?.setFiles(fragment.files)

                            // For example, a folder holding only "x.png" leaves files empty, so
                            // the empty view is shown and the list is hidden.
                            if (fragment.files.isEmpty()) {
                                (safeBinding.emptyView as View).showView()
                                (safeBinding.recyclerView as RecyclerView).hideView()
                            } else {
                                (safeBinding.emptyView as View).hideView()
                                (safeBinding.recyclerView as RecyclerView).showView()
                            }
                        }
                    }
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh is set on each resume rather than run directly, so whatever calls
        // queuedAction reloads this tab. It is cleared again in onDestroyView.
        queuedAction = { fetchAllData(this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OlderImageStatusBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        runSafely {
            // The adapter's dialog is closed before the adapter reference is dropped, so it is not
            // left on screen after the view is gone.
            if (adapter?.alertDialog?.isShowing == true) {
                adapter?.alertDialog?.dismiss()
            }
            // Until the next onResume, a trigger of queuedAction no longer reloads this fragment.
            queuedAction = null

            // Clearing references
            adapter = null
            binding = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super has written its state, so the bundle ends up empty and nothing is
        // restored from it on recreation.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runSafely {
            // No adapter is created when the binding or the host activity is missing; the later
            // adapter calls then do nothing.
            binding?.let { currentBinding ->
                adapter = activity?.let { hostActivity ->
                    ImageOlderStatusViewAdapter(sharedPreferences, hostActivity) {
                        // This checks the fragment's files list, not the adapter's own data, to
                        // decide whether to show the empty view.
                        if (files.isEmpty()) (currentBinding.emptyView as View).showView()
                    }
                }

                // Shows the files from an earlier load right away, before the reload below
                // replaces them.
                adapter?.setFiles(files)
                (currentBinding.recyclerView as RecyclerView).adapter = adapter
            }

            fetchAllData(this)

            (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.setOnRefreshListener { fetchAllData(this) }
        }
    }
}
