/*
 * Shows the start screen with a medium native ad. onCreate inflates the binding, wires the button
 * to MainActivity and calls loadNativeAd. The ad space is a shimmer placeholder plus the ad frame,
 * and it is hidden at once for in-app users or when AdManager refuses ads; otherwise the loader's
 * callbacks decide what stays visible.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.binding.ShimmerPlaceholderBinding
import app.binding.StartAppActivityBinding
import ads.AdManager
import com.example.adssdk.native_ad.NativeAdType
import com.example.adssdk.native_ad.NativeAdUtils
import com.google.android.material.button.MaterialButton
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.isInApp
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import config.AppConfig

/** The start screen after the privacy terms: its button opens the home screen. */
class StartAppActivity : BaseActivity() {

    private var binding: StartAppActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = StartAppActivityBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)

        (b.startButton as MaterialButton).setOnClickHandler {
            startActivity(Intent(this, MainActivity::class.java))
            // finish() keeps Back on the home screen from returning here.
            finish()
        }
        loadNativeAd(b)
    }

    private fun loadNativeAd(b: StartAppActivityBinding) {
        val placeholder = (b.adsContainer as ShimmerPlaceholderBinding).root
        val adFrame = b.nativeAd as FrameLayout
        // The early return and two of the loader's callbacks share this lambda, so each of those
        // paths hides the placeholder and the frame together.
        val hideAdSpace = {
            placeholder.hideView()
            adFrame.hideView()
        }
        if (isInApp(sharedPreferences) || !AdManager.canLoadAds(this)) {
            hideAdSpace()
            return
        }
        // The slot loads only when val_native_start_medium is exactly true, so a null config
        // counts as off. The first callback removes only the placeholder and leaves adFrame
        // visible.
        NativeAdUtils(application).loadNativeAd(
            getString(R.string.native_start_medium),
            AppConfig.adsConfig.val_native_start_medium == true,
            adFrame, null, null, null, null, null, null, null,
            { placeholder.visibility = View.GONE },
            hideAdSpace,
            hideAdSpace,
            NativeAdType.DEFAULT_AD
        )
    }
}
