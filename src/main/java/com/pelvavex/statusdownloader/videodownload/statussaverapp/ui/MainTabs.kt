/*
 * Builds a custom view for each of the four tabs in MainActivity's tab layout and wires each one
 * to the view pager. The positions are 0 WhatsApp, 1 Business, 2 Sticker and 3 Saved. Each setup
 * function stores its title and icon views in activity fields, and every click handler passes the
 * other three tabs' fields to unSelectTabs. So a click only clears the highlight on tabs whose
 * setup has already run. Each handler checks an activity flag, sets autoSaveRunning, logs an
 * analytics event, moves the pager and updates the highlight.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import android.util.Log
import android.view.LayoutInflater
import app.binding.ActivityMainBinding
import app.di.StatusDirs
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler

fun setUpBusinessTab(activity: MainActivity) {
    with(activity) {
        // Inflated with no parent because TabLayout takes it as the tab's customView. All four
        // tabs reuse custom_tab and differ only in text, icon and handler.
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null)
        tabTitleBusiness = view.findViewById(R.id.tvStatusSaver)
        tabIconBusiness = view.findViewById(R.id.ivStatusSaver1)
        tabTitleBusiness?.text = getString(R.string.business_nstatus)

        tabIconBusiness?.setImageResource(R.drawable.b_tab_unselected)
        // The tab layout and the view pager are reached by casting footerView to
        // ActivityMainBinding, the same way in every setup function here.
        val tab = binding.footerView as ActivityMainBinding
        // If no tab exists at index 1, getTabAt returns null and the view is never attached, but
        // its click handler is still set below.
        tab.contentMain.tabLayout.getTabAt(1)?.apply {
            customView = view
        }

        view.setOnClickHandler {
            // Clicks are ignored while pendingTabSwitch is true.
            if (!pendingTabSwitch) {
                autoSaveRunning = true
                Log.d("tabTwo", "createTabIcons: ")
                logAnalyticsEvent(
                    "mainScreen_businessStatusButton",
                    "mainScreen_businessStatusButton->click"
                )
                // One try covers both the page switch and the ad. If setting currentItem throws,
                // the ad is skipped and the exception is only printed.
                try {
                    (binding.footerView as ActivityMainBinding).contentMain.viewPager.currentItem = 1
                    showWhatsAppInterAd(getSharedPreferences())
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
                // This runs outside the try, so the Business tab is highlighted even when the page
                // switch failed.
                selectCurrentTab(tabTitleBusiness, tabIconBusiness, MainActivity.TAB.BUSSINESS)
                // Each Triple carries another tab's title, icon and TAB value so unSelectTabs can
                // show it as unselected.
                unSelectTabs(Triple(tabTitleSticker, ivSevenDaysIcon, MainActivity.TAB.STICKER), Triple(toolbarTitleView, ivDirectIcon, MainActivity.TAB.SAVED), Triple(tabTitleWhatsApp, tabIconWhatsApp, MainActivity.TAB.WHATSAPP))
            }
        }
    }
}

/**
 * Builds the saved tab at tab position 3. Its handler switches the pager to page 3, the Saved
 * page. Clicks are ignored while adShowing is true.
 */
