/*
 * Backs a swipeable pager of status media, with one page per uri in the shared list and a page
 * count that follows the list's current size. Each page inflates one item layout and checks the
 * resolved file name to decide whether the uri is a video or an image. It then toggles which child
 * views are shown before Glide loads the uri into the visible one. Video thumbnails open a
 * full-screen player activity on tap, and image previews get a touch listener built from this
 * adapter. The inflated layout is the page object: it is added to the container when built and
 * removed when destroyed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.sangcomz.fishbun.util.TouchImageView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.StatusFullVideoViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.concurrent.CopyOnWriteArrayList

class StatusImageViewPagerAdapter(
    private val activity: Activity,
    private val uris: CopyOnWriteArrayList<Uri>,
    val viewPager: CustomViewPager
) :
    PagerAdapter() {
    private var inflater: LayoutInflater

    /**
     * Receives true when a video page is built and false when an image page is built, so its
     * latest value follows the most recently instantiated page, which need not be the one on
     * screen.
     */
    var videoPlaybackListener: ((Boolean) -> Unit)? = null

    init {
        this.inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


    // Resolves the display name of a content uri, falling back to the uri path.
    @SuppressLint("Range")
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        try {
            // Only content uris are queried for a display name; other schemes, or a row with no
            // name, fall through to the path-based name below.
            if (uri.scheme.equals("content")) {
                val cursor: Cursor =
                    activity.contentResolver.query(uri, null, null, null, null) ?: return null
                cursor.use { cursor1 ->
                    if (cursor1 != null && cursor1.moveToFirst()) {
                        result =
                            cursor1.getString(cursor1.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                }
            }
            if (result != null) {
                return result
            }
            // Drops everything up to and including the first slash, so the path /storage/a.mp4
            // yields storage/a.mp4; a path with no slash is returned whole.
            var fullPath: String = uri.path ?: return null
            val cut = fullPath.indexOf('/')
            if (cut != -1) {
                fullPath = fullPath.substring(cut + 1)
            }
            return fullPath
        } catch (e: java.lang.Exception) {
            // After any exception, the name found so far is returned, which is null unless the
            // display name had already been read.
            e.printStackTrace()
        }
        return result
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as ConstraintLayout)
    }

    override fun getCount(): Int {
        return uris.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflates without attaching so the layout can be added explicitly once it is set up; a
        // null inflation returns a bare View that is never added.
        val layout = inflater.inflate(R.layout.item_recent_view_pager, container, false) ?: return View(activity)
        runSafely {
            val imageView = layout.findViewById<View>(R.id.imageView) as? ImageView
            val videoView = layout.findViewById<View>(R.id.videoView) as? VideoView
            val imageViewVideo = layout.findViewById<View>(R.id.imageViewVideo) as? ImageView
            val imagePreview = layout.findViewById<View>(R.id.imagePreview) as? TouchImageView
            // Resolved once per page; any name containing mp4, such as clip.mp4 or a.mp4.tmp,
            // selects the video branch.
            val fileName = getFileName(uris[position])
            // Videos show a thumbnail, images show the zoomable preview.
            runSafely(if (fileName != null && fileName.contains("mp4")) {
                {
                    // The video branch never shows or starts the VideoView, so the page displays a
                    // still thumbnail with the overlay icon.
                    imageView?.showView()
                    imageViewVideo?.showView()
                    imagePreview?.hideView()
                    imageView?.let {
                        // Glide decodes a frame from the video uri into the plain image view,
                        // caching both source and result on disk.
                        Glide.with(activity.applicationContext).load(uris[position]).diskCacheStrategy(DiskCacheStrategy.ALL).into(it)
                    }
                    videoPlaybackListener?.invoke(true)
                }
            } else {
                {
                    // The image branch hides the video views and shows the zoomable preview, which
                    // is loaded with Glide's default caching.
                    videoPlaybackListener?.invoke(false)
                    videoView?.hideView()
                    imageViewVideo?.hideView()
                    imageView?.hideView()
                    imagePreview?.showView()
                    imagePreview?.let {
                        Glide.with(activity.applicationContext).
                        load(uris[position]).
                        into(it)
                    }
                }
            })
            // Attached on every page, including video pages where the preview is hidden.
            imagePreview?.setOnTouchImageViewListener(
                StatusImageMoveListener(
                    this,
                    imagePreview
                )
            )
            container.addView(layout)
            imageView?.setOnClickHandler {
                runSafely {
                    // The position was captured when the page was built, so it is checked against
                    // the list's current size and the name is resolved again before launching.
                    if (position >= 0 && uris.isNotEmpty() && position < uris.size) {
                        val name = getFileName(uris[position])
                        if (name != null && name.contains("mp4")) {
                            val intent = Intent(activity, StatusFullVideoViewActivity::class.java)
                            // The uri is passed as a string extra under videoUri for the player
                            // activity.
                            intent.putExtra("videoUri", uris[position].toString())
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
        return layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // View does not override equals, so this compares references with the layout returned by
        // instantiateItem.
        return view == `object` as ConstraintLayout
    }
}
