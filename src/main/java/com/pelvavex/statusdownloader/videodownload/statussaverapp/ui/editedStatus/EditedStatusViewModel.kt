/*
 * Keeps an in-memory list of edited status media and publishes it through a shared flow that
 * replays the latest list. fetchEditedStatusFiles clears the list, bumps a generation counter and
 * asks FileUtils on IO to stream items back. Each item is added and emitted on viewModelScope only
 * if its fetch is still current. The two check methods run FileUtils probes on IO and report
 * through the given callbacks.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.editedStatus

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CheckAnyChangesInEditStatusCallback
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.IsEditStatusDirEmptyCallback
import model.MediaItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class EditedStatusViewModel : ViewModel() {
    /**
     * With replay of one, a collector that subscribes after a fetch still gets the latest list;
     * the same ArrayList instance is emitted each time.
     */
    val editedStatusFlow = MutableSharedFlow<ArrayList<MediaItem>>(replay = 1)
    val editedStatusList: ArrayList<MediaItem> = ArrayList()
    /**
     * Incremented by each fetch; item callbacks compare their captured value with it to drop
     * results from an older fetch.
     */
    private var fetchGeneration = 0

    fun removeEditedStatus(path: String?) {
        try {
            val iterator = editedStatusList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Only the first matching item is removed, and a null path removes nothing; the
                // flow is not re-emitted.
                if (item.file.path == path) {
                    iterator.remove()
                    break
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun checkEditedStatusIsEmpty(context: Context, onResult: (Boolean) -> Unit) {
        this.viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    FileUtils.isEditStatusDirEmpty(context, IsEditStatusDirEmptyCallback(onResult))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun checkAnyFileChangesInEditedStatus(context: Context, onChanged: () -> Unit) {
        this.viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    FileUtils.checkAnyChangesInEditStatus(context, CheckAnyChangesInEditStatusCallback { fileCount ->
                        if (fileCount != 0 && fileCount != this@EditedStatusViewModel.editedStatusList.size) {
                            onChanged()
                        }
                    })
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun fetchEditedStatusFiles(context: Context) {
        this.viewModelScope.launch {
            try {
                // Runs on the main thread, like the per-item coroutines, so clearing and the
                // counter bump cannot interleave with an add.
                this@EditedStatusViewModel.editedStatusList.clear()
                val generation = ++fetchGeneration
                withContext(Dispatchers.IO) {
                    val outputDirPath: String
                    // Before Android 11 the files are listed directly; newer versions read the public Downloads folder.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        FileUtils.getEditedStatusesFromGallery(isEdited = true, item = { file ->
                            viewModelScope.launch {
                                // Keeps two overlapping fetches from mixing their files into one
                                // list.
                                if (generation != fetchGeneration) return@launch
                                editedStatusList.add(file)
                                editedStatusFlow.emit(editedStatusList)
                            }
                        }, onEmpty = {
                            viewModelScope.launch {
                                // Emitting even when nothing was found lets collectors react to an
                                // empty result.
                                editedStatusFlow.emit(editedStatusList)
                            }
                        })
                        // Skips the Downloads-folder path below, used only from Android 11.
                        return@withContext
                    }
                    outputDirPath = try {
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).toString() + File.separator + "Status Saver" + File.separator + "Edited Status"
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    } ?: return@withContext

                    FileUtils.getGalleryStatuses(context, isEdited = true, item = { file ->
                        viewModelScope.launch {
                            if (generation != fetchGeneration) return@launch
                            editedStatusList.add(file)
                            editedStatusFlow.emit(editedStatusList)
                        }
                    }, path = outputDirPath)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
