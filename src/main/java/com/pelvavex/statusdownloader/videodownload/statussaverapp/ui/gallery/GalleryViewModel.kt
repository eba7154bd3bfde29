/*
 * Loads the saved statuses from the Download/Status Saver folder into galleryList, publishes that
 * list through galleryFlow, and runs file checks through FileUtils for the gallery screen. Each
 * public method starts a coroutine in viewModelScope and does its FileUtils work on
 * Dispatchers.IO. Results come back through a callback or the flow, and exceptions are only
 * printed. Android 11 and later use the gallery-specific FileUtils calls, while older versions use
 * the folder-based ones. galleryList is shared by the fetch, the action returned by deleteFile and
 * the flow's collectors, and fetchGeneration keeps adds from an older fetch out of a newer list.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.gallery

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.IsGalleryEmptyCallback
import model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

class GalleryViewModel : ViewModel() {

    val tag = "GalleryViewModel"
    /**
     * replay = 1 lets a new collector receive the latest list at once. Every emit passes the same
     * galleryList instance, which later adds keep changing.
     */
    val galleryFlow = MutableSharedFlow<ArrayList<MediaItem>>(replay = 1)
    val galleryList = ArrayList<MediaItem>()
    /**
     * This class only clears this flag, when an availability check reports a result or fails.
     */
    var isChecking = false
    /**
     * Each fetchGalleryFiles call raises this value, and an item add runs only if it still equals
     * the value its fetch captured.
     */
    private var fetchGeneration = 0

    /**
     * callback receives the index from FileUtils only when the change flag is true. It is called
     * straight from inside the IO block, not switched back to the main thread.
     */
    fun checkForAnyChangesInGallery(context: Context, id: Int, callback: (Int) -> Unit) {
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // From Android 11 (API 30) MediaStore is counted; older versions count the
                    // folder's files, which needs only the id (the count shown now).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        FileUtils.countDownloadedGalleryStatus(context, id) { change, index ->
                            if (change) {
                                callback(index)
                            }
                        }
                    } else {
                        FileUtils.countDownloadedStatus(id) { change, index ->
                            if (change) {
                                callback(index)
                            }
                        }
                    }

                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Reports (true, false) when the first check finds statuses, (false, true) when only the
     * second check (flag true) finds some, and (false, false) when neither does. isChecking is
     * cleared on each of these paths and on failure.
     */
    fun checkStatusAvailableForDownload(context: Context, callback: (Boolean, Boolean) -> Unit) {
        viewModelScope.launch {
            Log.d(tag, "going to check availability status")
            runCatching {
                withContext(Dispatchers.IO) {
                    // First asks about WhatsApp (isBusiness false); only when that reports nothing
                    // available is Business checked, whose result is reported as the second flag.
                    FileUtils.checkHasMediaStatus(context, { isAvailable ->
                        if (isAvailable) {
                            isChecking = false
                            callback(true, false)
                        } else {
                            FileUtils.checkHasMediaStatus(context, { isInBusiness ->
                                isChecking = false
                                if (isInBusiness) {
                                    callback(false, true)
                                } else {
                                    callback(false, false)
                                }
                            }, true)
                        }
                    }, false)
                }
            }.onFailure {
                it.printStackTrace();
                isChecking = false
            }
        }
    }

    // Returns an action that removes the first gallery item with the given path
    fun deleteFile(path: String): () -> Unit = {
        galleryList.listIterator().run {
            // Nothing is removed until the returned action is invoked. Matching is exact string
            // equality on file.path, a path with no match leaves the list unchanged, and
            // galleryFlow is not emitted afterwards.
            while (hasNext()) {
                if (next().file.path == path) {
                    // Removing through the iterator changes the list without a
                    // ConcurrentModificationException, and break stops after the first match, so
                    // any duplicates stay.
                    remove()
                    break
                }
            }
        }
    }

    /**
     * A fresh Ref.IntRef starts the running count at zero on every call. Failures are only
     * printed, and this method does not call callback then.
     */
    fun checkGalleryIsEmpty(context: Context, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Images are counted first; the callback adds the videos and reports empty when
                    // both counts are zero.
                    FileUtils.isGalleryEmpty(context, IsGalleryEmptyCallback(Ref.IntRef(), context, false, callback))
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Clears galleryList, then adds each found file and emits the whole list after every add, so
     * collectors see it grow one item at a time.
     */
    fun fetchGalleryFiles(context: Context) {
        viewModelScope.launch {
            // Clearing happens on the main thread; adds still pending from an earlier fetch
            // see a newer generation and are dropped.
            val generation = ++fetchGeneration
            galleryList.clear()
            runCatching {
                withContext(Dispatchers.IO) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            runCatching {
                                // If building the path throws, getOrNull gives null and only this
                                // block is skipped; the image block below still tries on its own.
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .toString() + File.separator + "Status Saver"
                            }.getOrNull()?.let { path ->
                                FileUtils.getGalleryStatuses(context, isVideo = true, item = {
                                    viewModelScope.launch {
                                        // For example, a fetch captures 1, then a second fetch
                                        // raises the counter to 2 and clears the list. The first
                                        // fetch's pending adds compare 1 with 2 and return without
                                        // adding.
                                        if (generation != fetchGeneration) return@launch
                                        galleryList.add(it)
                                        galleryFlow.emit(galleryList)
                                    }
                                }, path = path)
                            }
                            // Same directory as the previous block, now for the images (the block
                            // above loads the videos).
                            runCatching {
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .toString() + File.separator + "Status Saver"
                            }.getOrNull()?.let { path ->
                                FileUtils.getGalleryStatuses(context, item = {
                                    viewModelScope.launch {
                                        if (generation != fetchGeneration) return@launch
                                        galleryList.add(it)
                                        galleryFlow.emit(galleryList)
                                    }
                                }, path = path)
                            }

                    } else {
                        val path: String? = runCatching {
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .toString() + File.separator + "Status Saver"
                        }.getOrNull()

                        // When the path cannot be built on older versions, nothing is loaded or
                        // emitted and the list stays cleared.
                        if (path != null) {
                            FileUtils.getDownloadStatus(
                                item = {
                                    viewModelScope.launch {
                                        if (generation != fetchGeneration) return@launch
                                        galleryList.add(it)
                                        galleryFlow.emit(galleryList)
                                    }
                                },
                                onEmpty = {
                                    viewModelScope.launch {
                                        // Emits the empty list when the folder holds no file, so
                                        // collectors get a value even then.
                                        galleryFlow.emit(galleryList)
                                    }
                                }
                            )
                        }
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }
}
