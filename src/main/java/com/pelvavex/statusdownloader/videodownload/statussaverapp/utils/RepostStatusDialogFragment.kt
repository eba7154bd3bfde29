/*
 * Bottom sheet that shares one media Uri, supplied through setMediaUri before a tap, to WhatsApp
 * or WhatsApp Business. Each tap target calls shareStatus with a package name and a business flag.
 * shareStatus dismisses the sheet, builds an ACTION_SEND intent limited to that package, grants
 * read permission on the Uri and starts it. Any exception shows the matching not-installed
 * message.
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

class RepostStatusDialogFragment : BottomSheetDialogFragment() {
    var binding: OlderAudioBinding? = null
    private var mediaUri: Uri? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OlderAudioBinding.inflateBottomSheet(inflater)


        (binding?.recyclerView as View?)?.setOnClickHandler {
            shareStatus("com.whatsapp", false)
        }

        (binding?.progressBar as View?)?.setOnClickHandler {
            shareStatus("com.whatsapp.w4b", true)
        }

        return binding!!.getRoot()
    }

    /**
     * Accepts null; if mediaUri is still null when a tap arrives while attached, shareStatus
     * returns without starting anything.
     */
    fun setMediaUri(uri: Uri?) {
        mediaUri = uri
    }

    private fun shareStatus(whatsAppType: String, isBusiness: Boolean) {
        try {
            // Dismissed before anything else, so the sheet closes even when the share returns
            // early or fails.
            dismiss()
            val waIntent = Intent().apply {
                action = Intent.ACTION_SEND
                setPackage(whatsAppType)
                putExtra(Intent.EXTRA_STREAM, mediaUri)
                // Nothing is shared when attached but no media was set
                type = context?.let {
                    // This return is a non-local return from the inline let, so it exits
                    // shareStatus itself and skips startActivity.
                    val uri = mediaUri ?: return
                    getMimeType(uri, it)
                }
                // Lets the receiving app read a content Uri it has no other permission for.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(waIntent)

        } catch (e: Exception) {
            e.printStackTrace()
            // isBusiness only selects which message is shown.
            var message = if (isBusiness) {
                getString(R.string.whatsapp_b_not_installed)
            } else {
                getString(R.string.whatsapp_not_installed)
            }
            showFragmentToast(message)
        }
    }


}
