/*
 * Loads WhatsApp and WhatsApp Business voice statuses (.opus files) into two lists. Each item is
 * marked as saved when an .mp3 with the same base name exists in Download/Status Saver, and the
 * lists reach the UI through replaying shared flows. Loading goes through
 * loadWhatsAppAudioStatuses, which lists the status folder directly, or through
 * fetchWhatsAppAudioStatuses, which takes document entries from FileUtils.getStatusDocuments. Both
 * end in addAudioItemsIntoList or addBusinessAudioItemsIntoList, which append one item, bump a
 * saved or unsaved counter and emit the whole list. The counters and lists are shared mutable
 * state that a reset clears before a reload, and the change checks read them later to decide
 * whether to compare against a fresh folder listing.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import java.io.File
import java.io.IOException
import java.util.ConcurrentModificationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AudioFile
import model.AudioStatusFile
import app.di.StatusDirs

/**
 * Extends ViewModel, so every coroutine launched in viewModelScope below is cancelled when the
 * view model is cleared.
 */
class AudioStatusViewModel : ViewModel() {
    /**
     * Counted once per added item: saved means the matching .mp3 already exists. The change checks
     * do nothing while both counters of a kind are zero.
     */
    var savedAudioCount = 0
    var unsavedAudioCount = 0

    /**
     * Business counterparts of the two counters above, zeroed by resetAllVars and by a reset in
     * loadWhatsAppAudioStatuses.
     */
    var savedBusinessAudioCount = 0
    var unsavedBusinessAudioCount = 0

    /**
     * With replay = 1, a collector that subscribes late gets the last list at once. A shared flow
     * does not skip equal values, so emitting the same list instance again still reaches
     * collectors.
     */
    var audioStatusesFlow =
        MutableSharedFlow<ArrayList<AudioFile>>(replay = 1)

    /**
     * The same list object is emitted every time, so collectors hold a live reference that later
     * adds and clears keep changing.
     */
    var audioItemsFlow =
        MutableSharedFlow<CopyOnWriteArrayList<AudioStatusFile>>(replay = 1)

    var businessAudioItemsFlow =
        MutableSharedFlow<CopyOnWriteArrayList<AudioStatusFile>>(replay = 1)

    /**
     * loadSavedAudios only appends to this list and never clears it.
     */
    var savedAudios = ArrayList<AudioFile>()
    /**
     * CopyOnWriteArrayList lets the IO coroutines append while others iterate, because each
     * iterator works on a snapshot taken when it started.
     */
    var audioItems = CopyOnWriteArrayList<AudioStatusFile>()
    var businessAudioItems = CopyOnWriteArrayList<AudioStatusFile>()
    val tag = AudioStatusViewModel::class.java.simpleName

