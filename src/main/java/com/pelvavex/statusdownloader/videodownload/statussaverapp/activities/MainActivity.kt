/*
 * MainActivity is the home screen: it hosts a four-page pager, a navigation drawer holding three
 * service switches, native and interstitial ads, and an in-app update check. onCreate inflates the
 * layout once the stored locale is applied, pre-caches an exit native ad, orders the pager pages
 * and wires the drawer listeners. onResume then hides or loads ads, runs the tab setup once per
 * instance and schedules the notification service whenever any of the NEW_NOTIFICATION, AUTO_SAVE
 * or PRIVATE_STATUS preference flags is true. The drawer switch handlers save a flag when a switch
 * is turned on and ask for confirmation before turning one off. onCreate must assign binding
 * before onResume, the ad methods and the tab methods read it.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import ads.AdManager
import app.chat.FragmentListPagerAdapter
import adpool.Pool
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.adssdk.native_ad.NativeAdType
import com.example.adssdk.native_ad.NativeAdUtils
import com.google.android.material.textview.MaterialTextView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.isInApp
import com.pelvavex.statusdownloader.videodownload.statussaverapp.service.NewNotificationService
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.AutoSaveSwitchListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.MainNavViewKt
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.NotificationSwitchListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.SwitchCheckListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.BusinessStatusSaverFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.gallery.GalleryFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.releaseResources
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.setUpBusinessTab
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.setUpSavedTab
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.setUpStickerTab
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.setUpWhatsAppTab
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.StatusSaverFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.AddStickerFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.InAppUpdateManager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RateUsDialogNew
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.applyStoredLocale
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.isServiceRunning
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.pendingAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickAction
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showConfirmDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import config.AppConfig
import app.binding.ActivityMainBinding
import app.binding.DrawerLayoutBinding
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import app.binding.FindFriendsBinding
import app.binding.NativeAdExitBinding
import dialogs.PrivateSaveDialog
import app.billing.PurchaseManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.listeners.MainTabPageListener
import app.ui.listeners.NativeAdRefreshTimer
import navigation.NavigationItemListener
import java.util.Objects

/**
 * Home screen with the WhatsApp, Business, Sticker and Saved tabs and the navigation drawer.
 */
class MainActivity : BaseActivity() {

    // basic ui references
    var permissionChecked = false
    var loadingDialog: Dialog? = null
    /**
     * Native-ad refresh timer. Each native load callback cancels the previous timer before it
     * stores a new one, so only one refresh timer is live at a time. It is also cancelled in
     * onPause and whenever ads may not be loaded.
     */
    var adCountDownTimer: CountDownTimer? = null
    @JvmField
    var exitAdShown = false
    /**
     * Built in onCreate. onResume calls its checkForUpdate only while the static
     * InAppUpdateManager.updateManagerReady flag is set, and clears that flag first, so one ready
     * signal leads to one check.
     */
    var appUpdateManager: InAppUpdateManager? = null
    /**
     * Reset to false in onCreate and set to true at the first onResume, so the four setUp*Tab
     * calls run once per activity instance and not on every resume.
     */
    var tabsInitialized = false
    var fromNotification = false
    /**
     * Read from the "moveToAddFrag" intent extra in onCreate. It is false when the extra is
     * absent.
     */
    var moveToAddFragment = false
    /**
     * Replaced by a new dialog each time the private save switch is turned on. Only the latest
     * dialog stays referenced.
     */
    var privateSaveDialog: PrivateSaveDialog? = null

    /**
     * lateinit, assigned in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException, which the try blocks in onResume and the ad methods
     * catch as Exception or Throwable.
     */
    lateinit var binding: DrawerLayoutBinding

    // fragments
    private val galleryFragment: GalleryFragment by lazy { GalleryFragment() }
    /**
     * Each fragment is created on first access, which happens when onCreate adds it to the pager
     * adapter. The order of addition sets the page indices: status 0, business 1, sticker 2,
     * gallery 3.
     */
    private val statusSaverFragment: StatusSaverFragment by lazy { StatusSaverFragment() }
    private val bStatusSaverFragment: BusinessStatusSaverFragment by lazy { BusinessStatusSaverFragment() }
    private val addStickerFragment: AddStickerFragment by lazy { AddStickerFragment() }

