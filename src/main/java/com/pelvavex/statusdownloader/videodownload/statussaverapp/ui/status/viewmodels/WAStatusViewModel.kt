/*
 * Builds three in-memory lists of status documents (recent, images and videos) and publishes a
 * copy of each list through a replaying shared flow after every change. Each suspend add function
 * takes one document and checks its name. It then marks the document as saved or not by looking
 * for a file of the same name in the public Download/Status Saver folder, appends a StatusFile and
 * bumps one counter of a downloaded/not-downloaded pair. clearLists resets lists and counters, and
 * while both counters of a pair are zero the matching change check is skipped. The public methods
 * mostly launch work on viewModelScope and return at once, reporting through callbacks.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.StatusDocument
import model.StatusFile
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * State lives as long as the ViewModel, so it survives screen re-creation, but nothing here is
 * written to storage.
 */
class WAStatusViewModel : ViewModel() {

    /**
     * The six counters form downloaded/not-downloaded pairs for recent, images and videos. In this
     * file each accepted add increments exactly one counter of each pair it touches, so after
     * clearLists and n accepted adds a pair sums to n.
     */
    var recentNotDownloadedCount = 0
    var recentDownloadedCount = 0
    var imagesNotDownloadedCount = 0
    var imagesDownloadedCount = 0
    var videosNotDownloadedCount = 0
    var videosDownloadedCount = 0
    /**
     * Set only when fetchAllWhatsAppStatuses runs with all three flags false. While it is true,
     * every call to that method returns without launching, whatever its flags.
     */
    var processing = false
    /**
     * Simple class name, "WAStatusViewModel", used as the Log tag.
     */
    internal val tag = WAStatusViewModel::class.java.simpleName

    /**
     * CopyOnWriteArrayList lets the change scans iterate while adds go on without a
     * ConcurrentModificationException. Each add copies the backing array, so filling n items costs
     * on the order of n squared element copies.
     */
    internal val recentItems = CopyOnWriteArrayList<StatusFile>()
    /**
     * replay = 1 lets a collector that subscribes late still get the latest list. Every emit sends
     * a copy of the list as it stands, so the item just added is its last one even when the
     * collector reads it after later adds (the screens append only that last item).
     */
    val recentFlow = MutableSharedFlow<CopyOnWriteArrayList<StatusFile>>(replay = 1)

    /**
     * Filled only by the image branches, while videoItems is filled only by the video branches. An
     * entry here and its twin in recentItems are separate StatusFile objects built with equal
     * values.
     */
    internal val imageItems = CopyOnWriteArrayList<StatusFile>()
    internal val videoItems = CopyOnWriteArrayList<StatusFile>()

    /**
     * Same replay-1 snapshot scheme as recentFlow. With no extra buffer, emit can suspend the
     * adding coroutine until slower collectors have taken the previous list.
     */
    val imagesFlow = MutableSharedFlow<CopyOnWriteArrayList<StatusFile>>(replay = 1)
    val videosFlow = MutableSharedFlow<CopyOnWriteArrayList<StatusFile>>(replay = 1)

