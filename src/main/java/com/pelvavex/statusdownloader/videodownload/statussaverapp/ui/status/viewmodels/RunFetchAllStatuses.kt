/*
 * On the IO dispatcher, empties one group of the view model's items along with its downloaded and
 * not-downloaded counters, then passes each document in statusList to the matching add function.
 * The flags are checked in the order isForOnCreate, isForImages, isForVideos, and the first true
 * one picks the recent, image or video group. If none is true, clearLists and addItemIntoList
 * handle every item.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import model.StatusDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WAStatusViewModel.runFetchAllStatuses(
    isForOnCreate: Boolean,
    isForImages: Boolean,
    isForVideos: Boolean,
    statusList:  ArrayList<StatusDocument>,
    context: Context
) {
        withContext(Dispatchers.IO) {
        try {
            if (isForOnCreate) {
                try {
                    recentNotDownloadedCount = 0
                    recentDownloadedCount=0
                    recentItems.clear()
                }
                catch (e:Throwable) {
                    e.printStackTrace()
                }
            }
            else {
                if (isForImages) {
                    try {
                        imagesNotDownloadedCount = 0
                        imagesDownloadedCount=0
                        imageItems.clear()
                    }
                    catch (e:Throwable) {
                        e.printStackTrace()
                    }
                }
                else if (isForVideos) {
                    try {
                        videosNotDownloadedCount = 0
                        videosDownloadedCount=0
                        videoItems.clear()
                    }
                    catch (e:Throwable) {
                        e.printStackTrace()
                    }
                }
                else {
                    clearLists()
                }
            }

            // Uses the same flag order as the reset, so each document lands in the group just
            // emptied; for example, with isForImages and isForVideos both true, only the image
            // group is reset and filled.
            statusList.forEach {  document ->
                if (isForOnCreate) {
                   addRecentItemsIntoList(context,document)
                } else {
                    if (isForImages) {
                        addImageItemsIntoList(context,document)
                    }
                    else if (isForVideos) {
                        addVideoItemsIntoList(context,document)
                    }
                    else {
                        addItemIntoList(context,document)
                    }
                }

            }

            processing = false
        }
            catch (ex:Throwable) {
                ex.printStackTrace()
                // processing is cleared here as well as after the loop, so it ends up false
                // whichever way the try block finishes.
                processing = false
            }
        }
}