    suspend fun loadWhatsAppAudioStatuses(
        resetAll: Boolean = false,
        isBusiness: Boolean = false,
        context: Context?
    ) {
        // Example: with audioItems holding 4 items and resetAll false, a regular call only
        // re-emits those 4 and reads no folder.
        if (isBusiness && businessAudioItems.isNotEmpty() && !resetAll) {
            Log.d("StatusDebug", "Returning from here as business audio items is not empty")
            businessAudioItemsFlow.emit(businessAudioItems)
            return
        }
        if (!isBusiness && audioItems.isNotEmpty() && !resetAll) {
            Log.d("StatusDebug", "Returning here as audio items are not empty")
            audioItemsFlow.emit(audioItems)
            return
        }
        // A reset clears both lists and all four counters, even though only one kind is reloaded
        // below.
        if (resetAll) {
            savedAudioCount = 0
            unsavedAudioCount = 0
            audioItems.clear()
            savedBusinessAudioCount = 0
            unsavedBusinessAudioCount = 0
            businessAudioItems.clear()
        }
        try {
            val directory = if (isBusiness)
                StatusDirs.instance.getBusinessStatusDirectory()
            else StatusDirs.instance.getWhatsAppStatusDirectory()

            val folder = File(directory)
            val list = folder.listFiles()
            // If context is null or the folder cannot be listed, nothing is added, yet the current
            // list, possibly empty, is still emitted below.
            if (list != null && context != null) {
                for (file in list) {
                    // This suffix test is case-sensitive, unlike the one in
                    // audioStatusesAvailable, so a name ending in .OPUS is skipped here but counts
                    // there.
                    if (file.name.endsWith(".opus")) {
                        // On Android 11 and newer, regular entries go through addAudioItemsIntoList
                        // and business entries through addBusinessAudioItemsIntoList.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isBusiness) {
                            addAudioItemsIntoList(context, file.toUri())
                        } else {
                            if (isBusiness) {
                                addBusinessAudioItemsIntoList(context, file.toUri())
                            } else {
                                addAudioItemsIntoList(context, file.toUri())
                            }
                        }
                    }
                }
            }
            if(isBusiness) {
                businessAudioItemsFlow.emit(businessAudioItems)
            } else {
                audioItemsFlow.emit(audioItems)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Precondition: uri must resolve to a display name through FileUtils.getDisplayName. A null
     * name, or one not ending in .opus, adds nothing and emits nothing.
     */
    internal suspend fun addAudioItemsIntoList(
        context: Context,
        uri: Uri
    ) {
        try {
            val fileName = FileUtils.getDisplayName(context, uri)
            if (fileName != null && fileName.endsWith(".opus")) {
                // Example: "voice.opus" becomes "voice.mp3". replace removes every ".opus"
                // occurrence, so "a.opus.opus" also gives "a.mp3".
                val newFileName = fileName.replace(".opus", "") + ".mp3"
                val existingPath = try {
                    // Download/Status Saver is created when it is missing, so the existence test
                    // below runs against a real folder.
                    val directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                        File.separator + "Status Saver"
                    val directory = File(directoryPath)
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    directory.absolutePath
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                val fullFilePath = existingPath + File.separator + newFileName
                val file = File(fullFilePath)
                // Saved state depends only on that .mp3 existing; nothing here compares file
                // contents.
                val isSaved = file.exists()
                val deleteIconVisibility = if (isSaved) {
                    savedAudioCount += 1
                    View.GONE
                } else {
                    unsavedAudioCount += 1
                    View.VISIBLE
                }
                // No check is made for an entry with the same uri, so adding a uri twice lists it
                // twice and counts it twice.
                audioItems.add(AudioStatusFile(uri, fileName, isSaved, deleteIconVisibility))
                // Emitting after each add lets the UI grow the list one item at a time during a
                // load.
                audioItemsFlow.emit(audioItems)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors addAudioItemsIntoList but writes the business counters, businessAudioItems and
     * businessAudioItemsFlow. The saved check looks in the same Download/Status Saver folder, so a
     * regular and a business status with the same name share one saved state.
     */
    internal suspend fun addBusinessAudioItemsIntoList(context: Context, uri: Uri) {
        try {
            val fileName = FileUtils.getDisplayName(context, uri)
            if (fileName != null && fileName.endsWith(".opus")) {
                val newFileName = fileName.replace(".opus", "") + ".mp3"
                val existingPath = try {
                    val directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                        File.separator + "Status Saver"
                    val directory = File(directoryPath)
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    directory.absolutePath
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                val fullFilePath = existingPath + File.separator + newFileName
                val file = File(fullFilePath)
                val isSaved = file.exists()
                val deleteIconVisibility = if (isSaved) {
                    savedBusinessAudioCount += 1
                    View.GONE
                } else {
                    unsavedBusinessAudioCount += 1
                    View.VISIBLE
                }
                businessAudioItems.add(AudioStatusFile(uri, fileName, isSaved, deleteIconVisibility))
                businessAudioItemsFlow.emit(businessAudioItems)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Answers whether at least one .opus status exists, without building any list. The callback is
     * invoked from the IO dispatcher, so a caller touching views must switch threads itself. When
     * the directory from StatusDirs is null, the callback is never called.
     */
    fun audioStatusesAvailable(context: Context, callback: (Boolean) -> Unit, isBusiness: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val statusUri = if (isBusiness)
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses"
                    else "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
                    val statusDirectory = (if (isBusiness)
                        StatusDirs.instance.getBusinessStatusDirectory()
                    else StatusDirs.instance.getWhatsAppStatusDirectory()) ?: return@withContext

                    var hasAudio = false
                    // From Android 11 on the status folder is read through the document tree
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // fromTreeUri or listFiles can throw, for example when no tree permission
                        // was granted; the catch below then reports false.
                        val documents = DocumentFile.fromTreeUri(context, Uri.parse(statusUri))?.listFiles()
                        if (documents != null) {
                            for (document in documents) {
                                // Matching ignores case, so .OPUS counts, and the loop stops at
                                // the first hit.
                                if (document.name?.endsWith(".opus", true) == true) {
                                    hasAudio = true
                                    break
                                }
                            }
                        }
                    } else {
                        val folder = File(statusDirectory)
                        if (folder.exists()) {
                            val files = folder.listFiles()
                            if (files != null) {
                                for (file in files) {
                                    if (file.name.endsWith(".opus", true)) {
                                        hasAudio = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                    callback(hasAudio)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    callback(false)
                }
            }
        }
    }

    /**
     * Collects every .mp3 directly inside audioFile, appends them to savedAudios without clearing
     * it, then sorts and emits. A second call on the same folder therefore lists each file twice.
     */
    private suspend fun loadSavedAudios(
        audioFile: File
    ) {
        val savedFiles = ArrayList<File>()

        val list = audioFile.listFiles()
        if (list != null) {
            for (file in list) {
                if (file.name.endsWith(".mp3")) {
                    savedFiles.add(file)
                }
            }
        }

        for (file in savedFiles) {
            val audioStatus = AudioFile()
            audioStatus.file = file
            audioStatus.isVideo = false
            savedAudios.add(audioStatus)
        }
        // sort() needs AudioFile to be Comparable. It reorders the shared list in place before the
        // flow hands it out.
        savedAudios.sort()
        audioStatusesFlow.emit(savedAudios)
    }

    /**
     * Callback contract: (true, -1, null) when a stored item is missing from a fresh listing and
     * no single swap was found; (false, index, newItem) for one changed item; (false, -1, null)
     * otherwise. The fresh items carry isSaved false and visibility 0, which is View.VISIBLE, and
     * serve only for comparison.
     */
    private suspend fun checkAudioFilesChanged(
        videoItems: CopyOnWriteArrayList<AudioStatusFile>,
        isWhatsApp: Boolean = false,
        isBusiness: Boolean = false,
        callback: (Boolean, Int, AudioStatusFile?) -> Unit
    ) {
        val newVideoItems = ArrayList<AudioStatusFile?>()
        try {
            val directory = if (isBusiness)
                StatusDirs.instance.getBusinessStatusDirectory()
            else StatusDirs.instance.getWhatsAppStatusDirectory()

            // The listing runs on the caller's dispatcher; from checkFilesChanged that is
            // viewModelScope's main dispatcher.
            val folder = File(directory)
            val files = folder.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.name.endsWith(".opus")) {
                        val videoStatus = AudioStatusFile(file.toUri(), file.name, false, 0)
                        newVideoItems.add(videoStatus)
                    }
                }
            }
            // A non-null result means exactly one position differs after sorting. The index is
            // that of the first stored item whose path is missing from the new listing.
            val differentFile = getChangedFile(videoItems, newVideoItems)
            Log.d("StatusDebug", "Changed file: $differentFile")
            if (differentFile != null) {
                // Example: stored [a, b, c] and listing [a, b, d]. getChangedFile returns d, and c
                // is the first stored item whose path is absent, so index 2 and d reach the
                // callback. If every stored path is still present, index is -1.
                val index = videoItems.indexOfFirst { old ->
                    newVideoItems.none { it?.file?.absolutePath == old.file.absolutePath }
                }
                Log.d("StatusDebug", "checkFilesChanged one file changed: $index")
                callback(false, index, differentFile)
            } else {
                Log.d("StatusDebug", "checkFilesChanged ${checkForMultipleVideoChanges(videoItems, newVideoItems)}")
                // Reached when the sizes differ or the sorted paths all match. Any stored item not
                // contained in the new listing, by AudioStatusFile equality, reports the whole
                // list as changed.
                if (checkForMultipleVideoChanges(videoItems, newVideoItems)) {
                    callback(true, -1, null)
                } else {
                    callback(false, -1, null)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the comparison on viewModelScope, whose default dispatcher is the main thread, so the
     * callback also runs there.
     */
    fun checkFilesChanged(
        isWhatsApp: Boolean = false,
        isBusiness: Boolean = false,
        videoItems: CopyOnWriteArrayList<AudioStatusFile>,
        callback: (Boolean, Int, AudioStatusFile?) -> Unit
    ) {
        viewModelScope.launch {
            checkAudioFilesChanged(videoItems, isWhatsApp, isBusiness, callback)
        }
    }

    /**
     * Returns null whenever the counts differ, so additions and removals are never reported from
     * here.
     */
    private fun getChangedFile(
        videoItems: CopyOnWriteArrayList<AudioStatusFile>,
        newVideoItems: ArrayList<AudioStatusFile?>
    ): AudioStatusFile? {
        //If same size then check if there is a different file
        //Different file means file has changed
        if (videoItems.size == newVideoItems.size) {
            // Both sides are sorted by file name so that equal sets line up position by position.
            // The first position whose absolute paths differ yields the new item. Example: old [a,
            // c] and new [a, b] give b at position 1.
            val sortedOldFiles = videoItems.sortedBy {
                it.file.name
            }
            val sortedVideoItems = newVideoItems.sortedBy {
                // checkAudioFilesChanged only ever puts non-null items into this list.
                it!!.file.name
            }
            var changedFile: AudioStatusFile? = null
            for ((index, value) in sortedOldFiles.withIndex()) {
                val file = sortedVideoItems[index]
                if (value.file.absolutePath != file!!.file.absolutePath) {
                    changedFile = file
                    break
                }
            }
            return changedFile
        }
        return null
    }

    /**
     * Returns true when any stored item is not found in the new listing by equals. New files
     * alone, with all stored ones still present, give false.
     */
    private fun checkForMultipleVideoChanges(
        videoItems: CopyOnWriteArrayList<AudioStatusFile>,
        newVideoItems: ArrayList<AudioStatusFile?>
    ): Boolean {
        val differentFiles = videoItems.mapNotNull {
            if (!newVideoItems.contains(it)) {
                it
            } else {
                null
            }
        }
        return differentFiles.isNotEmpty()
    }

    /**
     * Reads the status folders through FileUtils.getStatusDocuments (the document tree from
     * Android 11 on, the folder below it); addAudioItemsIntoList keeps the .opus entries.
     */
    fun fetchWhatsAppAudioStatuses(
        context: Context,
        resetAll: Boolean = false,
        isBusiness: Boolean = false
    ) {
        // The callbacks below start their own coroutines, so this one can finish before any item has
        // been added. Failures inside those coroutines are not caught by this runCatching.
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // With resetAll alone, all state is reset and the regular statuses are loaded;
                    // with isBusiness as well, the business path below resets and reloads its list.
                    if (resetAll && !isBusiness) {
                        // resetAllVars also clears the business list, though this branch reloads
                        // only the regular statuses.
                        resetAllVars()
                        // The lambda receives the document list, and each entry's uri is handed in
                        // order to addAudioItemsIntoList, which emits after every add.
                        FileUtils.getStatusDocuments(context, { audioList ->
                            viewModelScope.launch {
                                runCatching {
                                    withContext(Dispatchers.IO) {
                                        audioList.forEach { element ->
                                            addAudioItemsIntoList(context, element.uri)
                                        }
                                    }
                                }.onFailure { it.printStackTrace() }
                            }
                        }, isBusiness = false)
                    } else {
                        if (isBusiness) {
                            // Only business state is reset here, so the regular list stays as it
                            // was.
                            resetBusinessAudioVars()
                            FileUtils.getStatusDocuments(context, { businessAudioList ->
                                viewModelScope.launch {
                                    withContext(Dispatchers.IO) {
                                        businessAudioList.forEach { element ->
                                            addBusinessAudioItemsIntoList(context, element.uri)
                                        }
                                    }
                                }
                            }, isBusiness = true)
                        } else {
                            // The default call, with neither flag set, lands here and reloads both
                            // lists after clearing both.
                            resetAllVars()
                            // Regular statuses are added first, then the business ones are loaded.
                            FileUtils.getStatusDocuments(context, { audioList ->
                                viewModelScope.launch {
                                    runCatching {
                                        withContext(Dispatchers.IO) {
                                            audioList.forEach { element ->
                                                addAudioItemsIntoList(context, element.uri)
                                            }
                                            // Business documents are requested only after every
                                            // regular entry has been added, inside the same IO
                                            // block.
                                            FileUtils.getStatusDocuments(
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
                                    }.onFailure { it.printStackTrace() }
                                }
                            }, isBusiness = false)
                        }
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Zeroes the four counters and clears both lists, as a reset in loadWhatsAppAudioStatuses does.
     */
    private fun resetAllVars() {
        savedAudioCount = 0
        unsavedAudioCount = 0
        audioItems.clear()
        savedBusinessAudioCount = 0
        unsavedBusinessAudioCount = 0
        businessAudioItems.clear()
    }

    /**
     * Delegates the business-only reset to ResetBusinessAudioVarsAction, passing this view model.
     */
    private fun resetBusinessAudioVars() = ResetBusinessAudioVarsAction(this).invoke()

    /**
     * Invokes the callback only when size is not -1 and is smaller than the number of entries in
     * the download folder. Example: size 3 with 5 entries fires; size 5 with 3 entries, or size
     * -1, never does. Every entry counts, not only .mp3 files, and the listing runs on the main
     * dispatcher.
     */
    fun checkForAnyChangesInSavedAudios(
        context: Context,
        size: Int,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            val folder = FileUtils.getStatusDownloadDir()
            // A folder that cannot be listed counts as empty, so no callback runs.
            val files = folder.listFiles()?.toList() ?: emptyList()
            if (size != files.size && size != -1 && size < files.size) {
                callback()
            }
        }
    }

    /**
     * Reports a change of the whole audio list, of a single item (by index),
     * or that nothing changed.
     */
    fun checkForAnyFileChangesInAudios(
        onListChanged: (CopyOnWriteArrayList<AudioStatusFile>) -> Unit,
        onItemChanged: (Int) -> Unit,
        onNoChange: () -> Unit,
    ) {
        try {
            // Nothing is reported while both counters are zero, not even onNoChange, so callers
            // must not wait for a callback in that case.
            if (unsavedAudioCount != 0 || savedAudioCount != 0) {
                if (audioItems.isNotEmpty()) {
                    Log.d(tag, "checkForAnyFileChangesInAudios() Going to check if files have changed")
                    // The callbacks below run later, from the coroutine that checkFilesChanged
                    // starts; this try only covers starting it.
                    checkFilesChanged(true, false, audioItems) { isListChanged, changedIndex, _ ->
                        if (isListChanged) {
                            Log.d(tag, "checkForAnyFileChangesInAudios() multiple files changed")
                            // onListChanged gets the stored list, not the fresh listing, so the
                            // caller has to reload to see the new contents.
                            onListChanged(audioItems)
                        } else {
                            Log.e(tag, "checkForAnyFileChangesInAudios() single file changed? changed index:$changedIndex")
                            // -1 arrives both when nothing changed and when one position differed
                            // but no stored path was missing; both cases end in onNoChange.
                            if (changedIndex != -1) {
                                onItemChanged(changedIndex)
                            } else {
                                onNoChange()
                            }
                        }
                    }
                } else {
                    onNoChange()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Reports a change of the whole business audio list, of a single item
     * (by index, with the changed item), or that nothing changed.
     */
    fun checkForAnyFileChangesInBusinessAudios(
        onListChanged: (CopyOnWriteArrayList<AudioStatusFile>) -> Unit,
        onItemChanged: (Int, AudioStatusFile?) -> Unit,
        onNoChange: () -> Unit,
    ) {
        try {
            // Unlike the regular check, an empty business list with a nonzero counter runs no
            // callback at all.
            if (unsavedBusinessAudioCount != 0 || savedBusinessAudioCount != 0) {
                if (businessAudioItems.isNotEmpty()) {
                    Log.d(tag, "checkForAnyFileChangesInBusinessAudios() Going to check if files have changed")
                    checkFilesChanged(false, true, businessAudioItems) { isListChanged, changedIndex, newItem ->
                        if (isListChanged) {
                            Log.d(tag, "checkForAnyFileChangesInBusinessAudios() multiple files changed")
                            onListChanged(businessAudioItems)
                        } else {
                            Log.e(tag, "checkForAnyFileChangesInAudios() single file changed? changed index:$changedIndex")
                            if (changedIndex != -1) {
                                // newItem is the item from the fresh listing that took the changed
                                // position.
                                onItemChanged(changedIndex, newItem)
                            } else {
                                onNoChange()
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Adds every .opus in the business folder again without clearing the lists first, then decides
     * from the last listed file whether the callback runs.
     */
    private suspend fun checkNewAudioInBusinessStatuses(
        context: Context,
        callback: () -> Unit
    ) {
        try {
            val folder = File(StatusDirs.instance.getBusinessStatusDirectory())
            val files = folder.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.name.endsWith(".opus")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            addAudioItemsIntoList(context, file.toUri())
                        } else {
                            addBusinessAudioItemsIntoList(context, file.toUri())
                        }
                    }
                }
                // File.listFiles gives no guaranteed order, so the last entry is whichever one the
                // file system returns last. An empty folder leaves it null, which counts as new
                // and runs the callback.
                val lastAudioFile = files.lastOrNull()
                val isNewFile = lastAudioFile?.let {
                    businessAudioItems.firstOrNull {
                        lastAudioFile.absolutePath.equals(it.file.absolutePath)
                    } == null
                } ?: true
                if (isNewFile) {
                    callback()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Counts the Business voice statuses (BusinessAudioStatusesCheck); when the count differs from
     * the list, the callback runs and the Business list is fetched again.
     */
    fun checkForNewAudioInBusinessStatuses(context: Context, callback: () -> Unit) {
        viewModelScope.launch {
            // Calls the checkForNewAudioInBusinessStatuses overload that takes this view model,
            // not the private checkNewAudioInBusinessStatuses above; the lambda only forwards to
            // the caller's callback.
            checkForNewAudioInBusinessStatuses(context, this@AudioStatusViewModel) {
                callback()
            }
        }
    }

    /**
     * Follows the same steps as the business variant, for the regular status folder: every .opus
     * is added again, and an empty folder also runs the callback.
     */
    private suspend fun checkNewAudioInStatuses(
        context: Context,
        callback: () -> Unit
    ) {
        try {
            val folder = File(StatusDirs.instance.getWhatsAppStatusDirectory())
            val files = folder.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.name.endsWith(".opus")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            addAudioItemsIntoList(context, file.toUri())
                        } else {
                            addAudioItemsIntoList(context, file.toUri())
                        }
                    }
                }
                val lastAudioFile = files.lastOrNull()
                val isNewFile = lastAudioFile?.let {
                    businessAudioItems.firstOrNull {
                        lastAudioFile.absolutePath.equals(it.file.absolutePath)
                    } == null
                } ?: true
                if (isNewFile) {
                    callback()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Counts the WhatsApp voice statuses (AudioStatusesCheck); when the count differs from the
     * list, the callback runs and the lists are fetched again.
     */
    fun checkForNewAudioInStatuses(context: Context, callback: () -> Unit) {
        viewModelScope.launch {
            // Forwards to the checkForNewAudioInStatuses overload that takes this view model, not
            // to the private checkNewAudioInStatuses above.
            checkForNewAudioInStatuses(context, this@AudioStatusViewModel) {
                callback()
            }
        }
    }

    /**
     * Reports whether the folder from FileUtils.getStatusDownloadDir holds at least one .mp3. The
     * match is case-sensitive, the callback runs on the main dispatcher, and on failure it is not
     * called.
     */
    fun savedAudiosAvailable(context: Context, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val folder = FileUtils.getStatusDownloadDir()
                val savedFiles = ArrayList<File>()
                val list = folder.listFiles()
                if (list != null) {
                    for (file in list) {
                        if (file.name.endsWith(".mp3")) {
                            savedFiles.add(file)
                        }
                    }
                }
                callback(savedFiles.isNotEmpty())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hands the loading to FetchSavedAudiosBlock with this view model and context. Every failure
     * below is only printed, and nothing else is emitted from here.
     */
    fun fetchSavedAudios(
        context: Context
    ) {
        viewModelScope.launch {
            try {
                // Loading runs on IO because it lists the folder (below Android 11) or queries
                // MediaStore for content URIs that a delete request can name (Android 11 and
                // later). The emissions happen from that context too.
                withContext(Dispatchers.IO) {
                    FetchSavedAudiosBlock(this@AudioStatusViewModel, context).run()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: ConcurrentModificationException) {
                e.printStackTrace()
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns false if reading the list throws, so a failure reads as not empty.
     */
    fun isBusinessAudioListEmpty(): Boolean {
        try {
            return businessAudioItems.isEmpty()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch(e: Throwable) {
            e.printStackTrace()
        }
        return false
    }
}