    // tabs
    @JvmField
    var tabTitleWhatsApp: TextView? = null
    @JvmField
    var tabIconWhatsApp: ImageView? = null
    @JvmField
    var tabTitleBusiness: TextView? = null
    @JvmField
    var tabIconBusiness: ImageView? = null
    @JvmField
    var tabTitleSticker: TextView? = null
    @JvmField
    var ivSevenDaysIcon: ImageView? = null
    @JvmField
    var toolbarTitleView: TextView? = null
    @JvmField
    var ivDirectIcon: ImageView? = null

    // fields
    @JvmField
    var autoSaveRunning = false
    var firstVisitPending = true
    var lastBackPressTime = 0L
    @JvmField
    var serviceStarted = false

    @JvmField
    var pendingTabSwitch = false

    // ads
    @JvmField
    var adLoaded = false
    @JvmField
    var adShowing = false
    var removeAdsTextView: MaterialTextView? = null

    @JvmField
    var rateUsDialog: RateUsDialogNew? = null

    @JvmField
    var firstLaunch = true

    // user tabs
    enum class TAB {
        /**
         * selectCurrentTab and getUnselectedTabDrawable map each constant to a drawable. The when
         * in getUnselectedTabDrawable is an exhaustive expression, so a new constant will not
         * compile until it gets a branch there.
         */
        WHATSAPP, BUSSINESS, STICKER, SAVED
    }

