/*
 * Reacts to the main ViewPager's page changes by updating MainActivity for the chosen page. Each
 * handled page sets a group of activity flags to its own pattern, highlights its tab and clears
 * the other three, logs an analytics event, restyles the footer header and drawer menu checks,
 * then asks for a full-screen ad. Pages 0 to 3 map to the WhatsApp, business, sticker and saved
 * tabs. Scroll callbacks are ignored.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity.TAB;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.AdsExtKt;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import app.binding.ActivityMainBinding;
import app.di.StatusDirs;

import kotlin.Triple;

public final class MainTabPageListener implements ViewPager.OnPageChangeListener {
   public final MainActivity activity;

   public MainTabPageListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   /**
    * Each branch sets serviceStarted, pendingTabSwitch, adLoaded and adShowing so that exactly one
    * is true: page 0 serviceStarted, page 1 pendingTabSwitch, page 2 adLoaded, page 3 adShowing.
    */
   @Override
   public void onPageSelected(int position) {
      final MainActivity activity = this.activity;
      if (position != 0) {
         if (position != 1) {
            if (position != 2) {
               // Positions above 3 match no branch, so nothing changes for them.
               if (position == 3) {
                  activity.serviceStarted = false;
                  activity.pendingTabSwitch = false;
                  activity.adLoaded = false;
                  activity.adShowing = true;
                  // Here and in the other branches, a set autoSaveRunning makes this selection
                  // skip tab highlighting and only clear the flag, so the next page change
                  // highlights normally.
                  if (!activity.autoSaveRunning) {
                     final MainActivity activity2 = this.activity;
                     final TAB bussiness = TAB.BUSSINESS;
                     final TAB sticker = TAB.STICKER;
                     // toolbarTitleView and ivDirectIcon serve as the saved tab's title and icon,
                     // matching the unselect lists built on the other pages.
                     activity2.selectCurrentTab(activity2.toolbarTitleView, activity2.ivDirectIcon, TAB.SAVED);
                     this.activity.unSelectTabs(
                            new Triple<>(activity.tabTitleWhatsApp, activity.tabIconWhatsApp, TAB.WHATSAPP),
                        new Triple<>(activity.tabTitleBusiness, activity.tabIconBusiness, bussiness),
                        new Triple<>(activity.tabTitleSticker, activity.ivSevenDaysIcon, sticker)
                     );
                  } else {
                     activity.autoSaveRunning = false;
                  }

                  ExtensionKt.logAnalyticsEvent("mainScreen_swipeSavedStatues", "mainScreen_swipeSavedStatues->swipe");
                  // Page 2 reads this flag on arrival to decide whether to show the WhatsApp
                  // interstitial.
                  this.activity.exitAdShown = true;

                  // Header restyling sits in a try, so a failure there is only printed and the ad
                  // request below still runs.
                  try {
                     ActivityMainBinding layoutInclude = (ActivityMainBinding) this.activity.getBinding().footerView;
                     layoutInclude.tvTitle.setText(this.activity.getString(R.string.status_saver));
                     ((LinearLayout) layoutInclude.titleBar.container).setVisibility(View.VISIBLE);
                     layoutInclude.topImage.setVisibility(View.GONE);
                     // When isInApp is true the premium icon keeps whatever visibility it had;
                     // arriving from page 0 or 1, which hide it, it stays gone.
                     if (!AdsExtKt.isInApp(this.activity, this.activity.getSharedPreferences())) {
                        ((ActivityMainBinding) activity.getBinding().footerView).ivPremium.setVisibility(View.VISIBLE);
                     }

                     ((NavigationView) activity.getBinding().navigationView).getMenu().getItem(5).setChecked(false);
                     ((NavigationView) activity.getBinding().navigationView).getMenu().getItem(6).setChecked(false);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  // Each handled page ends by asking for a full-screen ad, whatever happened in
                  // its try block.
                  activity.loadFullScreenAd();
               }
            } else {
               final MainActivity activity3 = this.activity;
               activity3.serviceStarted = false;
               activity3.pendingTabSwitch = false;
               activity3.adLoaded = true;
               activity3.adShowing = false;
               if (!activity3.autoSaveRunning) {
                  final TAB sticker2 = TAB.STICKER;
                  final TAB whatsapp3 = TAB.WHATSAPP;
                  final TAB bussiness2 = TAB.BUSSINESS;
                  activity3.selectCurrentTab(activity3.tabTitleSticker, activity3.ivSevenDaysIcon, sticker2);
                  activity3.unSelectTabs(
                        new Triple<>(activity3.tabTitleWhatsApp, activity3.tabIconWhatsApp, whatsapp3),
                     new Triple<>(activity3.tabTitleBusiness, activity3.tabIconBusiness, bussiness2),
                     new Triple<>(activity3.toolbarTitleView, activity3.ivDirectIcon, TAB.SAVED)
                  );
               } else {
                  activity3.autoSaveRunning = false;
               }

               ExtensionKt.logAnalyticsEvent("mainScreen_swipeAddStickers", "mainScreen_swipeAddStickers->swipe");

               try {
                  ((ActivityMainBinding) activity3.getBinding().footerView).tvTitle.setText(activity3.getString(R.string.status_saver));
                  ((LinearLayout) ((ActivityMainBinding) activity3.getBinding().footerView).titleBar.container).setVisibility(View.VISIBLE);
                  ((ActivityMainBinding) activity3.getBinding().footerView).topImage.setVisibility(View.GONE);
                  if (!AdsExtKt.isInApp(activity3, activity3.getSharedPreferences())) {
                     ((ActivityMainBinding) activity3.getBinding().footerView).ivPremium.setVisibility(View.VISIBLE);
                  }

                  ((NavigationView) activity3.getBinding().navigationView).getMenu().getItem(5).setChecked(false);
                  ((NavigationView) activity3.getBinding().navigationView).getMenu().getItem(6).setChecked(false);
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // If StatusDirs.enabled is set it is cleared and no interstitial shows; otherwise a
               // true exitAdShown is consumed and showWhatsAppInterAd runs once. E.g. page 1 to 2
               // with enabled false shows the ad and clears the flag; 2 to 3 sets it true again,
               // so 3 to 2 shows it again.
               if (!StatusDirs.enabled) {
                  if (activity3.exitAdShown) {
                     activity3.exitAdShown = false;
                     activity3.showWhatsAppInterAd(activity3.getSharedPreferences());
                  }
               } else {
                  // exitAdShown is left untouched here, so a pending interstitial can still show
                  // on the next visit.
                  StatusDirs.enabled = false;
               }

               activity3.loadFullScreenAd();
            }
         } else {
            activity.serviceStarted = false;
            activity.pendingTabSwitch = true;
            activity.adLoaded = false;
            activity.adShowing = false;
            if (!activity.autoSaveRunning) {
               final TAB bussiness3 = TAB.BUSSINESS;
               final TAB whatsapp5 = TAB.WHATSAPP;
               final TAB sticker3 = TAB.STICKER;
               activity.selectCurrentTab(activity.tabTitleBusiness, activity.tabIconBusiness, bussiness3);
               activity.unSelectTabs(
                  new Triple<>(activity.tabTitleWhatsApp, activity.tabIconWhatsApp, whatsapp5),
                     new Triple<>(activity.tabTitleSticker, activity.ivSevenDaysIcon, sticker3),
                     new Triple<>(activity.toolbarTitleView, activity.ivDirectIcon, TAB.SAVED)
               );
            } else {
               activity.autoSaveRunning = false;
            }

            ExtensionKt.logAnalyticsEvent("mainScreen_swipeBusinessStatus", "mainScreen_swipeBusinessStatus->swipe");

            try {
               ((ActivityMainBinding) activity.getBinding().footerView).tvTitle.setText(activity.getString(R.string.status_saver));
               ((LinearLayout) ((ActivityMainBinding) activity.getBinding().footerView).titleBar.container).setVisibility(View.VISIBLE);
               ((ActivityMainBinding) activity.getBinding().footerView).topImage.setVisibility(View.VISIBLE);
               ((ActivityMainBinding) activity.getBinding().footerView).ivPremium.setVisibility(View.GONE);
               // firstLaunch changes only if the calls above succeed; a throw earlier in this try
               // leaves its previous value.
               activity.firstLaunch = false;
               Glide.with(activity).load(R.drawable.ic_business_whatsapp_main).into(((ActivityMainBinding) activity.getBinding().footerView).topImage);
               ((NavigationView) activity.getBinding().navigationView).getMenu().getItem(6).setChecked(true);
            } catch (Exception e) {
               e.printStackTrace();
            }

            // Set after the ad request here, unlike page 3; either way page 2 next sees it true.
            activity.exitAdShown = true;
            activity.loadFullScreenAd();
         }
      } else {
         activity.serviceStarted = true;
         activity.pendingTabSwitch = false;
         activity.adLoaded = false;
         activity.adShowing = false;
         if (!activity.autoSaveRunning) {
            final TAB whatsapp7 = TAB.WHATSAPP;
            final TAB bussiness5 = TAB.BUSSINESS;
            final TAB sticker5 = TAB.STICKER;
            activity.selectCurrentTab(activity.tabTitleWhatsApp, activity.tabIconWhatsApp, whatsapp7);
            activity.unSelectTabs(
                  new Triple<>(activity.tabTitleBusiness, activity.tabIconBusiness, bussiness5),
                  new Triple<>(activity.tabTitleSticker, activity.ivSevenDaysIcon, sticker5),
                  new Triple<>(activity.toolbarTitleView, activity.ivDirectIcon, TAB.SAVED)
            );
         } else {
            activity.autoSaveRunning = false;
         }

         ExtensionKt.logAnalyticsEvent("mainScreen_swipeWhatsStatus", "mainScreen_swipeWhatsStatus->swipe");

         // Page 0 checks drawer item 5 and page 1 checks item 6, while pages 2 and 3 uncheck both.
         try {
            ((ActivityMainBinding) activity.getBinding().footerView).tvTitle.setText(activity.getString(R.string.status_saver));
            ((LinearLayout) ((ActivityMainBinding) activity.getBinding().footerView).titleBar.container).setVisibility(View.VISIBLE);
            ((ActivityMainBinding) activity.getBinding().footerView).topImage.setVisibility(View.VISIBLE);
            ((ActivityMainBinding) activity.getBinding().footerView).ivPremium.setVisibility(View.GONE);
            // firstLaunch becomes true only here and false only on page 1; pages 2 and 3 leave it
            // as it was.
            activity.firstLaunch = true;
            Glide.with(activity).load(R.drawable.ic_whatsapp_main).into(((ActivityMainBinding) activity.getBinding().footerView).topImage);
            ((NavigationView) activity.getBinding().navigationView).getMenu().getItem(5).setChecked(true);
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Clearing it means a later move to page 2 shows no interstitial unless page 1 or 3 first
         // sets it again.
         activity.exitAdShown = false;
         activity.loadFullScreenAd();
      }
   }
}