    /**
     * Accepts names containing .jpeg, .jpg or .mp4 as case-sensitive substrings, so a.jpg and
     * a.mp4 match while b.MP4 and c.png do not. Matches go into recentItems only, and the image
     * and video lists and counters are left alone. A null display name returns before anything
     * changes.
     */
    internal suspend fun addRecentItemsIntoList(context: Context, statusDocument: StatusDocument) {
        try {
            val displayName =
                FileUtils.getDisplayName(context, statusDocument.uri) ?: return

            if (displayName.toString().contains(".jpeg") || displayName.toString()
                    .contains(".jpg") || displayName.toString().contains(".mp4")
            ) {
                // extracted filename
                val myDownloadPath: String? = try {
                    // Saved copies are looked up in Download/Status Saver on shared storage. The
                    // folder is created when missing, and the result of mkdirs is not checked; if
                    // creation fails, the exists test below simply comes out false.
                    val dest =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
                    val file = File(dest)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    file.absolutePath
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                }
                // Worked case: with the folder at /storage/emulated/0/Download/Status Saver and a
                // display name of a.jpg, filePath becomes /storage/emulated/0/Download/Status
                // Saver/a.jpg.
                val filePath =
                    myDownloadPath + File.separator + displayName

                // Saved state means only that a file with the same display name exists there,
                // whatever its contents or size.
                val downloadedThisFile = File(filePath).exists()

                // playButtonVisibility follows the saved state, not the file type: it is VISIBLE
                // when the document is unsaved and GONE when it is saved. The video mark is
                // carried separately by videoIconVisibility.
                var playButtonVisibility = View.GONE
                var bindIcon: Int

                if (downloadedThisFile) {
                    recentDownloadedCount++
                    bindIcon = R.drawable.file_downloaded_
                } else {
                    playButtonVisibility = View.VISIBLE
                    recentNotDownloadedCount++
                    bindIcon = R.drawable.not_downloaded
                }

                // only videos show the video icon
                val videoIconVisibility =
                    if (displayName.toString().contains(".mp4")) View.VISIBLE else View.GONE

                // Items are appended in call order, so the list keeps the order in which documents
                // are passed in. No duplicate check is made, and the same document passed twice
                // appears twice and is counted twice.
                recentItems.add(
                    StatusFile(
                        statusFile = statusDocument.uri,
                        lastModified = statusDocument.timestamp,
                        displayName = displayName,
                        downloaded = downloadedThisFile,
                        downloadIcon = bindIcon,
                        playButtonVisibility = playButtonVisibility,
                        videoIconVisibility = videoIconVisibility,
                    )
                )
                // This emits once per accepted file, so a directory of n statuses produces n
                // emissions, each a copy of the list so far.
                recentFlow.emit(CopyOnWriteArrayList(recentItems))
            }
        } catch (th: Throwable) {
            // Any failure is printed and this document is dropped. Items added on earlier calls
            // stay in place.
            th.printStackTrace()
        }
    }

