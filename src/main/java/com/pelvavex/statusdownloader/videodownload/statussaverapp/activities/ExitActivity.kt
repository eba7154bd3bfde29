/*
 * Shows a confirmation screen when leaving the app, with buttons to quit, stay, change language or
 * open other features, and an optional native ad above them. onCreate inflates the binding, writes
 * this screen into AppConfig.currentScreen, clears AdManager.adSuppressed, and asks for an ad only
 * when both the in-app check and AdManager.canShowAd allow it. It then wires every click handler,
 * and each handler logs an analytics event before it navigates. The exitConfirmed flag links the
 * quit button to onDestroy, which resets the shared screen name and ad flag only when that button
 * was not used.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import app.data.DeferredAction
import ads.AdManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.adssdk.native_ad.NativeAdType
import com.example.adssdk.native_ad.NativeAdUtils
import com.karumi.dexter.Dexter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.isInApp
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.makeViewInvisible
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import config.AppConfig
import common.PreferenceTracker
import app.binding.ExitScreenNewBinding
import app.binding.NativeAdExitBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sevendays.OpenOlderStatusAction
import app.permissions.PermissionDialogHelper
import app.permissions.MultiplePermissionsHandler
import state.AppUtils

class ExitActivity : BaseActivity() {

    /**
     * Nullable and always read through safe calls, so any view access before inflation does
     * nothing instead of throwing.
     */
    private var binding: ExitScreenNewBinding? = null
    /**
     * Set to true only by the quit button; onDestroy reads it to decide whether to reset the
     * shared screen and ad state.
     */
    private var exitConfirmed = false
    /**
     * Used both as the log tag and as the screen name written to AppConfig.currentScreen.
     */
    private val tag = "ExitActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runSafely {
            binding = ExitScreenNewBinding.inflate(layoutInflater)
            setContentView(binding?.root)
            AppConfig.currentScreen = tag
            // Paired with onDestroy, which sets this back to true unless exitConfirmed is set.
            AdManager.adSuppressed = false

            try {
                // Both conditions must hold for an ad request; otherwise the else branch hides the
                // placeholder and makes the ad frame invisible.
                if (!isInApp(sharedPreferences) && AdManager.canShowAd(this)) {
                    // Avoids starting an ad load for an activity that is already closing.
                    if (!isDestroyed && !isFinishing) {
                        binding?.adsSpace?.root?.showView()
                        binding?.nativeFrame?.showView()
                        // This separate layout is not added to the screen here; its root and child
                        // views are handed to the ad utility.
                        val adBinding = NativeAdExitBinding.inflate(layoutInflater)
                        // The native flag is true only when val_nativeAdExitLow is exactly true,
                        // so a null config value counts as false.
                        NativeAdUtils(application).nativeAdRecycler(
                            name = getString(R.string.nativeAdExitLow), native = AppConfig.adsConfig.val_nativeAdExitLow == true,
                            nativeFrame = binding?.nativeFrame,
                            nativeShimmer = adBinding.root,
                            nativeShimmerView = adBinding.appIcon,
                            nativeShimmerTitle = adBinding.headlineText,
                            nativeShimmerBody = adBinding.bodyText,
                            nativeShimmerButton = adBinding.callToAction,
                            nativeShimmerMedia = adBinding.mediaView,
                            nativeShimmerArray = null,
                            onAdFailure = {
                                binding?.adsSpace?.root?.hideView()
                                binding?.nativeFrame?.showView()
                            },
                            onAdAvailable = {
                                binding?.adsSpace?.root?.hideView()
                                binding?.nativeFrame?.let { makeViewInvisible(it) }
                            },
                            onAdShown = {
                                binding?.adsSpace?.root?.hideView()
                                binding?.nativeFrame?.let { makeViewInvisible(it) }
                            }, adPlacement = NativeAdType.EXIT_SCREEN_AD
                        )
                    }
                } else {
                    binding?.adsSpace?.root?.hideView()
                    binding?.nativeFrame?.let { makeViewInvisible(it) }
                }

            } catch (e: Throwable) {
                // Because Throwable is caught, any error in the ad setup is only printed, and the
                // text, back-press and button setup below still run.
                e.printStackTrace()
            }

            // A TextView runs a marquee only while selected, so this lets these texts scroll if
            // the layout gives them marquee ellipsizing.
            binding?.tvTitle?.isSelected = true
            binding?.tvDesc?.isSelected = true
            PreferenceTracker(sharedPreferences, this)
            logAnalyticsEvent("exit_screen_opened", "launchExitScreen")

            backPressActivity {
                runSafely {
                    // Short delay before closing the screen on the phone's back button
                    lifecycleScope.launch {
                        // The delay runs in lifecycleScope, so if the activity is destroyed within
                        // the 100 ms the coroutine is cancelled and neither the event nor finish
                        // runs.
                        delay(100)
                        logAnalyticsEvent(
                            "exit_screen_back_btn_phone",
                            "pressingPhoneBackBtn"
                        )
                        finish()
                    }

                }
            }

            binding?.btnChangeLanguage?.setOnClickHandler {
                logAnalyticsEvent(
                    "exit_screen_language_btn",
                    "pressingChangeLanguageBtn"
                )
                startActivity(
                    Intent(this, LanguageActivity::class.java)
                )
                // Finishing after the start means that backing out of the language screen does not
                // return to this exit screen.
                finish()
            }

            binding?.btnExitApp?.setOnClickHandler {
                logAnalyticsEvent("exit_screen_yes_btn", "pressingYesBtn")
                // Must be set before finishAffinity, because the onDestroy that follows reads it
                // to skip resetting the screen and ad state.
                exitConfirmed = true
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, while the other buttons finish only this screen.
                finishAffinity()
            }

            binding?.btnClose?.setOnClickHandler {
                logAnalyticsEvent("exit_screen_no_btn", "pressingNoBtn")
                // Only this screen closes, which returns the user to whatever activity lies
                // beneath it.
                finish()
            }

            binding?.apply {
                // Glide loads the five feature drawables into their icons, and each icon is also
                // its own click target below.
                Glide.with(this@ExitActivity).load(R.drawable.exit_ic_image_status).into(ivImageStatus)
                Glide.with(this@ExitActivity).load(R.drawable.exit_ic_video_status)
                    .into(ivVideoStatus)
                Glide.with(this@ExitActivity).load(R.drawable.exit_ic_seven_day_older)
                    .into(ivSevenDayOlder)
                Glide.with(this@ExitActivity).load(R.drawable.exit_ic_direct_chat)
                    .into(ivDirectChat)
                Glide.with(this@ExitActivity).load(R.drawable.exit_ic_whatsapp_web)
                    .into(ivWhatsAppWeb)
                ivImageStatus.setOnClickHandler {
                    logAnalyticsEvent("exit_screen_image_btn", "pressingImageStatusBtn")
                    // The two flags are always set as an opposite pair before MainActivity starts;
                    // this screen is not finished, so pressing back returns here.
                    AppUtils.openImage = true
                    AppUtils.openVideo = false
                    startActivity(
                        Intent(this@ExitActivity, MainActivity::class.java)
                    )
                }
                ivVideoStatus.setOnClickHandler {
                    logAnalyticsEvent("exit_screen_video_btn", "pressingVideoStatusBtn")
                    AppUtils.openImage = false
                    AppUtils.openVideo = true
                    startActivity(
                        Intent(this@ExitActivity, MainActivity::class.java)
                    )
                }
                ivSevenDayOlder.setOnClickHandler {
                    logAnalyticsEvent(
                        "exit_screen_seven_day_screen_click",
                        "pressingSevenDayBtn"
                    )
                    // Permission results go to OpenOlderStatusAction through MultiplePermissionsHandler.
                    // Dexter errors go to DeferredAction with the same callback and the argument
                    // 2.
                    val permissions = getPermissionArray()
                    // One callback instance is shared by both listeners, so a permission result
                    // and a Dexter error reach the same action object.
                    val permissionCallback = OpenOlderStatusAction(this@ExitActivity)
                    // The spread operator passes the array as Dexter's vararg permissions, and
                    // nothing is requested until check() runs.
                    Dexter.withContext(this@ExitActivity)
                        .withPermissions(*permissions)
                        .withListener(
                            MultiplePermissionsHandler(
                                this@ExitActivity,
                                permissionCallback,
                                null
                            )
                        )
                        .withErrorListener(
                            DeferredAction(
                                permissionCallback,
                                this@ExitActivity,
                                2
                            )
                        )
                        .check()
                }
                ivDirectChat.setOnClickHandler {
                    logAnalyticsEvent(
                        "exit_screen_direct_chat",
                        "pressingDirectChatBTn"
                    )
                    startActivity(
                        Intent(this@ExitActivity, DirectMessageActivity::class.java)
                    )
                    // Finished after starting the next screen, like the language button, so
                    // pressing back does not come back here.
                    finish()
                }
                ivWhatsAppWeb.setOnClickHandler {
                    logAnalyticsEvent(
                        "exit_screen_whatsapp_web",
                        "pressingWhatsAppWebBTn"
                    )
                    startActivity(
                        Intent(this@ExitActivity, WhatsAppWebActivity::class.java)
                    )
                    // Same pattern as direct chat: start the web screen, then drop this one from
                    // the back stack.
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(tag, "onDestroy() -> called")
        try {
            val dialog = PermissionDialogHelper.dialog
            // The dialog is held in a static field; dismissing it while it shows avoids leaking a
            // window tied to this destroyed activity, and nulling the field drops the reference. A
            // dialog that exists but is not showing is left in place.
            if (dialog != null && dialog.isShowing) {
                PermissionDialogHelper.dialog?.dismiss()
                PermissionDialogHelper.dialog = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Restore the screen and ad state unless the user confirmed leaving the app
        if (!exitConfirmed) {
            // For example, after the quit button currentScreen keeps "ExitActivity" and
            // adSuppressed stays false; leaving by back, No, language, chat or web writes
            // "UN_DEFINED" and true instead.
            AppConfig.currentScreen = "UN_DEFINED"
            AdManager.adSuppressed = true
        }
        logAnalyticsEvent("exit_screen_onDestroy", "exit_screen_onDestroy")
    }

    override fun onPause() {
        super.onPause()
        logAnalyticsEvent("exit_screen_onPause", "exit_screen_onPause")
    }

    override fun onResume() {
        super.onResume()
        logAnalyticsEvent("exit_screen_onResume", "exit_screen_onResume")
    }
}
