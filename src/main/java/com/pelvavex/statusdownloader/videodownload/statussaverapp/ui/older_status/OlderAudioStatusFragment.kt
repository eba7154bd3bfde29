/*
 * Lists the .opus files in the status folder, newest first, in a RecyclerView, and shows an empty
 * view when none are found. onViewCreated sets up the adapter and the refresh listener, then runs
 * fetchAllData. onResume also registers fetchAllData as the shared queuedAction. fetchAllData
 * hands executeAsyncTask three lambdas: a progress step, a folder scan that fills statusFiles, and
 * a step that passes statusFiles to the adapter. The adapter, binding and queuedAction are cleared
 * together in onDestroyView.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.AudioOlderStatusViewAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getStatusFolder
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.queuedAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import dagger.hilt.android.AndroidEntryPoint
import app.binding.OlderAudioBinding
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class OlderAudioStatusFragment : Hilt_OlderAudioStatusFragment() {
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Set in onCreateView and nulled in onDestroyView; fetchAllData does nothing while it is null.
     */
    var binding: OlderAudioBinding? = null
    var adapter: AudioOlderStatusViewAdapter? = null
    /**
     * Last scan result, read only by the final lambda of fetchAllData.
     */
    var statusFiles = arrayListOf<File>()

    companion object {
        const val defaultPosition = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OlderAudioBinding.inflateOlderAudio(layoutInflater, container, false)
        // The assignment just above makes the non-null assertion hold.
        return binding?.getRoot()!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the shared slot stops callers of queuedAction from reaching this fragment
        // after its view is gone.
        queuedAction = null
        adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Any callback already in queuedAction is overwritten while this fragment is resumed.
        queuedAction = {
            fetchAllData()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            adapter = activity?.let { AudioOlderStatusViewAdapter(sharedPreferences, it) }
            // An empty list lets the recycler bind before the first scan has produced files.
            adapter?.setFiles(ArrayList())
            (recyclerView as RecyclerView).adapter = adapter
        }
        (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.setOnRefreshListener {
            fetchAllData()
        }
        fetchAllData()
    }


    fun fetchAllData() {
        binding?.apply {
            lifecycleScope.executeAsyncTask({
                emptyView?.hideView()
                (progressBar as View).showView()
            }, {
                try {
                    val imageList: MutableList<File> = ArrayList()
                    // Scanning happens only while the fragment is added and not detached.
                    if (isAdded && !isDetached) {
                        val file = File(context?.getStatusFolder().toString())
                        if (file.exists()) {
                            val newSubFolderChild = file.listFiles()


                            // Only .opus files count, and a null result from listFiles is skipped.
                            newSubFolderChild?.forEach { file ->
                                if (file.name.endsWith(".opus")) imageList.add(file)

                            }
                            // newest first
                            imageList.also {
                                // Negating compareTo sorts by modification time in descending
                                // order: times 50 and 80 give compareTo -1, the negation gives 1,
                                // and the file at 80 comes first.
                                it.sortWith(Comparator { file1: File?, file2: File? ->
                                    -file1?.lastModified()!!.compareTo(file2?.lastModified() ?: 0L)
                                })
                            }



                            // Assigned only when the folder exists, so a missing folder leaves the
                            // previous list on screen.
                            statusFiles = ArrayList(imageList)
                        }
                    }

                } catch (e: Exception) {
                    // On failure the list keeps its previous value, because the assignment has not
                    // run.
                    e.printStackTrace()
                }


            }, {
                (progressBar as View).hideView()
                (swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                // If the binding was nulled while the scan ran, this block is skipped.
                binding?.apply {
                    adapter?.setFiles(statusFiles)
                    // Exactly one of the empty view and the list ends up visible.
                    if (statusFiles.isEmpty()) {
                        emptyView?.showView()
                        (recyclerView as View).hideView()
                    }
                    else{
                        emptyView?.hideView()
                        (recyclerView as View).showView()
                    }
                }

            })
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super leaves the saved bundle empty, so view and fragment state written
        // by the base class is dropped.
        outState.clear()
    }

}
