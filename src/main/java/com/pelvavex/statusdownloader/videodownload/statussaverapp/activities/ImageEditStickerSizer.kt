/*
 * Fits the decoded bitmap to the drawing view while keeping its aspect ratio. Portrait images take
 * the view's measured height, and landscape and square ones its measured width; the ratio gives
 * the other side. That size sets up the drawing view's bitmap and becomes the sticker view's
 * layout size.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageEditBinding

/**
 * Sizes the drawing view and the sticker frame to the decoded bitmap's
 * aspect ratio.
 */
internal class ImageEditStickerSizer(
    private val origin: Bitmap,
    private val activity: ImageEditActivity,
    private val binding: ImageEditBinding
) : Function0<Unit> {
    override fun invoke() {
        val res = activity.resources
        val bitmapDrawable = BitmapDrawable(res, origin)
        Log.d(
            activity.logTag,
            "bitmapSize: ${bitmapDrawable.intrinsicWidth} x ${bitmapDrawable.intrinsicHeight}"
        )
        val f = bitmapDrawable.intrinsicHeight.toFloat() / bitmapDrawable.intrinsicWidth
        var desiredHeight = binding.mDrawingView.measuredHeight
        // Portrait default: a height of 1000 over a width of 500 gives f = 2, so a measured height
        // of 1600 yields a width of 800.
        var desiredWidth = (desiredHeight / f).toInt()
        if (bitmapDrawable.intrinsicWidth > bitmapDrawable.intrinsicHeight) {
            val f1 = bitmapDrawable.intrinsicWidth.toFloat() / bitmapDrawable.intrinsicHeight
            desiredWidth = binding.mDrawingView.measuredWidth
            // Landscape: 1000 wide by 500 high gives f1 = 2, so a measured width of 1080 yields a
            // height of 540.
            desiredHeight = (desiredWidth / f1).toInt()
        } else if (bitmapDrawable.intrinsicWidth == bitmapDrawable.intrinsicHeight) {
            desiredWidth = binding.mDrawingView.measuredWidth
            // Square images use the measured width for both sides.
            desiredHeight = binding.mDrawingView.measuredWidth
        }
        Log.d(activity.logTag, "desiredSize: " + desiredWidth + " x " + desiredHeight)
        // A zero size, as when the view is not yet measured, skips drawing-view setup, but the
        // sticker layout below is still applied.
        if (desiredWidth > 0 && desiredHeight > 0) {
            binding.mDrawingView.initBitmap(desiredHeight, desiredWidth, true)
            binding.mDrawingView.setBitmap(origin)
        }
        val viewGroup = binding.stickerView
        val params = ConstraintLayout.LayoutParams(desiredWidth, desiredHeight)
        // 0 is ConstraintLayout's parent id, so the sticker view spans the parent horizontally
        // between the toolbar and otherLayout.
        params.startToStart = 0
        params.endToEnd = 0
        params.topToBottom = binding.toolbar.id
        params.bottomToTop = binding.otherLayout.id
        viewGroup.layoutParams = params
    }
}
