/*
 * Sets the status screens' views from whether a WhatsApp package is installed and media access is
 * held, and colors the three status filter tabs for the chosen screen. The checks ask
 * WhitelistCheck whether the package is installed, then read the saved "MEDIA_FOLDER_KEY" flag on
 * API 30 and up, or the runtime media permissions below that. Only when both hold do they show the
 * list and run the caller's callback. Otherwise they show the allow-permission button over a
 * cleared content area, or a not-installed message.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.AudioStatusBinding
import app.binding.BStatusSaverBinding
import app.binding.BusinessImagesBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.StatusScreens
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.makeViewInvisible
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showFragmentToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView

/**
 * Tab order does not follow enum order: RECENT highlights the first tab, IMAGES the second and
 * VIDEOS the third; the pill backgrounds of Recent and Images are numbered the other way round
 * (BStatusSaverBinding maps them to their tabs). A null
 * context returns before any view is touched, so the tabs keep their previous colors.
 */
fun updateStatusTabColors(binding: BStatusSaverBinding, screen: StatusScreens, context: Context?) {
    // Each branch sets all three texts, icons and backgrounds, so the result does not depend on
    // which tab was highlighted before; a background resource of 0 removes the pill.
    when (screen) {
        StatusScreens.IMAGES   -> {
            // Reset all texts to gray, selected to white
            binding.firstTabText.setTextColor(ContextCompat.getColor(context ?: return, R.color.colorGray))
            binding.secondTabText.setTextColor(Color.WHITE)
            binding.thirdTabText.setTextColor(ContextCompat.getColor(context, R.color.colorGray))

            // Reset icons
            binding.firstTabIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
            binding.secondTabIcon.setColorFilter(Color.WHITE)
            binding.thirdTabIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))

            // Reset backgrounds
            binding.secondTabBackground.setBackgroundResource(0)
            binding.firstTabBackground.setBackgroundResource(R.drawable.bg_filter_statuses_item)
            binding.thirdTabBackground.setBackgroundResource(0)
        }
        StatusScreens.VIDEOS   -> {
            binding.firstTabText.setTextColor(ContextCompat.getColor(context ?: return, R.color.colorGray))
            binding.secondTabText.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
            binding.thirdTabText.setTextColor(Color.WHITE)

            binding.firstTabIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
            binding.secondTabIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
            binding.thirdTabIcon.setColorFilter(Color.WHITE)

            binding.secondTabBackground.setBackgroundResource(0)
            binding.firstTabBackground.setBackgroundResource(0)
            binding.thirdTabBackground.setBackgroundResource(R.drawable.bg_filter_statuses_item)
        }
        StatusScreens.RECENT   -> {
            binding.firstTabText.setTextColor(Color.WHITE)
            // In this branch the null-context return comes after the first tab text is already
            // white, so a null context changes that one view and leaves the rest as before.
            binding.secondTabText.setTextColor(ContextCompat.getColor(context ?: return, R.color.colorGray))
            binding.thirdTabText.setTextColor(ContextCompat.getColor(context, R.color.colorGray))

            binding.firstTabIcon.setColorFilter(Color.WHITE)
            binding.secondTabIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
            binding.thirdTabIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))

            binding.secondTabBackground.setBackgroundResource(R.drawable.bg_filter_statuses_item)
            binding.firstTabBackground.setBackgroundResource(0)
            binding.thirdTabBackground.setBackgroundResource(0)
        }
    }
}

/**
 * Picks one of three states for the audio screen: the allow-permission button, the list plus
 * onPermissionGranted, or savedEmptyText when packageName is not installed. A null activity gives
 * a null packageManager for the install check.
 */
