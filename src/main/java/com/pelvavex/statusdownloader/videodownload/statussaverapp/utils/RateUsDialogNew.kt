/*
 * Full-screen dialog that collects a star rating and acts on it when Done is pressed. A rating of
 * exactly 1, 2 or 3 shows a thank-you message and closes the dialog. Any other value opens this
 * app's store page if a network is available. The arrow closes the dialog without doing anything
 * else.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import app.binding.RateUsDialogBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import ads.AdManager

class RateUsDialogNew(context: Activity, themeResId: Int) : Dialog(context, themeResId) {

    private var binding: RateUsDialogBinding?=null

    @SuppressLint("Lifecycle", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RateUsDialogBinding.inflate(layoutInflater)
        binding?.root?.let { setContentView(it) }
        // Stretches the dialog window to fill the screen in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding?.tvTitle?.isSelected = true
        binding?.tvBody?.isSelected = true
        binding?.btnDone?.isSelected = true
        binding?.ivArrow?.setOnClickHandler {
            this@RateUsDialogNew.dismiss()
        }

        binding?.btnDone?.setOnClickHandler{
            // These are exact float comparisons, so 4, 5, 0 or a half-star value such as 2.5 all
            // fall through to the store branch.
            if (binding?.ratingBar?.rating == 1.0f || binding?.ratingBar?.rating == 2.0f || binding?.ratingBar?.rating == 3.0f) {
                context.showToast(context, context.getString(R.string.thank_you))
                this@RateUsDialogNew.dismiss()

            }  else {
                // When offline, the dialog closes and a no-connection toast is shown instead of
                // launching the store.
                if (!AdManager.isNetworkAvailable(context)) {
                    this@RateUsDialogNew.dismiss()
                    context.showToast(context, context.getString(R.string.no_internet_connection))
                } else {
                    try {
                        // No package is set on this ACTION_VIEW intent, so any app that handles
                        // the link may open it; the id comes from this app's own package name.
                        val marketIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                        )
                        context.startActivity(marketIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        context.showToast(context, context.getString(R.string.no_launcherfound))
                    }
                    // Runs after both the launch and the caught failure, so the dialog closes
                    // whenever the store branch is taken.
                    this@RateUsDialogNew.dismiss()
                }
            }
        }
    }

}
