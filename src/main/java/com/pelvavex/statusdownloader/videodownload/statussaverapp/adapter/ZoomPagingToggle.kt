package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import com.sangcomz.fishbun.util.TouchImageView

// Disables pager swiping while the preview image is zoomed.
class ZoomPagingToggle(
    private val adapter: StatusImageViewPagerAdapter,
    private val previewImage: TouchImageView
) : () -> Unit {
    override fun invoke() {
        // Swiping stays on only while not zoomed, so drags pan a zoomed image instead of turning
        // the page.
        adapter.viewPager.setPagingEnabled(!previewImage.isZoomed())
    }
}
