/*
 * Runs a screen that opens a WhatsApp or WhatsApp Business chat with a typed phone number and an
 * optional message, with buttons that insert italic, strikethrough and monospace markers and a
 * bold button with its own listener. onCreate inflates the binding, may request an interstitial,
 * links the country picker to the number field and attaches every handler. onResume may reload a
 * native ad each time the screen comes back. Leaving goes through backPress, which either finishes
 * at once or finishes and then calls showInterstitialAd, sometimes after a three-second loading
 * dialog. The shared AppConfig.currentScreen and AdManager.adBlocked hold this screen's tag with
 * ads unblocked while it or its interstitial is active, and "UN_DEFINED" with ads blocked once the
 * screen is left without an ad or the ad closes or fails.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.DirectMessageBinding
import app.binding.ColorPickerBinding
import support.LoadingDialog
import app.ui.listeners.DirectMessageAdCallback
import app.ui.listeners.EditTextTouchListener
import config.AppConfig
import com.example.adssdk.native_ad.NativeAdType
import com.example.adssdk.native_ad.NativeAdUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.isInApp
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.pendingAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getNetworkCountryIso
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.AdManager

class DirectMessageActivity : BaseActivity() {

    /**
     * onDestroy sets binding to null, so every later binding?. call does nothing.
     */
    private var binding: DirectMessageBinding? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Public and never assigned in this class; backPress and showInterstitialAd read null as "no
     * ad ready". The load request in onCreate hands this activity to DirectMessageAdCallback.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * backPress tests this together with the in-app check, and either one being true closes the
     * screen without an interstitial.
     */
    private var isBackPressed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runSafely {
            DirectMessageBinding.inflate(layoutInflater).also {
                binding = it
                setContentView(binding?.root)
                loadingDialog = LoadingDialog(this)
                // An interstitial is requested only if all three checks pass: isInApp is false,
                // AdManager.canLoadAds allows it, and val_inter_direct_low is exactly true, so a
                // null flag counts as off.
                if (!this.isInApp(sharedPreferences)) {
                    if (AdManager.canLoadAds(this)) {
                        if (AppConfig.adsConfig.val_inter_direct_low == true) {
                            val adRequest = AdRequest.Builder().build()
                            InterstitialAd.load(
                                applicationContext,
                                getString(R.string.inter_direct_low),
                                adRequest,
                                DirectMessageAdCallback(this)
                            )
                        }
                    }
                }

                binding?.title?.isSelected = true
                logAnalyticsEvent("direct_chat_opened", "launchingDirectChat")
                binding?.apply {
                    // Or-ing keeps the existing paint flags and adds strikethrough, so the
                    // button's label shows the style it inserts.
                    btnStrike.paintFlags = btnStrike.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // After registration the picker reads the number field, which is what
                    // ccp.isValidFullNumber and ccp.fullNumber in sendToWhatsApp depend on.
                    ccp.registerCarrierNumberEditText(phoneNumber)
                    // A null ISO code skips this step. A code the picker rejects only prints its
                    // exception, and the picker keeps its default country.
                    this@DirectMessageActivity.getNetworkCountryIso()?.let {
                        try {
                            ccp.setCountryForNameCode(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    textMessage.setOnTouchListener(EditTextTouchListener(this))
                    btnBold.setOnClickListener(DirectMessageBoldClickListener(this, this@DirectMessageActivity))
                    btnItalic.setOnClickListener {
                        runSafely {
                            logAnalyticsEvent(
                                "direct_chat_italic_btn",
                                "performingItalic"
                            )
                            // styleView becomes visible on the first formatting tap, and nothing
                            // in this class hides it again.
                            styleView.visibility = View.VISIBLE
                            insertFormatting(italicMarker)
                            textMessage.requestFocus()
                        }
                    }
                    btnStrike.setOnClickListener {
                        runSafely {
                            logAnalyticsEvent(
                                "direct_chat_strike_btn",
                                "performingStrikeThrough"
                            )
                            styleView.visibility = View.VISIBLE
                            insertFormatting(strikeMarker)
                            textMessage.requestFocus()
                        }
                    }
                    btnMono.setOnClickListener {
                        runSafely {
                            logAnalyticsEvent(
                                "direct_chat_monospace_btn",
                                "performingMonoSpace"
                            )
                            styleView.visibility = View.VISIBLE
                            insertFormatting(monospaceMarker)
                            textMessage.requestFocus()
                        }
                    }
                    // Both send buttons take the same path and differ only in the flag that picks
                    // the target package.
                    sendBusiness.setOnClickHandler {
                        runSafely {
                            logAnalyticsEvent(
                                "direct_chat_wp_b",
                                "sendingChatToWhatsAppB"
                            )
                            sendToWhatsApp(true)
                        }
                    }
                    send.setOnClickHandler {
                        runSafely {
                            logAnalyticsEvent(
                                "direct_chat_wp",
                                "sendingChatToWhatsApp"
                            )
                            sendToWhatsApp(false)
                        }
                    }
                    findFriendBtn.setOnClickHandler {
                        runSafely {
                            // Reads the "inApp" key directly with false as the default, so a
                            // missing key opens PremiumActivity and only a stored true opens
                            // FindFriendsWhatsAppActivity.
                            if (!sharedPreferences.getBoolean("inApp", false)) {
                                logAnalyticsEvent(
                                    "find_friend_in_premium",
                                    "premiumFindFriend"
                                )
                                this@DirectMessageActivity.startActivity(
                                    Intent(
                                        this@DirectMessageActivity,
                                        PremiumActivity::class.java
                                    )
                                )
                            } else {
                                logAnalyticsEvent(
                                    "direct_chat_find_friend_btn",
                                    "findFriendBtn"
                                )
                                this@DirectMessageActivity.startActivity(
                                    Intent(
                                        this@DirectMessageActivity,
                                        FindFriendsWhatsAppActivity::class.java
                                    )
                                )
                            }
                        }
                    }
                    // The findPro badge is set once here and is not refreshed in onResume, so a
                    // change in purchase state shows only after the screen is recreated.
                    runSafely {
                        if (!this@DirectMessageActivity.isInApp(this@DirectMessageActivity.sharedPreferences)) {
                            findPro.showView()
                        } else {
                            findPro.hideView()
                        }
                    }
                    btnBack.setOnClickListener(DirectMessageClickListener(this@DirectMessageActivity))
                    // The system back action goes through backPress, so it makes the same ad and
                    // exit decisions.
                    this@DirectMessageActivity.backPressActivity {
                        runSafely {
                            logAnalyticsEvent(
                                "direct_chat_back_phone_btn",
                                "pressingBackBtn"
                            )
                            backPress()
                        }
                    }
                }
            }
        }
    }

    fun backPress() {
        // Kotlin's infix or evaluates both sides. On this branch the screen closes with ads marked
        // blocked. On the other branch the screen always finishes and then calls
        // showInterstitialAd.
        if ((isInApp(sharedPreferences)) or isBackPressed) {
            AppConfig.currentScreen = "UN_DEFINED"
            AdManager.adBlocked = true
            finish()
        } else {
            // It waits only when no ad is ready yet and ads may load. Because the coroutine runs
            // in lifecycleScope, it is cancelled if the activity is destroyed before the delay
            // ends.
            if (interstitialAd == null) {
                if (AdManager.canLoadAds(this)) {
                    // Give the interstitial a moment to load before leaving
                    lifecycleScope.launch {
                        loadingDialog?.show()
                        delay(3000L)
                        if (loadingDialog?.isShowing == true) {
                            loadingDialog?.dismiss()
                        }
                        finish()
                        // showInterstitialAd reads interstitialAd again, so an ad set during the
                        // three-second wait is shown. If it is still null, only the blocked state
                        // is set.
                        showInterstitialAd()
                    }
                } else {
                    // Ads may not load, so there is no wait, and showInterstitialAd finds null
                    // here and only marks ads blocked.
                    finish()
                    showInterstitialAd()
                }
            } else {
                finish()
                showInterstitialAd()
            }
        }
    }

    /**
     * Opens a chat with the number in the given app. When isBusiness is true the intent targets
     * "com.whatsapp.w4b", otherwise "com.whatsapp". If neither the number field nor the text field
     * gives a usable link, nothing is started. Any exception or throwable is only printed, so a
     * failed send leaves the screen as it was.
     */
    private fun sendToWhatsApp(isBusiness: Boolean) {
        try {
            binding?.apply {
                // The `return` inside `apply` leaves sendToWhatsApp itself, because `apply` is
                // inline. No link is built for an empty number or when `ccp.isValidFullNumber` is
                // false.
                if (phoneNumber.text.isEmpty()) {
                    showToast(applicationContext, getString(R.string.fill_the_field))
                    return
                } else if (!ccp.isValidFullNumber) {
                    showToast(applicationContext, getString(R.string.please_enter_correct_number))
                    return
                }
                // This is the picker's parsed full number: the country code followed by the
                // national digits, with no '+' and no separator. For example, code "44" and number
                // "07700 900123" give "447700900123".
                // The same string is sent as the analytics value and is placed in the phone
                // parameter below.
                val fullNumber = ccp.fullNumber
                logAnalyticsEvent("direct_chat_phone_number", fullNumber)
                // Uri.encode percent-escapes the message so that spaces, '&' and '#' cannot break
                // the query. For example, "Hi & bye" becomes "Hi%20%26%20bye". A null text gives
                // an empty text parameter.
                val url =
                    "https://api.whatsapp.com/send?phone=$fullNumber&text=${Uri.encode(textMessage.text?.toString() ?: "")}"
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                    // Setting the package limits the intent to that one app, so a browser cannot
                    // take the link instead.
                    this.`package` = if (isBusiness) "com.whatsapp.w4b" else "com.whatsapp"
                }
                // resolveActivity returns null when no activity in the chosen package accepts the
                // link, and that case shows the not-installed toast instead of starting anything.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    showToast(applicationContext, getString(R.string.app_not_installed))
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Scratch buffers reused by insertFormatting, which clears both at the start of every call.
     */
    private val messageBuffer = StringBuilder()
    private val tempBuffer = StringBuilder()

    /**
     * Markers are inserted as doubled pairs. Monospace is three characters and the others are one,
     * and insertFormatting relies on this for its cursor offset.
     */
    private val monospaceMarker = "```"
    private val strikeMarker = "~"
    /**
     * Unlike the other markers, this one is public.
     */
    val boldMarker = "*"
    private val italicMarker = "_"

    // Appends an empty pair of markers and puts the cursor between them
    fun insertFormatting(markdown: String) {
        binding?.run {
            messageBuffer.clear()
            tempBuffer.clear()
            messageBuffer.append(textMessage.text.toString())
            // The new text is the old text, a space and the doubled marker. With "_", "hi" becomes
            // "hi __" and empty text becomes " __".
            textMessage.setText("$messageBuffer $markdown$markdown")
            val selectionPoint = 0
            // indexOf returns the first doubled marker from position 0, not the one just appended.
            // So "x__y" becomes "x__y __", the match is at 1, and the cursor lands at 2 inside the
            // earlier pair.
            val secondSelectionPoint = textMessage.text.toString()
                .indexOf(markdown + markdown, selectionPoint, false)
            // If no pair is found, the cursor stays wherever setText left it.
            if (secondSelectionPoint != -1) {
                // The offset skips the first marker of the pair. In "hi ``````" the pair starts at
                // 3, so the cursor goes to 6. In "hi __" it starts at 3, so the cursor goes to 4.
                // Any new marker longer than one character would need its own offset here.
                if (markdown == monospaceMarker) {
                    textMessage.setSelection(secondSelectionPoint + 3)
                } else {
                    textMessage.setSelection(secondSelectionPoint + 1)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        runSafely {
            // A dialog that is still showing when its activity is destroyed leaks its window, so
            // it is dismissed before the binding is dropped.
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
            binding = null
        }
    }
    /**
     * Serves both as the value written to AppConfig.currentScreen and as the log tag for the
     * interstitial callbacks.
     */
    private val tag = "DirectChatScreen"

    override fun onResume() {
        super.onResume()
        runSafely {
            // Runs whatever pendingAction holds before this screen marks itself current.
            pendingAction?.invoke()
            // Every resume marks this screen current and unblocks ads. This undoes the
            // "UN_DEFINED" and blocked state set when a previous interstitial closed or failed.
            AppConfig.currentScreen = tag
            AdManager.adBlocked = false
            if (!this@DirectMessageActivity.isInApp(this@DirectMessageActivity.sharedPreferences) && AdManager.canLoadAds(
                    applicationContext
                )
            ) {
                showNativeAd()
            } else {
                // Without ads, both the placeholder and the container are hidden so the layout
                // keeps no empty ad area.
                binding?.adsSpace?.root?.hideView()
                binding?.nativeAdContainer?.hideView()
            }
        }
    }

    private fun showNativeAd() {
        try {
            binding?.apply {
                // onResume calls this on every return, so views from the previous ad are removed
                // before another is loaded into the same container.
                nativeAdContainer.removeAllViews()
                nativeAdContainer.showView()
                adsSpace.root.showView()
                // The inflated layout's root and four child views are passed to the loader as the
                // parts of the ad view.
                ColorPickerBinding.inflateNativeAd(this@DirectMessageActivity.layoutInflater).also { adBinding ->
                    NativeAdUtils(application).loadNativeAd(
                        getString(R.string.native_direct_low),
                        AppConfig.adsConfig.val_native_direct_low == true,
                        nativeAdContainer,
                        (adBinding.root as com.google.android.gms.ads.nativead.NativeAdView),
                        (adBinding.okButton as android.widget.ImageView),
                        (adBinding.alphaSlider as android.widget.TextView),
                        (adBinding.colorPickerView as android.widget.TextView),
                        (adBinding.cancelButton as com.google.android.material.button.MaterialButton),
                        null,
                        null,
                        {
                            // The first callback shows the container and hides the placeholder.
                            // The other two hide both, collapsing the whole ad area.
                            adsSpace.root.hideView()
                            nativeAdContainer.showView()
                        },
                        {
                            adsSpace.root.hideView()
                            nativeAdContainer.hideView()
                        },
                        {
                            adsSpace.root.hideView()
                            nativeAdContainer.hideView()
                        },
                        nativeAdType = NativeAdType.PRE_CACHE_AD
                    )
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun showInterstitialAd() {
        // With no ad, this ends in the same blocked "UN_DEFINED" state that the dismiss and
        // failure callbacks set.
        if (interstitialAd == null) {
            AppConfig.currentScreen = "UN_DEFINED"
            AdManager.adBlocked = true
            return
        }
        // The callback is attached just before show, so each display logs its events and resets
        // the shared state when it ends.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                Log.d(tag, "onAdClicked")
                logAnalyticsEvent("direct_chat_interstitial", "onAdClicked")
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                Log.d(tag, "onAdDismissedFullScreenContent")
                // Dismissal and failure to show both put the shared state back to blocked under
                // "UN_DEFINED", because the activity has already finished by then.
                AppConfig.currentScreen = "UN_DEFINED"
                AdManager.adBlocked = true
                logAnalyticsEvent("direct_chat_interstitial_show", "onAdDismissed")
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                Log.d(tag, "onAdFailedToShowFullScreenContent")
                AppConfig.currentScreen = "UN_DEFINED"
                AdManager.adBlocked = true
                logAnalyticsEvent("direct_chat_interstitial_show", "onAdFailedToShow")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Log.d(tag, "onAdImpression")
                logAnalyticsEvent("direct_chat_interstitial_show", "onAdImpression")
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                Log.d(tag, "onAdShowedFullScreenContent")
                logAnalyticsEvent("direct_chat_interstitial_show", "onAdShow")
            }
        }
        // The screen is marked current and ads are unblocked before show, so the shared state
        // stays active while the interstitial is on screen.
        AppConfig.currentScreen = tag
        AdManager.adBlocked = false
        interstitialAd?.show(this)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
