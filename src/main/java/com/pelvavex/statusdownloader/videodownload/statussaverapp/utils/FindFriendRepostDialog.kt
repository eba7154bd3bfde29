/*
 * Shows a bottom sheet with two tap targets that open a WhatsApp chat with the number held in
 * phone: the recyclerView target uses the consumer package and the progressBar target uses the
 * business package. Each handler first asks WhitelistCheck whether its package is installed. If it
 * is, the handler logs an event, dismisses the sheet and hands off to openChatWithPackage;
 * otherwise it shows a not-installed message. phone is read only when a tap happens, so callers
 * can assign it at any point before that.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.OlderAudioBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck

class FindFriendRepostDialog : BottomSheetDialogFragment() {
    var binding:OlderAudioBinding?=null
    /**
     * Appended to the send link without encoding or validation.
     */
    var phone=""



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned first because the non-null asserts below depend on it.
        binding = OlderAudioBinding.inflateBottomSheet(inflater)



        binding!!.emptyView?.isSelected = true





        (binding!!.swipeRefreshLayout as View).isSelected = true

      (binding?.recyclerView as View?)?.setOnClickHandler {


                var packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME

                // activity is null once the fragment is detached, and that null package manager is
                // passed to isPackageInstalled unchanged.
                if (WhitelistCheck.isPackageInstalled(packageName, activity?.packageManager)) {
                    logAnalyticsEvent("whatsApp_find_btn_click", "findBtnWhatsApp")
                    // Dismissal comes before the launch, so if the launch fails the error toast
                    // from openChatWithPackage appears after the sheet is already gone.
                    dismiss()
                    openChatWithPackage(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME)
                } else {
                    var message: String = getString(R.string.whatsapp_not_installed)
                    showFragmentToast(message)
                }

            }

        (binding?.progressBar as View?)?.setOnClickHandler {
            // Same flow as the first handler, but it checks and targets the business package and
            // uses its own event name and not-installed message.
            var packageName = WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME

            if (WhitelistCheck.isPackageInstalled(packageName, activity?.packageManager)) {
                logAnalyticsEvent("whatsApp__business_find_btn_click", "findBtnWhatsApp")
                dismiss()
                openChatWithPackage(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME)
            } else {
                var message: String = getString(R.string.whatsapp_b_not_installed)
                showFragmentToast(message)
            }
        }

        return binding!!.getRoot()
    }

    // Opens a chat with the stored phone number in the given WhatsApp package
    private  fun openChatWithPackage(packageName: String) {
        try {
            val url = "https://api.whatsapp.com/send?phone=" + phone
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            // Pinning the package limits resolution to the chosen WhatsApp app; if that app cannot
            // handle the link, startActivity throws and the catch shows the no-launcher message.
            i.setPackage(packageName)
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
            var message: String = getString(R.string.no_launcherfound)
            showFragmentToast(message)
        }
    }
}
