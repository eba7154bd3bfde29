/*
 * Helpers that switch the status screens between their tab highlight, permission prompt, status
 * list and empty or not-installed views. Each helper first checks whether the consumer WhatsApp
 * package is installed. On Android R and later, access depends on the "MEDIA_FOLDER_KEY"
 * preference; on earlier versions it depends on hasAllMediaPermissions. Callers pass a callback
 * that runs only when access is granted, so loading starts only after these checks pass. The
 * permission helpers wrap their bodies in runSafely.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.ImagesFragmentBinding
import app.binding.FragmentStatusSaverBinding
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
 * Each case gives one tab white text and a white icon and the other two colorGray. Exactly one of
 * the three backgrounds gets bg_filter_statuses_item, and the other two get resource 0, which
 * removes their background.
 */
fun setTabColors(tabs: FragmentStatusSaverBinding, screens: StatusScreens, context: Context?) {
    when (screens) {
        StatusScreens.VIDEOS -> {
            tabs.run {
                // If context is null, the elvis return exits setTabColors itself, because run is
                // inline, so in this case nothing is recolored.
                tab1Text.setTextColor(ContextCompat.getColor(context ?: return, R.color.colorGray))
                tab2Text.setTextColor(Color.WHITE)
                tab3Text.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
                tab1Icon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
                tab2Icon.setColorFilter(Color.WHITE)
                tab3Icon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
                tab2Background.setBackgroundResource(0)
                tab1Background.setBackgroundResource(R.drawable.bg_filter_statuses_item)
                tab3Background.setBackgroundResource(0)
            }
        }

        StatusScreens.IMAGES -> {
            tabs.run {
                tab1Text.setTextColor(ContextCompat.getColor(context ?: return, R.color.colorGray))
                tab2Text.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
                tab3Text.setTextColor(Color.WHITE)
                tab1Icon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
                tab2Icon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
                tab3Icon.setColorFilter(Color.WHITE)
                tab2Background.setBackgroundResource(0)
                tab1Background.setBackgroundResource(0)
                tab3Background.setBackgroundResource(R.drawable.bg_filter_statuses_item)
            }
        }

        StatusScreens.RECENT -> {
            tabs.run {
                // In the RECENT case the null check comes after this line, so with a null context
                // tab1Text is already white when the function returns.
                tab1Text.setTextColor(Color.WHITE)
                tab2Text.setTextColor(ContextCompat.getColor(context ?: return, R.color.colorGray))
                tab3Text.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
                tab1Icon.setColorFilter(Color.WHITE)
                tab2Icon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
                tab3Icon.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
                tab2Background.setBackgroundResource(R.drawable.bg_filter_statuses_item)
                tab1Background.setBackgroundResource(0)
                tab3Background.setBackgroundResource(0)
            }
        }
    }
}

/**
 * Shows the allowPermission view and hides the list, progress and empty views while access is
 * missing; otherwise it invokes onPermissionGranted. If WhatsApp is absent, the callback never
 * runs and the not-installed message is shown instead.
 */
fun checkPermissionView(
    binding: ImagesFragmentBinding,
    sharedPreferences: SharedPreferences,
    activity: Activity,
    onPermissionGranted: (() -> Unit)?
) {
    runSafely {
        if (WhitelistCheck.isPackageInstalled(
                WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME,
                activity.packageManager
            )
        ) {

            // From R onward, access is judged only by the stored "MEDIA_FOLDER_KEY" flag, which
            // defaults to false when it has never been written. Runtime permissions are not
            // checked in this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!sharedPreferences.getBoolean(
                        "MEDIA_FOLDER_KEY",
                        false
                    )
                ) {
                    binding.allowPermission.showView()
                    runSafely {
                        binding.run {
                            rvWhatsAppStatus.hideView()
                            progressBarWA.hideView()

                            emptyViewWA.hideView()
                            makeViewInvisible(emptyViewGroup)
                        }
                    }
                } else {
                    onPermissionGranted?.invoke()
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (!hasAllMediaPermissions(activity)) {
                    binding.allowPermission.showView()
                    runSafely {
                        binding.run {
                            rvWhatsAppStatus.hideView()
                            progressBarWA.hideView()

                            emptyViewWA.hideView()
                            makeViewInvisible(emptyViewGroup)
                        }
                    }
                } else {
                    onPermissionGranted?.invoke()
                }
            }
        } else {
            // The not-installed state hides the permission prompt and the list and shows the
            // string resource in emptyViewWA.
            binding.run {
                allowPermission.hideView()
                rvWhatsAppStatus.hideView()
                makeViewInvisible(emptyViewGroup)

                emptyViewWA.showView()
                emptyViewWA.text = activity.getString(R.string.whatsapp_not_installed)
            }
        }
    }
}


