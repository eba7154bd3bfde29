/*
 * Builds one pager page per URI and picks its look from the resolved file name: names ending in
 * "mp4" show a Glide thumbnail with a play icon, and any other name shows a zoomable image
 * preview. ViewPager drives the page lifecycle through instantiateItem, destroyItem and
 * isViewFromObject, which all treat the page root as a ConstraintLayout. Tapping a video thumbnail
 * stores the page position in StatusDirs.cachedVersion and then opens StatusFullVideoViewActivity
 * with the URI as a string extra. The onResult callback reports the kind of each page as it is
 * built.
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
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.fileList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.di.StatusDirs
import java.io.File

class StatusVideoViewPagerAdapter(
    private val activity: Activity,
    private val uris: ArrayList<Uri>
) :
    PagerAdapter() {
    /**
     * Obtained once at construction; if it is null, instantiateItem falls back to an empty View.
     */
    private var layoutInflater: LayoutInflater? = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Display name for content URIs, otherwise the last segment of the path
    @SuppressLint("Range")
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        try {
            // Content URIs are queried for their DISPLAY_NAME column, and any other scheme skips
            // straight to the path fallback below.
            if (uri.scheme == "content") {
                val cursor: Cursor? = activity.getContentResolver().query(uri, null, null, null, null)
                // A null cursor returns null at once, without trying the path fallback.
                if (cursor == null){
                    return null}
                // use closes the cursor even when reading the column throws.
                cursor.use {
                    if (it.moveToFirst()) {
                        result = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                }

            }
                // Fallback keeps only the text after the last '/', so a path of "/Status/a.mp4"
                // gives "a.mp4", and a path with no '/' is returned whole.
                if (result == null) {
                    result =  uri.path ?: return null
                    val cut = result!!.lastIndexOf('/')
                    if (cut != -1) {
                        result = result!!.substring(cut + 1)
                        return result
                    }
                }
            return result
        } catch (e: Throwable) {
            // Any failure, including a missing column, is printed and the method returns null.
            e.printStackTrace()
        }
        return null
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as ConstraintLayout)
    }

    override fun getCount(): Int {
        return uris.size
    }
    /**
     * Called once per built page, with true for an "mp4" name and false otherwise; it follows the
     * order in which ViewPager builds pages, not which page is on screen.
     */
    var onResult: ((Boolean) -> Unit)? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = layoutInflater?.inflate(R.layout.item_recent_view_pager, container, false) ?: View(activity)
        runSafely {
            val mImageView: ImageView = view.findViewById(R.id.imageView)
            val mImageViewPlay: ImageView = view.findViewById(R.id.imageViewVideo)
            val mVideoView: VideoView=view.findViewById(R.id.videoView)
            val mImagePreview: TouchImageView=view.findViewById(R.id.imagePreview)
            val uri: Uri = uris[position]
            val filename =getFileName(uri)
                // The match is case-sensitive, so "clip.MP4" takes the image branch. Glide loads
                // the video URI into an ImageView, which shows a still frame.
                if (filename != null && filename.endsWith("mp4")) {
                    runSafely {
                        val imageList: ArrayList<File> = fileList
                        mImageView.showView()
                        mImageViewPlay.showView()
                        mImagePreview.hideView()
                        Glide.with(activity.applicationContext).load(uri).into(mImageView)
                        onResult?.invoke(true)
                    }
                } else {
                    runSafely {
                        val imageList: ArrayList<File> = fileList
                        mVideoView.hideView()
                        mImageViewPlay.hideView()
                        mImageView.hideView()
                        mImagePreview.showView()
                        Glide.with(activity.applicationContext).load(uri).into(mImagePreview)
                        onResult?.invoke(false)
                    }
                }

            container.addView(view)
            // The handler sits on mImageView, which is visible only in the video branch, so image
            // pages do not react to this tap.
            mImageView.setOnClickHandler {
                runSafely {
                    // The position is checked against the current list size at tap time, not at
                    // build time.
                    if (position >= 0 && position < uris.size) {
                        val videoUri: Uri = uris[position]
                        val filename11 =getFileName(uri)

                        if (filename11 != null && filename11.endsWith("mp4")) {
                            // remember the selected page for the full-screen player
                            StatusDirs.cachedVersion = position

                            val intent = Intent(activity, StatusFullVideoViewActivity::class.java)

                            // The receiving activity reads the "videoUri" key and must parse the
                            // string back into a Uri.
                            intent.putExtra("videoUri", videoUri.toString())

                            activity.startActivity(intent)
                        }
                    } else {
                        // When the position is out of range, a generic error toast is shown
                        // instead of opening the player.
                        activity.showActivityToast(activity.getString(R.string.some_error_occurred_please_try_again))
                    }
                }
            }
        }

        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page's identity is its root view, the same object that instantiateItem returns and
        // destroyItem removes.
        return view == `object` as ConstraintLayout
    }
}