fun setUpSavedTab(activity: MainActivity) {
    with(activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null)
        toolbarTitleView = view.findViewById(R.id.tvStatusSaver)
        ivDirectIcon = view.findViewById(R.id.ivStatusSaver1)
        toolbarTitleView?.text = getString(R.string.saved_nstatuses)

        ivDirectIcon?.setImageResource(R.drawable.saved_tab_unselected)
        val tab = binding.footerView as ActivityMainBinding
        tab.contentMain.tabLayout.getTabAt(3)?.apply {
            customView = view
        }
        view.setOnClickHandler {
            if (!adShowing) {
                autoSaveRunning = true
                logAnalyticsEvent(
                    "mainScreen_savedStatusesButton",
                    "mainScreen_savedStatusesButton->click"
                )
                // The highlight changes before the page switch, which is the reverse of the
                // Business handler. A failure in the try below therefore leaves Saved highlighted
                // on the old page.
                selectCurrentTab(toolbarTitleView, ivDirectIcon, MainActivity.TAB.SAVED)
                unSelectTabs(Triple(tabTitleBusiness, tabIconBusiness, MainActivity.TAB.BUSSINESS), Triple(tabTitleSticker, ivSevenDaysIcon, MainActivity.TAB.STICKER), Triple(tabTitleWhatsApp, tabIconWhatsApp, MainActivity.TAB.WHATSAPP))
                try {
                    (binding.footerView as ActivityMainBinding).contentMain.viewPager.currentItem = 3

                    showWhatsAppInterAd(getSharedPreferences())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

fun setUpStickerTab(activity: MainActivity) {
    with(activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null)
        tabTitleSticker = view.findViewById(R.id.tvStatusSaver)
        ivSevenDaysIcon = view.findViewById(R.id.ivStatusSaver1)
        tabTitleSticker?.text = getString(R.string.add_nstickers)

        ivSevenDaysIcon?.setImageResource(R.drawable.unselected_with_emoji)
        val tab = binding.footerView as ActivityMainBinding
        tab.contentMain.tabLayout.getTabAt(2)?.apply {
            customView = view
        }
        view.setOnClickHandler {
            // Clicks are ignored while adLoaded is true.
            if (!adLoaded) {
                autoSaveRunning = true
                logAnalyticsEvent(
                    "mainScreen_addStickersButton",
                    "mainScreen_addStickersButton->click"
                )
                selectCurrentTab(tabTitleSticker, ivSevenDaysIcon, MainActivity.TAB.STICKER)
                unSelectTabs(Triple(tabTitleBusiness, tabIconBusiness, MainActivity.TAB.BUSSINESS), Triple(toolbarTitleView, ivDirectIcon, MainActivity.TAB.SAVED), Triple(tabTitleWhatsApp, tabIconWhatsApp, MainActivity.TAB.WHATSAPP))
                // StatusDirs.enabled is set before the pager moves to page 2. This handler shows
                // no ad and has no try, so an exception from the switch is not caught here.
                StatusDirs.enabled = true
                (binding.footerView as ActivityMainBinding).contentMain.viewPager.currentItem = 2
            }
        }
        // Open the sticker tab right away when requested
        if (moveToAddFragment) {
            // This runs the handler immediately during setup, still subject to the adLoaded check.
            // Its unSelectTabs call receives whatever title and icon fields the other setups have
            // assigned so far.
            view.performClick()
        }
    }
}

fun setUpWhatsAppTab(activity: MainActivity) {
    with(activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null)
        tabTitleWhatsApp = view.findViewById(R.id.tvStatusSaver)
        tabIconWhatsApp = view.findViewById(R.id.ivStatusSaver1)
        tabTitleWhatsApp?.text = getString(R.string.whatsapp_nstatus)

        // The WhatsApp tab starts out selected. It gets the selected drawable, and
        // selectCurrentTab runs at setup, so position 0 is highlighted before any click.
        tabIconWhatsApp?.setImageResource(R.drawable.whatsapp_tab_selected)
        selectCurrentTab(tabTitleWhatsApp, tabIconWhatsApp, MainActivity.TAB.WHATSAPP)
        val tab = binding.footerView as ActivityMainBinding
        tab.contentMain.tabLayout.getTabAt(0)?.apply {
            customView = view
        }
        view.setOnClickHandler {
            // Clicks are ignored while serviceStarted is true.
            if (!serviceStarted) {
                autoSaveRunning = true
                logAnalyticsEvent(
                    "mainScreen_whatsAppStatusButton",
                    "mainScreen_whatsAppStatusButton->click"
                )
                (binding.footerView as ActivityMainBinding).contentMain.viewPager.currentItem = 0

                // The highlight is reapplied on each click because other tabs' handlers may have
                // cleared it through unSelectTabs.
                selectCurrentTab(tabTitleWhatsApp, tabIconWhatsApp, MainActivity.TAB.WHATSAPP)
                unSelectTabs(Triple(tabTitleBusiness, tabIconBusiness, MainActivity.TAB.BUSSINESS), Triple(tabTitleSticker, ivSevenDaysIcon, MainActivity.TAB.STICKER), Triple(toolbarTitleView, ivDirectIcon, MainActivity.TAB.SAVED))
            }
        }
    }
}