fun checkPermissionView (binding: AudioStatusBinding, preferences: SharedPreferences, activity: Activity?, packageName: String, savedEmptyText: String, onPermissionGranted: () -> Unit){
        runSafely {
            val packageManager = activity?.packageManager

            val isWhatsappInstalled = WhitelistCheck.isPackageInstalled(packageName,packageManager)
            if (isWhatsappInstalled) {
                var isPermissionGranted = false
                // Level 30 and up and level 29 and below together cover every API level, so
                // exactly one check runs; on 30 and up only the saved flag counts, and a missing
                // key reads as not granted.
                if (Build.VERSION.SDK_INT >= 30) {
                    isPermissionGranted =
                        preferences.getBoolean("MEDIA_FOLDER_KEY", false)
                    if (!isPermissionGranted) {
                        binding.allowPermission.showView()
                        // The hide step is handed to runSafely as a function object, and the early
                        // return then skips the granted path below, so onPermissionGranted is not
                        // called.
                        runSafely(HideAudioViewsAction(binding))


                        return@runSafely
                    }
                } else if (Build.VERSION.SDK_INT <= 29) {
                    // A null activity cannot be asked for permissions, so it is treated as not
                    // granted and gets the button.
                    if (activity == null || !hasAllMediaPermissions(activity)) {
                        binding.allowPermission.showView()
                        runSafely(
                            HideAudioViewsAction(binding)
                        )
                        return@runSafely
                    }
                }
                // Reached only when installed and permitted; the progress bar and empty view are
                // not touched here, so their state is left to earlier calls and the callback.
                binding.allowPermission.hideView()
                binding.recyclerView.showView()
                onPermissionGranted()
            } else {
                // Not installed: button, list and progress are hidden and savedEmptyText fills the
                // empty view; the callback is never run on this path.
                binding.allowPermission.hideView()
                binding.recyclerView.hideView()
                binding.progressBar.hideView()
                Log.d(
                    "SavedAudioFragmentView",
                    "checkPermissionView: Whatsapp not install"
                )
                binding.emptyView.showView()
                binding.emptyView.text = savedEmptyText
            }
        }


}

/**
 * Prepares the Business empty-state group: marks its five texts as selected and makes the button
 * open the Business app's launch screen. A null binding does nothing.
 */
fun Fragment.setUpEmptyViewGroup(binding: BusinessImagesBinding?) {

    binding?.let {
        it.tvNoImages.isSelected = true
        it.tvApp.isSelected = true
        it.tvOpen.isSelected = true
        it.tvView.isSelected = true
        it.tvWhatsapp.isSelected = true

        it.btnOpenWhatsApp.setOnClickHandler {
            try {
                // When the fragment has no context the chain yields null, as does
                // getLaunchIntentForPackage for a package that is not installed; both lead to the
                // toast.
                val launchIntent =
                    context?.packageManager?.getLaunchIntentForPackage(
                        WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME
                    )
                if (launchIntent != null) {
                    startActivity(launchIntent)
                } else {
                    showFragmentToast(
                        getString(R.string.whatsapp_b_not_installed)
                    )
                }
            } catch (e: Throwable) {
                // Any Throwable from the tap, such as starting the activity or reading a string
                // from a detached fragment, is only printed, so it does not leave the handler.
                e.printStackTrace()
            }
        }
    }
}

/**
 * Clears the content area while the allow-permission button is shown, with the empty-state group
 * made invisible rather than hidden. Both Business permission checks call it on the not-granted
 * path.
 */
fun BusinessImagesBinding.hideWhenPermissionButtonShow() {
    runSafely {
        rvBusinessStatus.hideView()
        progressBarWAB.hideView()
        emptyView.hideView()
        makeViewInvisible(emptyViewGroupBusiness)
    }
}

/**
 * Business version of checkPermissionView with a fixed package and a non-null activity: the chosen
 * check sets one flag and a single if picks list or button. With onPermissionGranted left null,
 * the granted path only shows the list.
 */
fun checkBusinessPermissionView(
    binding: BusinessImagesBinding,
    preferences: SharedPreferences,
    activity: Activity,
    onPermissionGranted: (() -> Unit)? = null
) {

        runSafely {
            val packageManager = activity.packageManager

            val isSMBWhatsappInstalled =
                WhitelistCheck.isPackageInstalled(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME,packageManager)
            if (isSMBWhatsappInstalled) {
                var isPermissionGranted = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    isPermissionGranted = preferences.getBoolean("MEDIA_FOLDER_KEY", false)
                } else {
                    isPermissionGranted = hasAllMediaPermissions(activity)
                }
                if (isPermissionGranted) {
                    binding.allowPermission.hideView()
                    binding.rvBusinessStatus.showView()
                    onPermissionGranted?.invoke()
                } else {
                    binding.allowPermission.showView()
                    binding.hideWhenPermissionButtonShow()
                }
            } else {
                // Not installed: the empty view shows the not-installed string, while the
                // empty-state group is made invisible.
                binding.allowPermission.hideView()
                binding.rvBusinessStatus.hideView()
                makeViewInvisible(binding.emptyViewGroupBusiness)
                binding.emptyView.showView()
                binding.emptyView.text = activity.getString(R.string.whatsapp_b_not_installed)
            }
        }

}
