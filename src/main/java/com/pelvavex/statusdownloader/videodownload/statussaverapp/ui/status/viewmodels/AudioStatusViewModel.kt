package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun AudioStatusViewModel.fetchWhatsAppAudioStatuses(
    context: Context,
    loadAll: Boolean,
    loadBusiness: Boolean,
) {
    // The callbacks below start their own coroutines, so this one can finish before any item has
    // been added. Failures inside those coroutines are not caught by this runSafely.
    viewModelScope.launch {
        runSafely {
            withContext(Dispatchers.IO) {
                // loadAll is checked first, so loadBusiness is ignored when both flags are true.
                // In that case only regular statuses are loaded, after refreshData().
                if (loadAll) {
                    refreshData()
                    FileUtils.loadAudioFiles(context, { audioList ->
                        viewModelScope.launch {
                            runSafely {
                                withContext(Dispatchers.IO) {
                                    audioList.forEach { element ->
                                        addAudioItemsIntoList(context, element.uri)
                                    }
                                }
                            }
                        }
                    }, isBusiness = false)
                } else {
                    // The business-only path resets only the business audio state and leaves the
                    // regular list as it is.
                    if (loadBusiness) {
                        resetBusinessAudioVars()
                        FileUtils.loadAudioFiles(context, { businessAudioList ->
                            viewModelScope.launch {
                                withContext(Dispatchers.IO) {
                                    businessAudioList.forEach { element ->
                                        addBusinessAudioItemsIntoList(context, element.uri)
                                    }
                                }
                            }
                        }, isBusiness = true)
                    } else {
                        // With both flags false, all state is reset before the regular and
                        // business statuses are loaded again.
                        resetAllVars()
                        // Regular statuses are added first, then the business ones are loaded.
                        FileUtils.loadAudioFiles(context, { audioList ->
                            viewModelScope.launch {
                                runSafely {
                                    withContext(Dispatchers.IO) {
                                        audioList.forEach { element ->
                                            addAudioItemsIntoList(context, element.uri)
                                        }
                                        // The business load starts only after every regular item
                                        // has been added, so regular entries always come first.
                                        FileUtils.loadAudioFiles(
                                            context, { businessAudioList ->
                                                viewModelScope.launch {
                                                    withContext(Dispatchers.IO) {
                                                        businessAudioList.forEach { element ->
                                                            addBusinessAudioItemsIntoList(
                                                                context,
                                                                element.uri
                                                            )
                                                        }
                                                    }
                                                }
                                            }, isBusiness = true
                                        )
                                    }
                                }
                            }
                        }, isBusiness = false)
                    }
                }
            }
        }
    }
}