    companion object {

        /**
         * Index 0 is the status fragment page, the first one added to the pager adapter in
         * onCreate.
         */
        @JvmField
        val DEFAULT_TAB_INDEX = 0

        /**
         * Stores a new RecentEventProcessCallback for this activity in the shared pendingAction
         * and replaces any action that was already pending.
         */
        @JvmStatic
        fun recentEventProcessCallback(activity: MainActivity) {
            pendingAction = RecentEventProcessCallback(activity)
        }

        /**
         * Stops the service only when isServiceRunning reports NewNotificationService as running.
         * Any exception is printed and not rethrown, so callers continue.
         */
        @JvmStatic
        fun stopNotificationService(activity: MainActivity, serviceIntent: Intent) {
            try {

                if (isServiceRunning(NewNotificationService::class.java, activity)) {
                    activity.stopService(serviceIntent)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The whole setup runs inside runSafely, and the independent sections have their own try
     * blocks, so a failing ad, header or consent step does not stop the steps after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        runSafely {

            // The stored language (LANG_SELECT) is applied before any view is inflated, so a
            // screen started after a language change shows the new language.
            applyStoredLocale(getSharedPreferences())
            // Inflation comes after applyStoredLocale, so every string resolved while inflating
            // uses the stored language.
            binding = DrawerLayoutBinding.inflate(layoutInflater)
            setContentView(binding.getRoot())

            // Allows the first onResume of this instance to run the tab setup.
            tabsInitialized = false

            try {
                // The exit ad is loaded into its own inflated layout, which is not attached to the
                // content view here. A Throwable is caught, so even an Error from the ad SDK does
                // not stop onCreate.
                val adBinding = NativeAdExitBinding.inflate(layoutInflater)
                val nativeAdUtils = NativeAdUtils(application)
                nativeAdUtils.loadNativeAd(
                    getString(R.string.nativeAdExitLow),
                    AppConfig.adsConfig.val_nativeAdExitLow == true,
                    null,
                    adBinding.root,
                    adBinding.appIcon,
                    adBinding.headlineText,
                    adBinding.bodyText,
                    adBinding.callToAction,
                    null,
                    null,
                    PreCacheAdLoadedLogger,
                    PreCacheAdFailedLogger,
                    PreCacheAdValidateLogger,
                    nativeAdType = NativeAdType.EXIT_SCREEN_AD
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            (binding.footerView as ActivityMainBinding).tvTitle.isSelected = true

            // ask for file access again if private status saving is on: the statuses available
            // now are saved
            if (getSharedPreferences().getBoolean("PRIVATE_STATUS", false)) {
                // The file save runs only when the PRIVATE_STATUS flag is already true. Its
                // callback is ExceptionIgnoringCallback, and nothing waits for the save to finish.
                with(FileUtils) { saveAllAvailableStatuses(ExceptionIgnoringCallback) }
            }

            // Each creation resets the shared status type to "UN_DEFINED" before any page is
            // shown.
            AppConfig.currentStatusType = "UN_DEFINED"
            AdManager.adsEnabled = true

            // initialize purchase manager
            PurchaseManager(getSharedPreferences(), this)

            exitAdShown = false

            // Read once at creation. A later intent delivered to the same instance does not update
            // it here.
            moveToAddFragment = intent.getBooleanExtra("moveToAddFrag", false)

            // The configured update type is converted to Int and passed to the update manager
            // together with this activity.
            appUpdateManager = InAppUpdateManager(this, AppConfig.updateType.toInt())

            // setup back press behavior
            backPressActivity(BackPressHandler(this))

            val toolbar = (binding.footerView as ActivityMainBinding).toolbar
            // The toolbar from the inner ActivityMainBinding becomes the action bar, so the menu
            // and title calls of the action bar act on it.
            setSupportActionBar(toolbar)

            // setup tabs and fragments
            val b = (binding.footerView as ActivityMainBinding).contentMain

            b.viewPager.setOffscreenPageLimit(-1)

            // The order of addFragment calls sets both the page indices and the tab titles. The
            // notification branch below relies on the business page being index 1.
            val viewPagerAdapter = FragmentListPagerAdapter(supportFragmentManager).apply {
                addFragment(statusSaverFragment, getString(R.string.whatsapp_nstatus))
                addFragment(bStatusSaverFragment, getString(R.string.business_nstatus))
                addFragment(addStickerFragment, getString(R.string.add_nstickers))
                addFragment(galleryFragment, getString(R.string.saved_nstatuses))
            }
            b.viewPager.setAdapter(viewPagerAdapter)
            // The tab layout takes its tabs and titles from the adapter and follows the pager
            // position.
            b.tabLayout.setupWithViewPager((binding.footerView as ActivityMainBinding).contentMain.viewPager)
            // The tab switch needs three things: an action, an action equal to "FROM_NOTIFICATION"
            // and a WHATSAPP_BUSINESS extra set to true. A missing extra counts as false and
            // leaves the pager on page 0.
            val notificationIntentAction = intent.action
            // select specific tab if open from notification
            if (notificationIntentAction != null && Objects.equals(notificationIntentAction, "FROM_NOTIFICATION") && intent.getBooleanExtra("WHATSAPP_BUSINESS", false)
            ) {
                // Index 1 is the Business tab, matching the order the fragments are added to the
                // adapter above; reordering the adapter changes which tab a notification opens. The
                // switch is posted so that it reaches the page listener and the tabs set up on resume.
                b.viewPager.post { b.viewPager.setCurrentItem(1) }
            }
            // From here on, page changes go to MainTabPageListener, including the posted switch to
            // page 1.
            b.viewPager.addOnPageChangeListener(MainTabPageListener(this))

            // find views for "remove ads"
            try {
                // Header view 0 is the only header this code reads. A missing layout or text view
                // leaves removeAdsTextView null, and later calls on it are skipped through the
                // safe call.
                val centerLayout = ((binding.navigationView as NavigationView).getHeaderView(0))
                val removeAdsLayout = centerLayout?.findViewById<ViewGroup?>(R.id.removeAdsLayout)
                removeAdsTextView = (removeAdsLayout?.findViewById(R.id.removeAdsText))
                removeAdsTextView?.text = getString(R.string.get_premium_access)
                val appIcon = centerLayout?.findViewById<View?>(R.id.imageView)
                if ((appIcon is ImageView)) {
                    Glide.with(this).load(R.drawable.icon).into(appIcon)
                }
                // The layout is hidden only when the "inApp" preference is true and the view
                // exists. Only onCreate sets this visibility, while onResume refreshes only the
                // text.
                if (getSharedPreferences().getBoolean("inApp", false) && removeAdsLayout != null) {
                    removeAdsLayout.visibility = View.GONE
                }

                // The header layout and the toolbar premium icon both open through
                // PremiumTopIconClickListener.
                removeAdsLayout?.setOnClickHandler(PremiumTopIconClickListener(this))
            } catch (e: Exception) {
                e.printStackTrace()
            }


            (binding.navigationView as NavigationView).menu.getItem(5).setChecked(true)

            (binding.footerView as ActivityMainBinding).ivDrawerIcon.setOnClickHandler(DrawerIconClickListener(this))
            (binding.navigationView as NavigationView).setItemIconTintList(null)

            // switches for notifications, auto save, and private save
            val newNotificationItem = (binding.navigationView as NavigationView).menu.findItem(R.id.newStatusSwitch)
            val autoSaveItem = (binding.navigationView as NavigationView).menu.findItem(R.id.autoSaveSwitch)
            val privateSaveItem = (binding.navigationView as NavigationView).menu.findItem(R.id.privateStatusSaveSwitch)

            // Each switch is found through the action view of its menu item. If the action view or
            // the id is missing, the switch stays null and is neither restored nor given a
            // listener.
            val switchNewNotification = newNotificationItem.actionView?.findViewById<SwitchCompat>(R.id.switchNewNotification)
            val switchPrivateSaveView = privateSaveItem.actionView?.findViewById<SwitchCompat?>(R.id.switchPrivateSave)

            val newNotificationText = newNotificationItem.actionView?.findViewById<MaterialTextView>(R.id.newNotificationText)
            newNotificationText?.isSelected = true
            val switchAutoSave = autoSaveItem.actionView?.findViewById<SwitchCompat>(R.id.switchAutoSave)

            // The checked states are restored before the listeners are attached below. Restoring a
            // true flag therefore does not reach the handlers, which would otherwise start the
            // service or open a dialog.
            switchNewNotification?.isChecked = getSharedPreferences().getBoolean("NEW_NOTIFICATION", false)
            switchAutoSave?.isChecked = getSharedPreferences().getBoolean("AUTO_SAVE", false)
            switchPrivateSaveView?.isChecked = getSharedPreferences().getBoolean("PRIVATE_STATUS", false)
            switchNewNotification?.setOnCheckedChangeListener(NotificationSwitchListener(this, switchNewNotification))
            switchAutoSave?.setOnCheckedChangeListener(AutoSaveSwitchListener(this, switchAutoSave))
            // The private save switch uses the generic SwitchCheckListener with argument 0,
            // whereas the other two switches have dedicated listeners.
            switchPrivateSaveView?.setOnCheckedChangeListener(SwitchCheckListener(this, switchPrivateSaveView, 0))

            try {
                var privacyOptionsRequired = false
                try {

                    val consentInformation = UserMessagingPlatform.getConsentInformation(this)
                    val status = consentInformation.privacyOptionsRequirementStatus
                    // Only REQUIRED sets the flag. NOT_REQUIRED, UNKNOWN or a failed lookup leave
                    // it false, so the privacy item stays in its menu-defined visibility.
                    privacyOptionsRequired =
                        (status == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                } catch (e4: Throwable) {
                    e4.printStackTrace()
                }

                // The item appears only when the consent SDK requires privacy options and
                // AppConfig.privacySettingEnabled is also true.
                if (privacyOptionsRequired && AppConfig.privacySettingEnabled) {

                    val privacySettings = (binding.navigationView as NavigationView).menu.findItem(R.id.nav_privacy_setting)

                    if (privacySettings != null) {
                        privacySettings.setVisible(true)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            (binding.navigationView as NavigationView).setNavigationItemSelectedListener(NavigationItemListener(this))

            // Glide loads the direct chat image into the toolbar icon. The request is tied to this
            // activity's lifecycle.
            Glide.with(this).load(R.drawable.direct_chat_1).into((binding.footerView as ActivityMainBinding).ivDirect)

            (binding.footerView as ActivityMainBinding).ivOpenWhatsApp.setOnClickHandler(WhatsAppTopIconClickListener(this))


            // handle premium purchase click
            setOnClickAction((binding.footerView as ActivityMainBinding).ivPremium, PremiumTopIconClickListener(this))

            // handle direct chat click
            setOnClickAction((binding.footerView as ActivityMainBinding).ivDirect, DirectChatTopIconClickListener(this))

            // handle seven days click
            setOnClickAction((binding.footerView as ActivityMainBinding).ivSevenDays, SevenDayTopIconClickListener(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the activity resources after the superclass teardown.
        releaseResources(this)
    }

    /**
     * Cancels the native ad timer and logs the pause event.
     */
    override fun onPause() {
        // The refresh timer is cancelled before the superclass pause, so no native reload fires
        // while the activity is paused. onResume starts a new load.
        adCountDownTimer?.cancel()
        super.onPause()
        // The paused event is logged on every pause, with no condition.
        logAnalyticsEvent("main_screen_onPause", "main_screen_onPause->click")
    }

    /**
     * Closes drawer, loads ads when allowed, sets up the tabs once, starts any required
     * services and refreshes navigation texts.
     */
    override fun onResume() {
        super.onResume()
        // Every step of onResume sits in one try, so an exception skips the steps after it, such
        // as the service start and the navigation text refresh.
        try {
            logAnalyticsEvent("main_screen_onResume", "main_screen_onResume->click")
            (binding.contentView as DrawerLayout).closeDrawer(GravityCompat.START)

            // No ads are loaded when the in-app flag is set or AdManager.canLoadAds returns false.
            // In that case the placeholder and the native container are both hidden.
            if (isInApp(getSharedPreferences()) || !AdManager.canLoadAds(this)) {
                val b = (binding.footerView as ActivityMainBinding).contentMain
                b.adsSpace.root.hideView()
                b.nativeAd.hideView()
            } else {
                loadFullScreenAd()

                // The native ad reloads on every resume with the main-screen tag and its config
                // flag. loadNativeAd checks the same conditions again before it loads.
                loadNativeAd(getString(R.string.nativeAdMainLow_30), AppConfig.adsConfig.val_nativeAdMainLow_30 == true)
            }

            // setup tabs once after resume
            if (!tabsInitialized) {
                // The flag is set before the setup calls, so a setup that throws is caught and not
                // retried on later resumes of this instance.
                tabsInitialized = true // Mark tabs as initialized to avoid duplicate setup
                try {
                    setUpWhatsAppTab(this)
                    setUpBusinessTab(this)
                    setUpStickerTab(this)
                    setUpSavedTab(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // start any required background service
            startServiceIfRequired()

            // The static flag is cleared before the check, so several resumes after one ready
            // signal run only one update check.
            if (InAppUpdateManager.updateManagerReady) {
                InAppUpdateManager.updateManagerReady = false
                appUpdateManager?.checkForUpdate()
            }

            // Navigation item texts are set again on each resume, so they follow state that
            // changed while the activity was in the background.
            MainNavViewKt.setNavigationItemTexts(this)

            // Restores the premium text on each resume. If removeAdsTextView was not found in
            // onCreate, this is skipped.
            removeAdsTextView?.text = getString(R.string.get_premium_access)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Asks the interstitial pool to load with the WhatsApp-status tag and its config flag. The
     * four loggers get the outcome: loaded, failed, already loaded or no internet. Throwable is
     * caught, so a failing SDK does not reach onResume.
     */
    fun loadFullScreenAd() {
        try {

            Pool(this).loadInterstitialAdPool(
                getString(R.string.interstitialNavWhatsappStatus), AppConfig.adsConfig.val_interstitialNavWhatsappStatus == true,
                FullScreenAdLoadedLogger,
                FullScreenAdFailedLogger,
                FullScreenAdAlreadyLoadedLogger,
                FullScreenAdNoInternetLogger
            )

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Three gates must all pass: the user has not bought in-app, USER_FIRST_VISIT_AFTER_INSTALL is
     * false (a missing key counts as false) and AdManager already holds an interstitial. For
     * example, with no purchase, the key absent and a loaded ad, the ad is shown.
     */
    fun showWhatsAppInterAdIfNeeded() {
        if (!isInApp(getSharedPreferences())) {
            val sharedPreferences = getSharedPreferences()
            if (!sharedPreferences.getBoolean("USER_FIRST_VISIT_AFTER_INSTALL", false)) {
                if (AdManager.interstitialAd != null) {
                    showWhatsAppInterAd(getSharedPreferences())
                }
            }
        }
    }

    // show inter ad
    fun showWhatsAppInterAd(sharedPreferences: SharedPreferences) {
        try {
            // The in-app check is repeated here, so a direct caller still gets no ad after a
            // purchase.
            if (!isInApp(sharedPreferences)) {


                // Shows the pooled interstitial under the same tag used to load it. The four
                // loggers report shown, dismissed, failed to show and no internet.
                Pool(this).showInterstitialAd(
                    getString(R.string.interstitialNavWhatsappStatus), AppConfig.adsConfig.val_interstitialNavWhatsappStatus == true,
                    FullScreenAdShowLogger,
                    FullScreenAdDismissLogger,
                    FullScreenAdFailedToShowLogger,
                    FullScreenAdNoInternetShowLogger
                )

            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    @SuppressLint("VisibleForTests")
    fun loadNativeAd(nativeTag: String, isPosition: Boolean) {
        try {
            val b = (binding.footerView as ActivityMainBinding).contentMain
            if (isInApp(getSharedPreferences()) || !AdManager.canLoadAds(this)) {
                adCountDownTimer?.cancel()

                b.adsSpace.root.visibility = View.GONE
                b.nativeAd.hideView()
            } else {

                // The placeholder space stays visible while the ad is loading, and one of the
                // callbacks below hides it.
                b.adsSpace.root.visibility = View.VISIBLE

                b.nativeAd.showView()

                // The ad is inflated into a new layout on each call. The parameters below map its
                // views to the root NativeAdView, icon, headline, body and call-to-action slots.
                val adView = FindFriendsBinding.inflateNativeAd(layoutInflater)


                NativeAdUtils(application).loadNativeAd(
                    nativeTag,
                    isPosition,
                    b.nativeAd,
                    (adView.root as com.google.android.gms.ads.nativead.NativeAdView),
                    adView.btnBack,
                    (adView.ccp as TextView),
                    (adView.imageView9 as TextView),
                    adView.findBtn,
                    null,
                    null,
                    {

                        // On a load, the old timer is cancelled, the placeholder is hidden, the ad
                        // is shown and a new refresh timer starts.
                        adCountDownTimer?.cancel()

                        b.adsSpace.root.hideView()

                        b.nativeAd.showView()

                        adCountDownTimer = NativeAdRefreshTimer(this).also { it.start() }
                    },
                    {

                        // On a failure, both views are hidden, but a refresh timer is still
                        // started, so a later reload can still happen.
                        adCountDownTimer?.cancel()

                        b.adsSpace.root.hideView()

                        b.nativeAd.hideView()

                        adCountDownTimer = NativeAdRefreshTimer(this).also { it.start() }
                    },
                    {
                        // The third callback hides both views and starts no timer, so the native
                        // ad is not reloaded until the next onResume calls loadNativeAd.
                        adCountDownTimer?.cancel()

                        b.adsSpace.root.hideView()

                        b.nativeAd.hideView()

                    },
                    nativeAdType = NativeAdType.PRE_CACHE_AD
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun selectCurrentTab(taTitle: TextView?, tabIcon: ImageView?, tab: TAB?) {
        Log.d("MainActivity", "selectCurrentTab() -> called")

        taTitle?.setTextColor(Color.WHITE)
        when (tab) {
            TAB.WHATSAPP -> tabIcon?.setImageResource(R.drawable.whatsapp_tab_selected)
            TAB.BUSSINESS -> tabIcon?.setImageResource(R.drawable.b_tab_selected)
            TAB.STICKER -> tabIcon?.setImageResource(R.drawable.selected_with_emoji)
            TAB.SAVED -> tabIcon?.setImageResource(R.drawable.saved_tab_selected)
            else -> {}
        }
    }

    @Synchronized
    fun unSelectTabs(
        whatsApp: Triple<TextView?, ImageView?, TAB>,
        business: Triple<TextView?, ImageView?, TAB>,
        saved: Triple<TextView?, ImageView?, TAB>
    ) {
        Log.d("MainActivity", "unSelectTabs() -> called")

        // update unselected tab colors and icons
        whatsApp.first?.setTextColor(ContextCompat.getColor(this, R.color.unselectedTab))
        whatsApp.second?.setImageResource(getUnselectedTabDrawable(whatsApp.third))
        business.first?.setTextColor(ContextCompat.getColor(this, R.color.unselectedTab))
        business.second?.setImageResource(getUnselectedTabDrawable(business.third))
        saved.first?.setTextColor(ContextCompat.getColor(this, R.color.unselectedTab))
        saved.second?.setImageResource(getUnselectedTabDrawable(saved.third))
    }

    /**
     * Maps each tab constant to its unselected drawable. For example, TAB.STICKER gives
     * R.drawable.unselected_with_emoji.
     */
    fun getUnselectedTabDrawable(tab: TAB): Int {
        return when (tab) {
            TAB.WHATSAPP -> R.drawable.whatsapp_tab_unselected
            TAB.BUSSINESS -> R.drawable.b_tab_unselected
            TAB.STICKER -> R.drawable.unselected_with_emoji
            TAB.SAVED -> R.drawable.saved_tab_unselected
        }
    }

    /**
     * Any one of the three flags is enough to start the service. For example, NEW_NOTIFICATION
     * false, AUTO_SAVE true and PRIVATE_STATUS false starts it, while all three false starts
     * nothing.
     */
    fun startServiceIfRequired() {
        try {
            val sharedPreferences = getSharedPreferences()

            // check if any service-related flags are enabled
            val shouldStartService =
                sharedPreferences.getBoolean("NEW_NOTIFICATION", false) || sharedPreferences.getBoolean("AUTO_SAVE", false)
                    || sharedPreferences.getBoolean("PRIVATE_STATUS", false)

            if (shouldStartService) {
                // The launch is tied to lifecycleScope, so destroying the activity within the 2000
                // ms delay cancels the start. Every resume with a flag set schedules a new start
                // attempt.
                lifecycleScope.launch {
                    // Delay service start by 2s
                    delay(2000)
                    val serviceIntent = Intent(this@MainActivity, NewNotificationService::class.java)
                    // The start goes through the permission check in startServiceNew.
                    startServiceNew(serviceIntent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startServiceNew(serviceIntent: Intent) {
        // Below API 33 (TIRAMISU), no runtime permission is needed. From 33 on, POST_NOTIFICATIONS
        // must be granted. Without it the method returns quietly and does not ask for the
        // permission.
        val hasNotificationPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
            this, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

        if (hasNotificationPermission) {
            runSafely {
                // The service start runs in runSafely, so a failure to start does not reach the
                // switch handlers or the delayed coroutine.
                startService(serviceIntent)
            }
        }
    }

    /**
     * When the switch is turned on, the service starts and NEW_NOTIFICATION is saved as true. When
     * it is turned off, a confirmation dialog opens: its negative button runs ResetSwitchAction
     * and its positive button runs StopServiceAction with the switch and the service intent.
     */
    fun onNewStatusSwitchChanged(isChecked: Boolean, switchCompat: SwitchCompat) {
        try {
            val serviceIntent = Intent(applicationContext, NewNotificationService::class.java).apply {
            }

            if (isChecked) {
                logAnalyticsEvent("main_screen_new_notification_drawer", "switchOnService")
                Log.d("TAG", "onCreate: t")

                startServiceNew(serviceIntent)

                // Update shared preferences
                getSharedPreferences().edit { putBoolean("NEW_NOTIFICATION", true) }
            } else {
                logAnalyticsEvent("main_screen_new_notification_drawer", "switchOffService")
                Log.d("TAG", "onCreate: f")
                try {
                    val dialogMsg = getString(R.string.stop_status_notification)
                    // This branch does not clear the preference flag. Only the dialog actions
                    // receive the switch and the intent.
                    showConfirmDialog(dialogMsg, onNegativeButtonClick = ResetSwitchAction(switchCompat), onPositiveButtonClick = StopServiceAction(this, switchCompat, serviceIntent))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same pattern as the notification switch, with the AUTO_SAVE flag and the
     * ResetAutoSwitchAction and StopAutoServiceAction dialog actions.
     */
    fun onAutoSaveSwitchChanged(isChecked: Boolean, switchCompat: SwitchCompat) {
        try {
            val serviceIntent = Intent(applicationContext, NewNotificationService::class.java)

            if (isChecked) {
                logAnalyticsEvent("main_screen_auto_save_switch", "switchOnAutoSave")
                Log.d("TAG", "onCreate: t auto")

                startServiceNew(serviceIntent)

                // Update shared preferences
                getSharedPreferences().edit { putBoolean("AUTO_SAVE", true) }
            } else {
                logAnalyticsEvent("main_screen_auto_save_switch", "switchOffAutoSave")
                Log.d("TAG", "onCreate: f auto")
                try {
                    val dialogMsg = getString(R.string.auto_status_notification)
                    // The dialog message is auto_status_notification, and the positive action
                    // receives the same service intent that a start would use.
                    showConfirmDialog(dialogMsg, onNegativeButtonClick = ResetAutoSwitchAction(switchCompat), onPositiveButtonClick = StopAutoServiceAction(this, switchCompat, serviceIntent))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the switch is turned on, this shows the private save dialog, starts the service, saves
     * PRIVATE_STATUS and then saves the available statuses. When it is turned off, it asks for
     * confirmation, as the other switches do.
     */
    fun onPrivateSaveSwitchChanged(isChecked: Boolean, switchCompat: SwitchCompat) {
        try {
            val serviceIntent = Intent(applicationContext, NewNotificationService::class.java).apply {
            }

            if (isChecked) {
                privateSaveDialog = PrivateSaveDialog(this)
                privateSaveDialog?.show()
                logAnalyticsEvent("main_screen_private_status_save_switch", "switchOnPrivateSave")
                Log.d("TAG", "onCreate: t auto")

                // The service is started after the dialog is shown and is not conditioned on the
                // dialog result. As with the other switches, the flag is saved right after.
                startServiceNew(serviceIntent)

                // Update shared preferences
                getSharedPreferences().edit { putBoolean("PRIVATE_STATUS", true) }
                // The available statuses are saved now (the file access request); once that is
                // done, the private save check runs in the activity lifecycle scope.
                with(FileUtils) {
                    saveAllAvailableStatuses {
                        // The check runs in lifecycleScope, so it is cancelled if the activity is
                        // destroyed before the save callback runs it.
                        lifecycleScope.launch {
                            PrivateStatusSaveCheck(this@MainActivity).run()
                        }
                    }
                }
            } else {
                logAnalyticsEvent("main_screen_private_status_save_switch", "switchOffPrivateSave")
                Log.d("TAG", "onCreate: f auto")
                try {
                    val dialogMsg = getString(R.string.private_status_notification)
                    // The negative action resets the switch, and the positive action receives the
                    // switch and the service intent to stop private saving.
                    showConfirmDialog(dialogMsg, onNegativeButtonClick = ResetPrivateSwitchAction(switchCompat), onPositiveButtonClick = StopPrivateServiceAction(this, switchCompat, serviceIntent))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
