package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import model.StatusDocument
import model.StatusFile
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The WhatsApp Business statuses (folder .../com.whatsapp.w4b/WhatsApp Business/Media/.Statuses):
 * the recent, image and video lists with their saved counters, filled by the fetch chain in this
 * package (FetchAllBusinessStatuses → …Scan → …Callback → ProcessBusinessStatusDocuments →
 * processStatusFiles) and emitted on the three channels the Business screens collect.
 */
class WABusinessStatusViewModel : ViewModel() {

    /**
     * Counted per accepted file and reset with their list (processStatusFiles); the change checks
     * overwrite them with the counts found on disk.
     */
    var downloadedRecentCount = 0
    var missingRecentCount = 0
    var downloadedImageCount = 0
    var missingImageCount = 0
    var downloadedVideoCount = 0
    var missingVideoCount = 0

    /**
     * Guards against overlapping full fetches; read and written without synchronization.
     */
    var isFetching = false
    val logTag: String = WABusinessStatusViewModel::class.java.simpleName

    /**
     * CopyOnWriteArrayList lets the screens iterate while IO coroutines add; each iterator sees
     * the list as it was when the iteration began.
     */
    val recentItems = CopyOnWriteArrayList<StatusFile>()
    val imageItems = CopyOnWriteArrayList<StatusFile>()
    val videoItems = CopyOnWriteArrayList<StatusFile>()

    /**
     * replay = 1 lets a screen that starts collecting late get the latest list. Every emit sends
     * a copy of the list as it stands, so the item just added is its last one even when the
     * screen reads it after later adds (the screens append only that last item).
     */
    val recentChannel = MutableSharedFlow<CopyOnWriteArrayList<StatusFile>>(replay = 1)
    val imagesChannel = MutableSharedFlow<CopyOnWriteArrayList<StatusFile>>(replay = 1)
    val videosChannel = MutableSharedFlow<CopyOnWriteArrayList<StatusFile>>(replay = 1)

    /**
     * Scans the Business status folder and refills the lists. A flag refills only its own list
     * (recents before images before videos); with none set all three are refilled, and only such
     * a full fetch is blocked while another one runs.
     */
    fun fetchAllWhatsAppStatuses(
        context: Context,
        fetchingRecents: Boolean = false,
        fetchingImages: Boolean = false,
        fetchingVideos: Boolean = false,
    ) {
        try {
            // A flagged fetch is also refused while a full fetch runs. It never sets isFetching
            // itself, so two flagged fetches can run at the same time.
            if (isFetching) {
                Log.d(logTag, "fetchAllWhatsAppStatuses: already fetching")
                return
            } else if (!fetchingRecents && !fetchingImages && !fetchingVideos) {
                // Example: fetchAllWhatsAppStatuses(ctx) sets the flag, while
                // fetchAllWhatsAppStatuses(ctx, fetchingImages = true) leaves it false.
                isFetching = true
            }
            viewModelScope.launch {
                // Passed as images, videos, recents, which is the order of
                // fetchAllBusinessStatuses and not the order of this method's parameters.
                fetchAllBusinessStatuses(
                    this@WABusinessStatusViewModel, context,
                    fetchingImages, fetchingVideos, fetchingRecents
                )
                // processStatusFiles resets the flag once the lists are refilled (the chain does on
                // an error), so a fetch asked for meanwhile does not refill them twice.
            }
        } catch (e: Throwable) {
            // Only a failure while starting the coroutine lands here; errors inside it are caught
            // further down the chain.
            e.printStackTrace()
            isFetching = false
        }
    }

