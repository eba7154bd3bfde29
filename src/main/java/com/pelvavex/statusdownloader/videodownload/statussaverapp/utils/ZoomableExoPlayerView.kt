package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player

/**
 * Full-screen video view for an ExoPlayer: a TextureView that the player renders into, which the
 * user can pinch to zoom between 1x and 4x.
 */
class ZoomableExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The surface the player draws on (a TextureView). */
    val videoSurfaceView: View = TextureView(context)

    /** Setting a player points its video output at this view's surface. */
    var player: Player? = null
        set(value) {
            if (field === value) return
            field?.clearVideoTextureView(videoSurfaceView as TextureView)
            field = value
            value?.setVideoTextureView(videoSurfaceView as TextureView)
        }

    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, 4f)
            videoSurfaceView.scaleX = zoom
            videoSurfaceView.scaleY = zoom
            return true
        }
    })

    init {
        addView(videoSurfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isFocusable = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }
}
