package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import androidx.lifecycle.lifecycleScope
import app.binding.ImageEditBinding
import kotlinx.coroutines.launch

/**
 * Starts the preview loading flow from the [ImageEditActivity]'s
 * `lifecycleScope` and returns immediately.
 */
internal fun launchPreview(
    binding: ImageEditBinding,
    activity: ImageEditActivity
) {
    // Any exception while reading sizes or launching is swallowed, so no preview loads.
    runCatching {
        // Destination size comes from the DrawingView.
        val destHeight = binding.mDrawingView.height
        val destWidth = binding.mDrawingView.width
        activity.lifecycleScope.launch {
            loadPreviewBitmap(activity, binding, destWidth, destHeight)
        }
    }
}