    /**
     * If the check throws, this returns false, meaning "not empty".
     */
    fun isRecentListEmpty(): Boolean {
        try {
            return recentItems.isEmpty()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Same rule as isRecentListEmpty: a failed check reads as not empty.
     */
    fun videoItemsIsEmpty(): Boolean {
        try {
            return videoItems.isEmpty()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The availability checks read the status folder itself, on the IO dispatcher; the callback
     * may run on that thread.
     */
    fun recentFilesAvailable(context: Context, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            businessRecentFilesAvailable(context, callback)
        }
    }

    fun imagesAvailable(context: Context, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            businessImagesAvailable(context, callback)
        }
    }

    fun videosAvailable(context: Context, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            checkVideosAvailable(context, callback)
        }
    }

    fun checkForNewImagesInStatuses(context: Context, fullScreenEnabled: Boolean = false) {
        viewModelScope.launch {
            checkForNewImagesInStatusesWork(context, fullScreenEnabled)
        }
    }

    fun checkForNewVideosInStatuses(context: Context, fullScreenEnabled: Boolean = false) {
        viewModelScope.launch {
            checkForNewVideosInStatusesWork(context, fullScreenEnabled)
        }
    }

    fun checkForNewFilesInStatusesDir(context: Context, fullScreenEnabled: Boolean = false) {
        viewModelScope.launch {
            checkForNewFilesInStatusesDirWork(context, fullScreenEnabled)
        }
    }

    /**
     * Rechecks each item's saved state against Download/Status Saver. A count that grew by more
     * than one hands the whole list to onUpdate; otherwise onRemove gets the last index whose
     * state flipped (-1 when none did).
     */
    fun checkForAnyFileChangesInRecent(
        onUpdate: (CopyOnWriteArrayList<StatusFile>) -> Unit,
        onRemove: (Int) -> Unit,
    ) {
        checkFilesChanged(recentItems, isImage = false, isVideo = false, onUpdate, onRemove)
    }

    fun checkForAnyFileChangesInImages(
        onUpdate: (CopyOnWriteArrayList<StatusFile>) -> Unit,
        onRemove: (Int) -> Unit,
    ) {
        checkFilesChanged(imageItems, isImage = true, isVideo = false, onUpdate, onRemove)
    }

    fun checkForAnyFileChangesInVideos(
        onUpdate: (CopyOnWriteArrayList<StatusFile>) -> Unit,
        onRemove: (Int) -> Unit,
    ) {
        checkFilesChanged(videoItems, isImage = false, isVideo = true, onUpdate, onRemove)
    }

    private fun checkFilesChanged(
        items: CopyOnWriteArrayList<StatusFile>,
        isImage: Boolean,
        isVideo: Boolean,
        onUpdate: (CopyOnWriteArrayList<StatusFile>) -> Unit,
        onRemove: (Int) -> Unit,
    ) {
        try {
            // An empty list has nothing to recheck.
            if (items.isNotEmpty()) {
                // The recheck runs in viewModelScope and stops when the view model is cleared.
                // Until then the callbacks may fire after the calling screen has gone.
                viewModelScope.launch {
                    checkFilesChangedWork(items, isImage, isVideo) { hasChanges, changedIndex ->
                        if (hasChanges) {
                            // onUpdate gets the live list, not a copy, so adds made after this
                            // call also show through it.
                            onUpdate(items)
                        } else {
                            onRemove(changedIndex)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The saved copy of a status is Download/Status Saver/<display name>; building the path also
     * creates the folder.
     */
    private fun savedFileFor(displayName: String): File {
        // On failure downloadPath is null, and the string template turns it into the relative path
        // "null/<name>".
        val downloadPath: String? = try {
            val dir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
            )
            // The result of mkdirs is not checked; if the folder cannot be created, no saved file
            // is found in it.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            dir.absolutePath
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
        return File(downloadPath + File.separator + displayName)
    }

    /**
     * Each list gets its own StatusFile built from the same document, so a change to the recent
     * item leaves the image or video item as it was.
     */
    private fun statusFileOf(
        statusDocument: StatusDocument,
        displayName: String,
        downloaded: Boolean,
        isVideo: Boolean,
    ): StatusFile = StatusFile(
        statusFile = statusDocument.uri,
        lastModified = statusDocument.timestamp,
        displayName = displayName,
        downloaded = downloaded,
        downloadIcon = if (downloaded) R.drawable.file_downloaded_ else R.drawable.not_downloaded,
        // Only items not saved yet show the play button.
        playButtonVisibility = if (downloaded) View.GONE else View.VISIBLE,
        videoIconVisibility = if (isVideo) View.VISIBLE else View.GONE,
    )

    /**
     * Adds a JPEG or MP4 status to the recent list only; the recent counters follow.
     */
    internal suspend fun addRecentItemsIntoList(context: Context, statusDocument: StatusDocument) {
        try {
            val displayName = FileUtils.getDisplayName(context, statusDocument.uri) ?: return
            // The name is matched with contains, not endsWith, and the match is case-sensitive:
            // "a.mp4.tmp" passes, "B.JPG" does not.
            if (displayName.contains(".jpeg") || displayName.contains(".jpg") || displayName.contains(".mp4")) {
                val downloaded = savedFileFor(displayName).exists()
                if (downloaded) downloadedRecentCount++ else missingRecentCount++
                recentItems.add(statusFileOf(statusDocument, displayName, downloaded, displayName.contains(".mp4")))
                // With replay = 1 and no extra buffer, emit can suspend until collectors catch up,
                // so the scan runs at the pace of the slowest screen.
                recentChannel.emit(CopyOnWriteArrayList(recentItems))
            }
        } catch (th: Throwable) {
            // One bad document is skipped; the caller goes on with the next one.
            th.printStackTrace()
        }
    }

    /**
     * The full-fetch entry: an image goes to recent and images, an MP4 to recent and videos, any
     * other name is left out.
     */
    internal suspend fun addItemIntoList(context: Context, statusDocument: StatusDocument) {
        try {
            val displayName = FileUtils.getDisplayName(context, statusDocument.uri) ?: return
            // The image test runs first, so a name that contains both ".jpg" and ".mp4" counts
            // only as an image.
            if (displayName.contains(".jpeg") || displayName.contains(".jpg")) {
                val downloaded = savedFileFor(displayName).exists()
                if (downloaded) {
                    downloadedImageCount++
                    downloadedRecentCount++
                } else {
                    missingImageCount++
                    missingRecentCount++
                }
                // The recent list is added to and emitted before the image list. A failure between
                // the two leaves the item counted and listed in recent, but not in images.
                recentItems.add(statusFileOf(statusDocument, displayName, downloaded, false))
                recentChannel.emit(CopyOnWriteArrayList(recentItems))
                imageItems.add(statusFileOf(statusDocument, displayName, downloaded, false))
                imagesChannel.emit(CopyOnWriteArrayList(imageItems))
            } else if (displayName.contains(".mp4")) {
                val downloaded = savedFileFor(displayName).exists()
                if (downloaded) {
                    downloadedVideoCount++
                    downloadedRecentCount++
                } else {
                    missingVideoCount++
                    missingRecentCount++
                }
                recentItems.add(statusFileOf(statusDocument, displayName, downloaded, true))
                recentChannel.emit(CopyOnWriteArrayList(recentItems))
                videoItems.add(statusFileOf(statusDocument, displayName, downloaded, true))
                videosChannel.emit(CopyOnWriteArrayList(videoItems))
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Images only: imageItems and the image counters.
     */
    internal suspend fun addImageItemsIntoList(context: Context, statusDocument: StatusDocument) {
        try {
            val displayName = FileUtils.getDisplayName(context, statusDocument.uri) ?: return
            if (displayName.contains(".jpeg") || displayName.contains(".jpg")) {
                val downloaded = savedFileFor(displayName).exists()
                if (downloaded) downloadedImageCount++ else missingImageCount++
                imageItems.add(statusFileOf(statusDocument, displayName, downloaded, false))
                imagesChannel.emit(CopyOnWriteArrayList(imageItems))
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Videos only: videoItems and the video counters.
     */
    internal suspend fun addVideoItemsIntoList(context: Context, statusDocument: StatusDocument) {
        try {
            val displayName = FileUtils.getDisplayName(context, statusDocument.uri) ?: return
            // Only ".mp4" is a video here; any other video extension is skipped without counting.
            if (displayName.contains(".mp4")) {
                val downloaded = savedFileFor(displayName).exists()
                if (downloaded) downloadedVideoCount++ else missingVideoCount++
                videoItems.add(statusFileOf(statusDocument, displayName, downloaded, true))
                videosChannel.emit(CopyOnWriteArrayList(videoItems))
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
}
