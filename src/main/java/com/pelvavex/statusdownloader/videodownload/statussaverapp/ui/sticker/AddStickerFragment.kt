/*
 * Shows the online sticker categories in a list, with fallback buttons for creating a pack or
 * opening recent stickers. When the view is created, fetchAllData checks connectivity and observes
 * the view model's serverSticker LiveData. A non-empty category list goes to setAdapter, which
 * builds the display list, inserts a "recent" entry, picks each category's icon off the main
 * thread and binds OnlineStickerViewAdapter. An error, an empty result or being offline instead
 * shows the create-stickers layout and hides the list. A connectivity receiver is registered in
 * onStart and unregistered in onDestroy, and it retries the fetch when the device comes online
 * while no categories have loaded; the tapped row's position is kept so onResume can pass it back
 * to the adapter.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.AddStickerBinding
import com.google.gson.Gson
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.CreateStickerPackActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Constants
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.MainCategory
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.OnlineStickerViewAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.OnlineStickerViewModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.ServerStickerDetailActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import model.StickerCategoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AdManager

class AddStickerFragment : Fragment() {
    /**
     * Set in onCreateView; fetchAllData returns at once while it is null, so a receiver callback
     * before the view exists does nothing.
     */
    var binding: AddStickerBinding? = null
    /**
     * Counts kept categories during a setAdapter pass; the "recent" entry is inserted only when it
     * reaches exactly 3, and it is set to -1 after the pass.
     */
    private var stickerCounter = 0
    private var stickerViewModel: OnlineStickerViewModel? = null
    private var rvAdapter: OnlineStickerViewAdapter? = null
    private var mNetworkReceiver: NetworkChangeReceiver? = null
    /**
     * Last non-empty category list from the server; the network receiver refetches only while it
     * is empty.
     */
    private var mainCategoryList: List<MainCategory?> = arrayListOf()
    /**
     * Display list built from mainCategoryList plus the extra "recent" entry; cleared on each view
     * creation and at the start of every setAdapter pass.
     */
    private var adapterList: ArrayList<MainCategory?> = arrayListOf()
    /**
     * True until the first onResume, so the resume that directly follows creation does not try to
     * update a row.
     */
    var isOnCreate=true
    val TAG="AddStickerFragment"

    // position of the last opened category, refreshed in onResume
    private var recentTapPos=-1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("AddStickerFragment", "onCreate")
        // Scoped to the fragment rather than its view, so the view model and its serverSticker
        // LiveData outlive a recreated view.
        stickerViewModel = ViewModelProvider(this)[OnlineStickerViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Log.d("AddStickerFragment", "onCreateView")
        val addStickerBinding = AddStickerBinding.inflate(inflater, container, false)
        binding = addStickerBinding
        return addStickerBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterNetworkChanges()
    }

    override fun onResume() {
        super.onResume()
        // Later resumes pass a position stored by the list click handler to the adapter's
        // updateItem, then reset it to -1 so the same row is not updated again on the next resume.
        if(!isOnCreate) {
            if(recentTapPos!=-1) {
                lifecycleScope.launch {
                    val isUpdated = rvAdapter?.updateItem(recentTapPos)
                    Log.d(TAG,"onResume-> Updated: "+isUpdated)
                    recentTapPos=-1
                }
            }
        }else{
            isOnCreate=false
        }
    }

    override fun onStart() {
        super.onStart()
        // Created and registered once per fragment instance; only onDestroy removes it, so a stop
        // and start cycle keeps the same receiver.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = NetworkChangeReceiver()
            registerNetworkBroadcastForNougat()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("AddStickerFragment", "onViewCreated")
        // A recreated view gets a fresh adapter, since the old one was bound to the previous
        // RecyclerView.
        adapterList.clear()
        rvAdapter = null
        initAddStickers()
        fetchAllData()
    }

    private fun fetchAllData() {
        val binding = this.binding ?: return
        // A visible progress bar marks a fetch in flight, so calls from the receiver or from view
        // creation do not start a second one.
        if(binding.progressBar.isVisible){
            Log.d(TAG,"Already processing a fetch data request")
            return
        }
        binding.progressBar.showView()
        Log.d(TAG,"Going to fetch data")
        if(!isAdded || isDetached){
            return
        }
        if(AdManager.isOnline(context)) {
            // Observes with the view's lifecycle, so callbacks stop when the view is destroyed;
            // LiveData also delivers its last value to a newly created view.
            stickerViewModel?.serverSticker?.observe(viewLifecycleOwner) {
                try {
                    if (it.error == null) {
                        if (!it.mainCategory.isNullOrEmpty()) {
                            try {
                                // The success path returns without hiding the progress bar;
                                // setAdapter hides it once the adapter is bound.
                                mainCategoryList = it.mainCategory ?: return@observe
                                val string = Gson().toJson(mainCategoryList)
                                Log.d(TAG, "got list in response: $string")
                                setAdapter()
                                return@observe
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.d(TAG, "exception set adapter: ${e.message}")
                                return@observe
                            }

                        }else{
                            Log.d(TAG, "received list in empty: ${it.error}")
                        }
                    } else {
                        Log.d(TAG, "got error in response: ${it.error}")
                    }
                    // Reached on an error or an empty list: the create-stickers layout replaces
                    // the list.
                    this.binding?.createStickersLayout?.contentLayout?.showView()
                    binding.recyclerView.hideView()
                    binding.progressBar.hideView()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "Exception while requesting data: ${e.message}")
                    this.binding?.createStickersLayout?.contentLayout?.showView()
                    binding.recyclerView.hideView()
                    binding.progressBar.hideView()
                }
            }
        }else{
            // Offline gets the same fallback without observing; hiding the progress bar reopens
            // the guard, so the receiver can call fetchAllData again when connectivity returns.
            this.binding?.createStickersLayout?.contentLayout?.showView()
            binding.recyclerView.hideView()
            binding.progressBar.hideView()
        }
    }

    private fun initAddStickers() {
        binding?.createStickersLayout?.apply {
            createBtnText.isSelected = true
            recentText.isSelected = true
            createBtn.setOnClickListener {
                onCreateStickerClick(it)
            }
            recentBtn.setOnClickHandler {
                logAnalyticsEvent("recent_button_sticker_click","clickingRecent")
                context?.apply {
                    val intent = Intent(this, StickersActivity::class.java)
                    intent.putExtra("isFromMain", true)
                    intent.putExtra("fromMain", false)
                    startActivity(intent)
                }
            }
        }
    }

    private fun onCreateStickerClick(view: View) {
        logAnalyticsEvent("create_sticker_to_add_sticker","openingAddSticker")
        context?.let {
            val intent = Intent(it, CreateStickerPackActivity::class.java)
            intent.putExtra("fromMain", true)
            it.startActivity(intent)
        }
    }

    private fun registerNetworkBroadcastForNougat() {
        try {
            if(!isAdded || isDetached){
                return
            }
            // The elvis return skips registering when the receiver is null, and any exception from
            // registering is only printed, so onStart does not crash.
            context?.let { safeContext ->
                safeContext.registerReceiver(
                    mNetworkReceiver ?: return@let,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                )
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }


    private fun setAdapter() {
        // Runs in the fragment's lifecycleScope so the icon lookups can suspend on the IO
        // dispatcher; a null context ends the pass without touching the views.
        lifecycleScope.launch {
            context?.let { safeContext->
                binding?.createStickersLayout?.contentLayout?.hideView()
                // A failure shown before in this view hid the list (the shared LiveData also hands
                // a new view the last result), so the list is shown again with the categories.
                binding?.recyclerView?.showView()
                try {
                    adapterList.clear()
                    for (i in mainCategoryList.indices) {
                        // Categories whose name ends with .php are never added to adapterList.
                        if (mainCategoryList[i]?.name?.endsWith(".php") == true) {
                            mainCategoryList.toMutableList().removeAt(i)
                        } else {
                            stickerCounter++
                            if (stickerCounter == 3) {
                                adapterList.add(
                                    MainCategory().also {
                                        it.name = "recent"
                                        it.subCategory = arrayListOf()
                                        it.subCategoryDial = arrayListOf()
                                    }
                                )
                            }
                            adapterList.add(
                                MainCategory().also {
                                    it.name = mainCategoryList[i]?.name
                                    it.subCategory = mainCategoryList[i]?.subCategory
                                    it.subCategoryDial = mainCategoryList[i]?.subCategoryDial
                                }
                            )
                        }
                    }
                    stickerCounter = -1

                    // Checked after building the list and before the icon lookups, so a fragment
                    // removed in the meantime binds nothing.
                    if(!isAdded || isDetached){
                        return@launch
                    }

                    val list = mutableListOf<StickerCategoryItem>()

                    adapterList.forEach {
                        // Each entry's name gets a leading dot, so "recent" becomes ".recent" and
                        // a null name becomes ".null"; Constants.isWhitelisted is called with it
                        // off the main thread, and a match picks the check icon, otherwise the add
                        // icon.
                        val query = "." + it?.name
                        val icon = withContext(Dispatchers.IO){
                            if (Constants.isWhitelisted(
                                    safeContext,
                                    query
                                )
                            ) {
                                R.drawable.ic_baseline_check_24
                            } else {
                                R.drawable.ic_add2
                            }
                        }
                        list.add(
                            StickerCategoryItem(it,icon)
                        )
                    }

                    activity?.let { safeActivity ->
                        rvAdapter = OnlineStickerViewAdapter(safeActivity, list) { item, pos ->
                            recentTapPos=pos
                            val intent = Intent(context, ServerStickerDetailActivity::class.java)
                            intent.putExtra("EXTRA_SERVER_STICKER_PACK_NAME", item?.mainCategory?.name)
                            intent.putExtra("EXTRA_SERVER_CAT_NAME", item?.mainCategory?.name)
                            safeContext.startActivity(intent)
                        }
                        binding?.run {
                            recyclerView.adapter = rvAdapter
                            progressBar.hideView()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Failures while building or binding are only printed; whatever adapter was
                    // set before stays in place.
                    e.printStackTrace()
                }
            }
        }
    }

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null context counts as offline.
            val status = context != null && AdManager.isOnline(context)
            if (status) {
                Log.d("tafff", "Online Connect Internet ")
                // Refetches only while nothing has loaded; once a list has arrived, later
                // connectivity changes leave it in place.
                if(mainCategoryList.isEmpty()){
                    fetchAllData()
                }
            } else {
                Log.d("tafff", "Connectivity Failure !!! ")
            }
        }
    }

    private fun unregisterNetworkChanges() {
        try {
            // Unregistering is skipped when the receiver was never
            // created.
            if(mNetworkReceiver == null){
                return
            }
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, as when registerNetworkBroadcastForNougat returned early; the catch
            // absorbs it.
            context?.let { safeContext ->
                safeContext
                    .unregisterReceiver(mNetworkReceiver ?: return@let)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    companion object {
        // Runs an observer's callback with the emitted value
        @JvmStatic
        fun invokeFunction(callback: Function1<Any?, Any?>, value: Any?) {
            // Whatever the callback returns is discarded.
            callback.invoke(value)
        }
    }
}