/**
 * Works like checkPermissionView without touching any views: callback runs only when WhatsApp is
 * installed and access is granted, and otherwise nothing happens.
 */
fun FragmentActivity.checkPermissions(
    sharedPreferences: SharedPreferences, callback: () -> Unit
) = runSafely {
    if (WhitelistCheck.isPackageInstalled(
            WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, packageManager
        )
    ) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // A missing key counts as not granted, so a first run on R or later never calls back.
        if (sharedPreferences.getBoolean("MEDIA_FOLDER_KEY", false)) {
            callback()
        }
    } else {
        if (hasAllMediaPermissions(this)) {
            callback()
        }
    }
}
/**
 * Unlike checkPermissions, this uses hasAllMediaPermissions on every SDK level and ignores
 * "MEDIA_FOLDER_KEY".
 */
fun FragmentActivity.checkPermissionsForSavedAudios(
    sharedPreferences: SharedPreferences, callback: () -> Unit,
) = runSafely {
    if (WhitelistCheck.isPackageInstalled(
            WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, packageManager
        )
    ) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (hasAllMediaPermissions(this)) {
            // The two inner branches cover both values of "NEW_USER_KEY", so callback runs
            // whenever hasAllMediaPermissions is true.
            if (!sharedPreferences.getBoolean("NEW_USER_KEY", false)) {
                callback()
            } else {
                if (sharedPreferences.getBoolean("NEW_USER_KEY", false)) {
                    callback()
                }
            }
        }
    } else {
        if (hasAllMediaPermissions(this)) {
            callback()
        }
    }
}

/**
 * Sets the empty-state text views to selected and wires openWhatsAppView to launch WhatsApp.
 * Nothing happens when binding is null.
 */
fun Fragment.setUpEmptyViewGroup(binding: ImagesFragmentBinding?) {
    binding?.run {
        tvNoImages.isSelected = true
        tvApp.isSelected = true
        tvOpen.isSelected = true
        tvView.isSelected = true
        tvWhatsapp.isSelected = true

        openWhatsAppView.setOnClickHandler {
            try {
                startActivity(
                    context?.packageManager?.getLaunchIntentForPackage(
                        WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME
                    ) ?: run {
                        // A null launch intent, or a null context, shows the toast and returns
                        // from the click handler without calling startActivity.
                        showFragmentToast(getString(R.string.whatsapp_not_installed))
                        return@setOnClickHandler
                    }
                )
            } catch (e: Throwable) {
                // Any error thrown by startActivity is printed and does not propagate out of the
                // click handler.
                e.printStackTrace()
            }
        }
    }
}

/**
 * permissionGranted true means the list has nothing to show, so the empty or not-installed view
 * replaces it. False restores the list and hides every placeholder. The unusedString parameter is
 * never read.
 */
fun Fragment.showEmptyView(
    permissionGranted: Boolean, binding: ImagesFragmentBinding, unusedString: String, notInstalledText: String
) = runSafely {
    if (permissionGranted) {
        binding.run {
            allowPermission.hideView()
            // The adapter is cleared before the list is hidden, so old items are not kept attached
            // while the empty view is showing.
            rvWhatsAppStatus.adapter = null
            rvWhatsAppStatus.hideView()

            // activity may be null while the fragment is detached, and its package manager is then
            // passed on as null.
            if (!WhitelistCheck
                    .isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, activity?.packageManager)
            ) {
                makeViewInvisible(emptyViewGroup)

                emptyViewWA.showView()
                emptyViewWA.text = notInstalledText
            } else {
                emptyViewWA.hideView()
                emptyViewGroup.showView()
            }
        }
    } else {
        // Hiding allowPermission here too means this branch never shows the permission prompt;
        // only checkPermissionView does.
        binding.run {
            emptyViewWA.hideView()
            makeViewInvisible(emptyViewGroup)

            allowPermission.hideView()
            rvWhatsAppStatus.showView()

        }
    }
}
