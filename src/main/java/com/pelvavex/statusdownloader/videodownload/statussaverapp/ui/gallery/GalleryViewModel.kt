package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.gallery

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import media.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class GalleryViewModel : ViewModel() {

    val tag = "GalleryViewModel"
    /**
     * replay = 1 lets a collector that subscribes late still receive the latest list.
     */
    val galleryFlow = MutableSharedFlow<ArrayList<MediaItem>>(replay = 1)
    val galleryList = ArrayList<MediaItem>()
    var isChecking = false

    fun checkForAnyChangesInGallery(context: Context, id: Int, callback: (Int) -> Unit) {
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // From Android 11 (API 30) the context-based observer is used; older versions
                    // use the legacy one that only needs the id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        FileUtils.observeChanges(context, id) { change, index ->
                            if (change) {
                                callback(index)
                            }
                        }
                    } else {
                        FileUtils.observeChangesLegacy(id) { change, index ->
                            if (change) {
                                callback(index)
                            }
                        }
                    }

                }
            }.onFailure { it.printStackTrace() }
        }
    }

    fun checkStatusAvailableForDownload(context: Context, callback: (Boolean, Boolean) -> Unit) {
        viewModelScope.launch {
            Log.d(tag, "going to check availability status")
            runCatching {
                withContext(Dispatchers.IO) {
                    // First asks with false; only when that reports nothing available is a second
                    // check made with true, whose result is reported as the second flag.
                    FileUtils.checkStatusAvailable(context, { isAvailable ->
                        if (isAvailable) {
                            isChecking = false
                            // Callback contract: (available, inBusiness); at most one of the two
                            // is ever true.
                            callback(true, false)
                        } else {
                            FileUtils.checkStatusAvailable(context, { isInBusiness ->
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
                // Reset here too so a thrown check does not leave isChecking stuck at true.
                isChecking = false
            }
        }
    }

    // Returns an action that removes the first gallery item with the given path
    fun deleteFile(path: String): () -> Unit = {
        galleryList.listIterator().run {
            while (hasNext()) {
                // Only the first match is removed; later items with the same path stay.
                if (next().file.path == path) {
                    remove()
                    break
                }
            }
        }
    }

    fun checkGalleryIsEmpty(context: Context, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    FileUtils.checkIfGalleryIsEmpty(context, callback)
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    fun fetchGalleryFiles(context: Context) {
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Clearing happens on the IO thread while earlier launched adds may still be
                    // pending on the main thread, so stale items can land after the clear.
                    galleryList.clear()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            runCatching {
                                // runCatching turns a failure to resolve the Downloads directory
                                // into null, so loading is skipped instead of aborting the whole
                                // fetch.
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .toString() + File.separator + "Status Saver"
                            }.getOrNull()?.let { path ->
                                FileUtils.loadFiles(context, path, onFile = {
                                    viewModelScope.launch {
                                        // viewModelScope launches on the main dispatcher, so adds
                                        // to galleryList from the IO callback are moved to the
                                        // main thread in order, not done on the IO thread.
                                        galleryList.add(it)
                                        // The same list instance is emitted every time, so
                                        // collectors see later mutations and a flow that compares
                                        // by reference may treat repeats as unchanged.
                                        galleryFlow.emit(galleryList)
                                    }
                                }, fromStorage = true)
                            }
                            // Same directory as the previous block but without fromStorage, so the
                            // folder is loaded a second time and items can appear twice.
                            runCatching {
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .toString() + File.separator + "Status Saver"
                            }.getOrNull()?.let { path ->
                                FileUtils.loadFiles(context, path, onFile = {
                                    viewModelScope.launch {
                                        galleryList.add(it)
                                        galleryFlow.emit(galleryList)
                                    }
                                })
                            }

                    } else {
                        val path: String? = runCatching {
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .toString() + File.separator + "Status Saver"
                        }.getOrNull()

                        if (path != null) {
                            FileUtils.loadFilesLegacy(
                                onFile = {
                                    viewModelScope.launch {
                                        galleryList.add(it)
                                        galleryFlow.emit(galleryList)
                                    }
                                },
                                onComplete = {
                                    viewModelScope.launch {
                                        // Emits once more after loading ends so collectors get a
                                        // value even when no file was found.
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
