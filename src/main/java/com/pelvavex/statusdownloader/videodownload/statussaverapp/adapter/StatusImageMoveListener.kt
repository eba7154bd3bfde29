package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import com.sangcomz.fishbun.util.TouchImageView

/**
 * Told after each move or zoom of a pager image; turns pager swiping off while the image is
 * zoomed (ZoomPagingToggle).
 */
class StatusImageMoveListener(
    private val adapter: StatusImageViewPagerAdapter,
    private val previewImage: TouchImageView
) : TouchImageView.OnTouchImageViewListener {
    /**
     * Runs after every move or zoom, so pager swiping follows the image's state as it is after
     * that step.
     */
    override fun onMove() {
        ZoomPagingToggle(adapter, previewImage).invoke()
    }
}
