/*
 * Runs the WhatsApp Business install and media-permission check as a function object, so it can be
 * handed to anything that takes a () -> Unit. It gives the same three outcomes as
 * checkBusinessPermissionView: list plus callback, allow-permission button, or not-installed
 * message. Unlike that function, it takes a nullable activity and a required callback.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import app.binding.BusinessImagesBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.makeViewInvisible
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView

class CheckPermsAction(
    val binding: BusinessImagesBinding,
    val activity: Activity?,
    val preferences: SharedPreferences,
    val onPermissionGranted: () -> Unit,

    ) : () -> Unit {
    override fun invoke(){
            val packageManager = activity?.packageManager

            val isSMBWhatsappInstalled =
                WhitelistCheck.isPackageInstalled(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME, packageManager)
            if (isSMBWhatsappInstalled) {
                var isPermissionGranted = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The flag defaults to false, so a missing key shows the permission button.
                    isPermissionGranted = preferences.getBoolean("MEDIA_FOLDER_KEY", false)
                    if (isPermissionGranted) {
                        binding.allowPermission.hideView()
                        binding.rvBusinessStatus.showView()
                        onPermissionGranted()

                    } else {
                        binding.allowPermission.showView()
                        binding.hideWhenPermissionButtonShow()
                    }
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

                    // Below R, a null activity counts as not permitted, so the button is shown
                    // instead of the list.
                    if (activity != null && hasAllMediaPermissions(activity)) {
                        binding.allowPermission.hideView()
                        binding.rvBusinessStatus.showView()
                        onPermissionGranted()
                    } else {
                        binding.allowPermission.showView()
                        binding.hideWhenPermissionButtonShow()
                    }

                }
            } else {
                binding.allowPermission.hideView()
                binding.rvBusinessStatus.hideView()
                makeViewInvisible(binding.emptyViewGroupBusiness)
                binding.emptyView.showView()
                // With a null activity the safe call yields null and the empty view's text is set
                // to null, which leaves it blank under the shown view.
                binding.emptyView.text = activity?.getString(R.string.whatsapp_b_not_installed)
            }
    }
}
