/*
 * Rebuilds the view model's status lists from a fetched list of StatusDocument. It first resets
 * the counters and list of the category being fetched, then sends each file to the matching add
 * function, and finally clears isFetching. The flags are checked in the order recents, images,
 * videos, so the first true flag wins. If no flag is set, all three categories are reset and each
 * file goes to addItemIntoList.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import model.StatusDocument

suspend fun WABusinessStatusViewModel.processStatusFiles(
    context: Context,
    fetchingRecents: Boolean,
    fetchingImages: Boolean,
    fetchingVideos: Boolean,
    files: ArrayList<StatusDocument>
) {
    // Reset the counters and list of the category being fetched, or of all of them
    if (fetchingRecents) {
        try {
            missingRecentCount = 0
            downloadedRecentCount = 0
            recentItems.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    } else if (fetchingImages) {
        try {
            missingImageCount = 0
            downloadedImageCount = 0
            imageItems.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    } else if (fetchingVideos) {
        try {
            missingVideoCount = 0
            downloadedVideoCount = 0
            videoItems.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    } else {
        // Each reset sits in its own try, so a failure while clearing one category still lets the
        // other categories reset.
        try {
            missingRecentCount = 0
            downloadedRecentCount = 0
            recentItems.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            missingImageCount = 0
            downloadedImageCount = 0
            imageItems.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            missingVideoCount = 0
            downloadedVideoCount = 0
            videoItems.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // The when order matches the reset order above, so files go only into the list that was just
    // cleared.
    files.forEach { status ->
        when {
            fetchingRecents -> addRecentItemsIntoList(context, status)
            fetchingImages -> addImageItemsIntoList(context, status)
            fetchingVideos -> addVideoItemsIntoList(context, status)
            else -> addItemIntoList(context, status)
        }
    }
    isFetching = false
}
