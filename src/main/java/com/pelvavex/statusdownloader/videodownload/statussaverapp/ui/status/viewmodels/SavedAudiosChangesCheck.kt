package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import kotlinx.coroutines.withContext
import qa.j0_2

/**
 * Suspends until the check finishes; any throwable, including cancellation, is printed and
 * swallowed, so callers never see a failure.
 */
suspend fun checkForAnyChangesInSavedAudios(context: Context, index: Int, callback: () -> Unit) {
    try {
        // Run the check on another dispatcher and wait for it
        withContext(j0_2.c) {
            checkSavedAudioChanges(context, index, callback)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