    /**
     * Routes one document into recentItems and also into the list for its type; a name matching
     * neither test is ignored. Each branch bumps the recent pair and the type pair from the same
     * saved result, so both pairs move together for this document.
     */
    internal suspend fun addItemIntoList(context: Context, statusDocument: StatusDocument) {
        try {
            val displayName =
                FileUtils.getDisplayName(context, statusDocument.uri) ?: return

            // The .jpg/.jpeg test runs first, so a name such as a.mp4.jpg, which contains both, is
            // filed as an image.
            if (displayName.contains(".jpeg") || displayName.contains(".jpg")) {
                // extracted filename end

                // build filePath with filename
                val myDownloadPath: String? = try {
                    val dest =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
                    val file = File(dest)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    file.absolutePath
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                }
                val filePath =
                    myDownloadPath + File.separator + displayName

                val downloadedThisFile = File(filePath).exists()

                var playButtonVisibility = View.GONE
                var bindIcon: Int

                // The saved test is the same as in addRecentItemsIntoList; here its one result
                // drives both the image counters and the recent counters.
                if (downloadedThisFile) {
                    imagesDownloadedCount++
                    recentDownloadedCount++
                    bindIcon = R.drawable.file_downloaded_
                } else {
                    playButtonVisibility = View.VISIBLE
                    imagesNotDownloadedCount++
                    recentNotDownloadedCount++
                    bindIcon = R.drawable.not_downloaded
                }


                recentItems.add(
                    StatusFile(
                        statusFile = statusDocument.uri,
                        lastModified = statusDocument.timestamp,
                        displayName = displayName,
                        downloaded = downloadedThisFile,
                        downloadIcon = bindIcon,
                        playButtonVisibility = playButtonVisibility,
                        videoIconVisibility = View.GONE
                    )
                )
                // recentFlow is emitted before imageItems changes, so a collector reacting to this
                // emission still sees the old images list.
                recentFlow.emit(CopyOnWriteArrayList(recentItems))

                // This is a second object with the same values as the recent entry, so the two
                // lists never share an item instance.
                imageItems.add(
                    StatusFile(
                        statusFile = statusDocument.uri,
                        lastModified = statusDocument.timestamp,
                        displayName = displayName,
                        downloaded = downloadedThisFile,
                        downloadIcon = bindIcon,
                        playButtonVisibility = playButtonVisibility,
                        videoIconVisibility = View.GONE,
                    )
                )
                imagesFlow.emit(CopyOnWriteArrayList(imageItems))

            } else if (displayName.toString().contains(".mp4")) {
                // extracted filename end

                // build filePath with filename
                val myDownloadPath: String? = try {
                    val dest =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
                    val file = File(dest)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    file.absolutePath
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                }
                val filePath =
                    myDownloadPath + File.separator + displayName

                val downloadedThisFile = File(filePath).exists()

                var playButtonVisibility = View.GONE
                var bindIcon: Int

                // In the video branch the entries in both lists carry videoIconVisibility VISIBLE,
                // matching the .mp4 test in addRecentItemsIntoList.
                if (downloadedThisFile) {
                    videosDownloadedCount++
                    recentDownloadedCount++
                    bindIcon = R.drawable.file_downloaded_
                } else {
                    playButtonVisibility = View.VISIBLE
                    videosNotDownloadedCount++
                    recentNotDownloadedCount++
                    bindIcon = R.drawable.not_downloaded
                }

                recentItems.add(
                    StatusFile(
                        statusFile = statusDocument.uri,
                        lastModified = statusDocument.timestamp,
                        displayName = displayName,
                        downloaded = downloadedThisFile,
                        downloadIcon = bindIcon,
                        playButtonVisibility = playButtonVisibility,
                        videoIconVisibility = View.VISIBLE
                    )
                )
                recentFlow.emit(CopyOnWriteArrayList(recentItems))

                videoItems.add(
                    StatusFile(
                        statusFile = statusDocument.uri,
                        lastModified = statusDocument.timestamp,
                        displayName = displayName,
                        downloaded = downloadedThisFile,
                        downloadIcon = bindIcon,
                        playButtonVisibility = playButtonVisibility,
                        videoIconVisibility = View.VISIBLE,
                    )
                )
                videosFlow.emit(CopyOnWriteArrayList(videoItems))

            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Image-only counterpart of addItemIntoList. It updates imageItems and the image counters and
     * emits imagesFlow, while recentItems and the recent counters stay untouched.
     */
    internal suspend fun addImageItemsIntoList(context: Context, statusDocument: StatusDocument) {
        try {
            val displayName =
                FileUtils.getDisplayName(context, statusDocument.uri) ?: return
            if (displayName.toString().contains(".jpeg") || displayName.toString()
                    .contains(".jpg")
            ) {
                // extracted filename

                // build filePath with filename
                val myDownloadPath: String? = try {
                    val dest =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
                    val file = File(dest)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    file.absolutePath
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                }
                val filePath =
                    myDownloadPath + File.separator + displayName

                val downloadedThisFile = File(filePath).exists()

                var playButtonVisibility = View.GONE
                var bindIcon: Int

                if (downloadedThisFile) {
                    imagesDownloadedCount++
                    bindIcon = R.drawable.file_downloaded_
                } else {
                    playButtonVisibility = View.VISIBLE
                    imagesNotDownloadedCount++
                    bindIcon = R.drawable.not_downloaded
                }

                imageItems.add(
                    StatusFile(
                        statusFile = statusDocument.uri,
                        lastModified = statusDocument.timestamp,
                        displayName = displayName,
                        downloaded = downloadedThisFile,
                        downloadIcon = bindIcon,
                        playButtonVisibility = playButtonVisibility,
                        videoIconVisibility = View.GONE,
                    )
                )

                imagesFlow.emit(CopyOnWriteArrayList(imageItems))
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Video-only counterpart: .mp4 names go into videoItems and the video counters, and
     * recentItems is not changed.
     */
    internal suspend fun addVideoItemsIntoList(
        context: Context,
        statusDocument: StatusDocument
    ) {
        try {
            val displayName =
                FileUtils.getDisplayName(context, statusDocument.uri) ?: return
            if (displayName.toString().contains(".mp4")) {
                // extracted filename

                // build filePath with filename
                val myDownloadPath: String? = try {
                    val dest =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
                    val file = File(dest)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    file.absolutePath
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                }
                val filePath =
                    myDownloadPath + File.separator + displayName

                val downloadedThisFile = File(filePath).exists()

                var playButtonVisibility = View.GONE
                var bindIcon: Int

                if (downloadedThisFile) {
                    videosDownloadedCount++
                    bindIcon = R.drawable.file_downloaded_
                } else {
                    playButtonVisibility = View.VISIBLE
                    videosNotDownloadedCount++
                    bindIcon = R.drawable.not_downloaded
                }

                videoItems.add(
                    StatusFile(
                        statusFile = statusDocument.uri,
                        lastModified = statusDocument.timestamp,
                        displayName = displayName,
                        downloaded = downloadedThisFile,
                        downloadIcon = bindIcon,
                        playButtonVisibility = playButtonVisibility,
                        videoIconVisibility = View.VISIBLE,
                    )
                )

                videosFlow.emit(CopyOnWriteArrayList(videoItems))
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Returns at once. The check runs on viewModelScope, and onResult is called later on the main
     * thread, at most once.
     */
    fun recentFilesAvailable(context: Context, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                // Availability is read from the status folder itself (RecentFilesAvailable.kt: a
                // JPEG or MP4 there), so statuses that arrived since the last fetch count too and
                // the screens can fetch on it. No result comes back when the folder cannot be read.
                var available: Boolean? = null
                // available is read right after this call returns. Only a result delivered during
                // the call reaches onResult; if the lambda runs later or never, onResult is not
                // called.
                RecentFilesAvailable(context) { available = it }
                available?.let {
                    withContext(Dispatchers.Main) {
                        onResult(it)
                    }
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    /**
     * Same launch, capture and main-thread report as recentFilesAvailable, applied to videos.
     */
    fun videosAvailable(context: Context, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                // Video availability is read from the status folder (VideosAvailable.kt: an MP4
                // there), the same way as recentFilesAvailable.
                var available: Boolean? = null
                VideosAvailable(context) { available = it }
                available?.let {
                    withContext(Dispatchers.Main) {
                        onResult(it)
                    }
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    /**
     * Same pattern as recentFilesAvailable, applied to images.
     */
    fun imagesAvailable(context: Context, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                // Image availability is read from the status folder (ImagesAvailable.kt: a JPEG
                // there), the same way as recentFilesAvailable.
                var available: Boolean? = null
                ImagesAvailable(context) { available = it }
                available?.let {
                    withContext(Dispatchers.Main) {
                        onResult(it)
                    }
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    /**
     * Looks only at recentItems, not at imageItems or videoItems. The catch path returns false,
     * which a caller reads as not empty.
     */
    fun isRecentEmpty(): Boolean {
        try {
            return recentItems.isEmpty()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return false
    }

    fun checkForAnyFileChangesInRecent(
        onMultipleChanged: (CopyOnWriteArrayList<StatusFile>) -> Unit,
        onSingleChanged: (Int) -> Unit,
    ) {
        try {
            // The scan is skipped when both recent counters are zero or the list is empty, so
            // right after clearLists nothing is checked.
            if (recentNotDownloadedCount != 0 || recentDownloadedCount != 0) {
                if (recentItems.isNotEmpty()) {
                    Log.d(tag, "checkForAnyFileChangesInRecent() Going to check if files have changed")
                    // The callbacks fire after this method has already returned. onMultipleChanged
                    // receives the live recentItems rather than a copy, so it reflects any later
                    // adds, while onSingleChanged receives an index into that list.
                    checkFilesChanged(list = recentItems) { s, i ->
                        if (s) {
                            Log.d(tag, "checkForAnyFileChangesInRecent() multiple files changed")
                            onMultipleChanged(recentItems)
                        } else {
                            Log.e(tag, "checkForAnyFileChangesInRecent() single file changed? changed index:$i")
                            onSingleChanged(i)
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Same guard and dispatch as the recent check, run over imageItems and the image counters with
     * isImages set.
     */
    fun checkForAnyFileChangesInImages(
        onMultipleChanged: (CopyOnWriteArrayList<StatusFile>) -> Unit,
        onSingleChanged: (Int) -> Unit,
    ) {
        try {
            if (imagesNotDownloadedCount != 0 || imagesDownloadedCount != 0) {
                if (imageItems.isNotEmpty()) {
                    Log.d(tag, "checkForAnyFileChangesInRecent() Going to check if files have changed")
                    checkFilesChanged(isImages = true, list = imageItems) { s, i ->
                        if (s) {
                            Log.d(tag, "checkForAnyFileChangesInRecent() multiple files changed")
                            onMultipleChanged(imageItems)
                        } else {
                            Log.e(tag, "checkForAnyFileChangesInImages() single file changed? changed index:$i")
                            onSingleChanged(i)
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Same guard and dispatch as the recent check, run over videoItems and the video counters with
     * isVideos set.
     */
    fun checkForAnyFileChangesInVideos(
        onMultipleChanged: (CopyOnWriteArrayList<StatusFile>) -> Unit,
        onSingleChanged: (Int) -> Unit,
    ) {
        try {
            if (videosNotDownloadedCount != 0 || videosDownloadedCount != 0) {
                if (videoItems.isNotEmpty()) {
                    Log.d(tag, "checkForAnyFileChangesInRecent() Going to check if files have changed")
                    checkFilesChanged(isVideos = true, list = videoItems) { s, i ->
                        if (s) {
                            Log.d(tag, "checkForAnyFileChangesInRecent() multiple files changed")
                            onMultipleChanged(videoItems)
                        } else {
                            Log.e(tag, "checkForAnyFileChangesInVideos() single file changed? changed index:$i")
                            onSingleChanged(i)
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Each list is reset in its own try block, so a failure on one still clears the other two.
     * Nothing is emitted here, so the flows keep replaying the old lists to new collectors until
     * the next add emits.
     */
    internal fun clearLists(){
        try {
            recentNotDownloadedCount = 0
            recentDownloadedCount = 0
            recentItems.clear()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        try {
            imagesNotDownloadedCount = 0
            imagesDownloadedCount = 0
            imageItems.clear()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        try {
            videosNotDownloadedCount = 0
            videosDownloadedCount = 0
            videoItems.clear()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * The three flags go down the fetch chain (FetchAllWhatsAppStatuses.kt, …Scan, …Callback) to
     * runFetchAllStatuses as isForOnCreate, isForImages and isForVideos: each refills only its own
     * list (recent, images or videos); with none set, all three lists are cleared and refilled.
     */
    fun fetchAllWhatsAppStatuses(
        context: Context,
        refreshData: Boolean = false,
        isForImages: Boolean = false,
        isForVideos: Boolean = false,
    ) {
        try {
            // Worked cases: a first call with all flags false sets processing and launches. A
            // second such call, or a call with any flag set while processing is true, returns
            // without launching. A call with any flag set launches without setting processing, so
            // two such calls can run side by side.
            if (processing) {
                Log.d(tag, "fetchAllWhatsAppStatuses: already Processing Fetch Request")
                return
            } else if (!refreshData && !isForImages && !isForVideos) {
                processing = true
            }

            // The inner call passes this view model as its first argument, so it resolves to
            // another fetchAllWhatsAppStatuses that takes a WAStatusViewModel, not to this member;
            // it is not recursion.
            viewModelScope.launch {
                // Scans the status folder (SAF tree from Android 11, the folder below) and hands
                // the documents, newest first, to runFetchAllStatuses, which clears and refills
                // the lists and emits them.
                // The flag is reset by runFetchAllStatuses once the lists are refilled (or by the
                // chain on an error), so a fetch asked for meanwhile does not refill them twice.
                fetchAllWhatsAppStatuses(this@WAStatusViewModel, context, refreshData, isForImages, isForVideos)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            // processing is reset here only when starting the launch itself throws, so a failed
            // start does not block later fetches.
            processing = false
        }
    }

    /**
     * This runs on viewModelScope and reports asynchronously, so it returns before the scan
     * finishes. The scan (CheckFilesChangedCoroutine.kt) rechecks each item's saved state against
     * Download/Status Saver, so a status saved or deleted meanwhile shows its new icon; onResult
     * gets true when a count grew by more than one, and the last index whose state flipped (-1
     * when none did). isImages and isVideos pick the counters it compares and updates, the recent
     * ones when neither is set.
     */
    private fun checkFilesChanged(
        isImages: Boolean = false,
        isVideos: Boolean = false,
        list: CopyOnWriteArrayList<StatusFile>,
        onResult: (Boolean, Int) -> Unit,
    ) {
        // The scan runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            checkFilesChangedCoroutine(list, isImages, isVideos, onResult)
        }
    }

    /**
     * This method and the two below return immediately and run their scans on viewModelScope,
     * which cancels them when the ViewModel is cleared. The refresh argument is passed through
     * unchanged.
     */
    fun checkForNewVideosInStatuses(context: Context, refresh: Boolean) {
        viewModelScope.launch {
            checkForNewVideosInStatusesCoroutine(context, refresh)
        }
    }

    fun checkForNewImagesInStatuses(context: Context, refresh: Boolean) {
        viewModelScope.launch {
            checkForNewImagesInStatusesCoroutine(context, refresh)
        }
    }

    fun checkForNewFilesInStatusesDir(context: Context) {
        viewModelScope.launch {
            checkForNewFilesInStatusesDirCoroutine(context)
        }
    }

}
