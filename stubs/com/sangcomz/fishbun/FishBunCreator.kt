// Stand-in for FishBun's FishBunCreator (com.sangcomz.fishbun): collects the picker settings the app
// passes and starts SystemPickerActivity, which picks images through the system picker and returns
// them to the calling activity's onActivityResult(requestCode) under FishBun.INTENT_PATH.
// The look settings (image adapter, action bar colours, detail view) have nothing to style in the
// system picker and are only accepted.
package com.sangcomz.fishbun

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter

class FishBunCreator internal constructor(private val activity: Activity) {
    private var maxCount = 10
    private var minCount = 1
    private var requestCode = DEFAULT_REQUEST_CODE
    private var selectedImages = ArrayList<Uri>()
    private var messageUnderMinimum: String? = null
    private var reachLimitAutomaticClose = true

    fun setImageAdapter(imageAdapter: GlideAdapter): FishBunCreator = this

    fun setMaxCount(count: Int): FishBunCreator = apply { maxCount = count }

    fun setMinCount(count: Int): FishBunCreator = apply { minCount = count }

    /** With true, the picker returns as soon as the maximum is reached, ignoring the minimum. */
    fun setReachLimitAutomaticClose(isAutomaticClose: Boolean): FishBunCreator =
        apply { reachLimitAutomaticClose = isAutomaticClose }

    fun setIsUseDetailView(isUse: Boolean): FishBunCreator = this

    /** The images picked before; the new picks are added to them. */
    fun setSelectedImages(images: ArrayList<Uri>): FishBunCreator = apply { selectedImages = ArrayList(images) }

    fun setActionBarColor(actionBarColor: Int, statusBarColor: Int, isStatusBarLight: Boolean): FishBunCreator = this

    fun setActionBarTitleColor(actionbarTitleColor: Int): FishBunCreator = this

    /** Shown when fewer than the minimum count of images have been picked. */
    fun textOnNothingSelected(message: String?): FishBunCreator = apply { messageUnderMinimum = message }

    fun setRequestCode(requestCode: Int): FishBunCreator = apply { this.requestCode = requestCode }

    /**
     * Opens the picker. albumTitle titles the system chooser, allViewTitle the picker itself where
     * it shows one; messageNothingSelected is shown when the picker returns no image and
     * messageLimitReached when more than the maximum were picked (the extra ones are dropped).
     */
    fun startAlbum(
        albumTitle: String,
        messageNothingSelected: String,
        messageLimitReached: String,
        allViewTitle: String
    ) {
        val intent = Intent(activity, SystemPickerActivity::class.java)
            .putExtra(SystemPickerActivity.EXTRA_MAX_COUNT, maxCount)
            .putExtra(SystemPickerActivity.EXTRA_MIN_COUNT, minCount)
            .putExtra(SystemPickerActivity.EXTRA_AUTOMATIC_CLOSE, reachLimitAutomaticClose)
            .putParcelableArrayListExtra(SystemPickerActivity.EXTRA_SELECTED, selectedImages)
            .putExtra(SystemPickerActivity.EXTRA_MESSAGE_UNDER_MINIMUM, messageUnderMinimum)
            .putExtra(SystemPickerActivity.EXTRA_ALBUM_TITLE, albumTitle)
            .putExtra(SystemPickerActivity.EXTRA_MESSAGE_NOTHING_SELECTED, messageNothingSelected)
            .putExtra(SystemPickerActivity.EXTRA_MESSAGE_LIMIT_REACHED, messageLimitReached)
            .putExtra(SystemPickerActivity.EXTRA_ALL_VIEW_TITLE, allViewTitle)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        private const val DEFAULT_REQUEST_CODE = 27
    }
}
