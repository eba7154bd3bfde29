/*
 * Handles taps on the main screen's navigation drawer and writes the text labels shown inside the
 * drawer items. handleNavigationItem takes the MainActivity as its first argument. It debounces
 * taps through the shared ExtensionKt.lastShownTime, then dispatches on the menu item id.
 * Depending on the item, it logs an analytics event, closes the drawer, starts another screen or
 * an external intent, asks for permissions, or switches the main view pager.
 * setNavigationItemTexts fills each item's custom action view with a string resource. Both methods
 * reach their views through the activity's binding: contentView is cast to the DrawerLayout, and
 * footerView is cast to ActivityMainBinding, which holds the pager and the toolbar title.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.binding.ActivityMainBinding;
import app.binding.DrawerLayoutBinding;

import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.karumi.dexter.Dexter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.DirectMessageActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GuideScreenActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.LanguageActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PremiumActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.WhatsAppWebActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.AdsExtKt;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.classes.AppController;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.editedStatus.EditStatusViewActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.RecoverChatActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.TextRepeaterActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RateUsDialogNew;

import consent.ConsentErrorListener;

import app.data.DeferredAction;

import ads.AdManager;

import app.permissions.MultiplePermissionsHandler;

import sevendays.OpenOlderStatusAction;

import java.util.Arrays;

/**
 * Holder class for static helpers; it has no state of its own, and the only shared state it
 * touches is ExtensionKt.lastShownTime and the activity's preferences.
 */
public final class MainNavViewKt {
    /**
     * Returns true on every path: for a handled item, for an unknown id that falls out of the
     * switch, and for a tap dropped by the debounce. As a result the NavigationView always treats
     * the tap as consumed. Each case does its own drawer closing, so some paths leave the drawer
     * open: the audio item, sticker item aside, the permission-driven items, and the recover chat
     * paths that lead to settings or the premium screen.
     */
    public static final boolean handleNavigationItem(MainActivity $this_setNavigationView, MenuItem menuItem){
        // Ignore clicks that arrive within a second of the previous one.
        if (SystemClock.elapsedRealtime() - ExtensionKt.lastShownTime >= 1000L) {
            // The timestamp is updated before the item is handled, so a failing handler still
            // starts a new one-second window. For example, taps at 5000 ms and 5600 ms act only
            // once, and a tap at 6000 ms acts again.
            ExtensionKt.lastShownTime = SystemClock.elapsedRealtime();
            // 8388611 is Gravity.START, the drawer's edge.
            switch (menuItem.getItemId()){
                // The drawer is closed after the activity is started. Other cases close it first;
                // the visible result is the same either way.
                case R.id.navWhatsAppWeb: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_WhatsAppWeb", "main_screen_navWhatsAppWeb->click");
                    Intent intent = new Intent($this_setNavigationView, WhatsAppWebActivity.class);
                    $this_setNavigationView.startActivity(intent);
                    ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                    return true;
                }
                case R.id.nav_direct_chat: {
                    DrawerLayout drawerLayout = (DrawerLayout)$this_setNavigationView.getBinding().contentView;
                    drawerLayout.closeDrawer(8388611);
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_direct_chat_btn", "openingDirectChatFromDrawer");
                    // Only the activity start is guarded here; the drawer has already been closed,
                    // so a failed launch just prints the stack trace and leaves the user on the
                    // main screen.
                    try {
                        Intent intent = new Intent($this_setNavigationView, DirectMessageActivity.class);
                        $this_setNavigationView.startActivity(intent);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
                // Opening audio statuses is routed through a permission request rather than
                // started directly. OpenAudioStatusFromDrawer runs when permissions are granted,
                // and NoOpAction is the action used for the cancel path, so cancelling does
                // nothing.
                case R.id.nav_audio_item: {
                    OpenAudioStatusFromDrawer p2 = new OpenAudioStatusFromDrawer($this_setNavigationView);
                    ExtensionKt.requestActivityPermissionsWithCancel($this_setNavigationView, p2, NoOpAction.INSTANCE);
                    return true;
                }
                // Unlike most items, this one opens no new screen; it switches the main screen's
                // view pager to another page.
                case R.id.nav_create_sticker: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_createSticker", "openingcreateSticker");
                    ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                    Log.d("Logger", "onCreate: nav_create_sticker");
                    CustomViewPager viewPager = (CustomViewPager)((ActivityMainBinding)$this_setNavigationView.getBinding().footerView).contentMain.viewPager;
                    // Page index 2 of the pager in contentMain; changing the pager's page order
                    // would send this item to a different tab.
                    viewPager.setCurrentItem(2);
                    return true;
                }
                // Every outcome of this case returns true. The outer catch covers failures outside
                // the form call, such as in the drawer-closing step.
                case R.id.nav_privacy_setting: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_privacy_setting_btn", "openingPrivacySettingScreen");
                    try {
                        // When AppController.isInitialized is false, the consent privacy options
                        // form is shown and the drawer is left to the CloseDrawerOnConsentResult
                        // callback. When it is true, the drawer is simply closed.
                        if (!AppController.isInitialized) {
                            CloseDrawerOnConsentResult onConsentResult = new CloseDrawerOnConsentResult($this_setNavigationView);
                            try {
                                // ConsentErrorListener adapts the callback into the listener the
                                // UMP form expects, so the callback runs when the form reports its
                                // result.
                                ConsentErrorListener listener = new ConsentErrorListener(onConsentResult);
                                UserMessagingPlatform.showPrivacyOptionsForm($this_setNavigationView, listener);
                                return true;
                            }
                            catch (Throwable throwable) {
                                throwable.printStackTrace();
                                // If showing the form throws, the same callback is invoked by hand
                                // with null as the error, so the drawer still gets closed as it
                                // would after a successful form.
                                onConsentResult.invoke(null);
                                return true;
                            }
                        }
                        ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                        return true;
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                        return true;
                    }
                }
                // The drawer is closed before any checks, so every outcome (browser opened, or
                // either toast) happens with the drawer shut.
                case R.id.nav_privacy_policy: {
                    ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                    AdManager adManager = AdManager.INSTANCE;
                    String string;
                    // The network check comes first. Offline, no intent is tried and the
                    // no-internet message is shown; online, a failed browser launch falls back to
                    // the no-browser message. Both messages go through the single showToast call
                    // below.
                    if (AdManager.isNetworkAvailable($this_setNavigationView)) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse("https://policy.example/privacy.html"));
                            $this_setNavigationView.startActivity(intent);
                            return true;
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // Any exception from startActivity lands here, typically when no app
                            // can handle the VIEW intent for the web address.
                            string = $this_setNavigationView.getString(R.string.no_browser_found);
                        }
                    } else {
                        string = $this_setNavigationView.getString(R.string.no_internet_connection);
                    }
                    ExtensionKt.showToast($this_setNavigationView, $this_setNavigationView, string);
                    return true;
                }
                // Starts the language picker and then closes the drawer; no permission or network
                // check applies.
                case R.id.navLanguageItem: {
                    ExtensionKt.logAnalyticsEvent("nav_language_click", "langClick");
                    Intent languageIntent = new Intent($this_setNavigationView, LanguageActivity.class);
                    $this_setNavigationView.startActivity(languageIntent);
                    ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                    return true;
                }
                // Opens the edited-status screen after closing the drawer.
                case R.id.navEditStatusItem: {
                    ExtensionKt.logAnalyticsEvent("nav_edit_Status_click", "edit_Status");
                    DrawerLayout drawerLayout = (DrawerLayout)$this_setNavigationView.getBinding().contentView;
                    drawerLayout.closeDrawer(8388611);
                    Intent intent = new Intent($this_setNavigationView, EditStatusViewActivity.class);
                    $this_setNavigationView.startActivity(intent);
                    return true;
                }
                // Opening older statuses needs runtime permissions, so a Dexter check runs first
                // and OpenOlderStatusAction is handed to both the grant listener and the error
                // listener.
                case R.id.sevenDaysNavClick: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_sevenDaysNavClick", "main_screen_sevenDaysNavClick->click");
                    String[] permissionArray = $this_setNavigationView.getPermissionArray();
                    OpenOlderStatusAction openAction = new OpenOlderStatusAction($this_setNavigationView);
                    // Arrays.copyOf hands Dexter a fresh array of the same length rather than the
                    // activity's own array. MultiplePermissionsHandler receives the open action
                    // plus a null third argument. DeferredAction wraps the same action for Dexter
                    // errors, so a permission error still leads to that action being handled.
                    Dexter.withContext($this_setNavigationView).withPermissions(Arrays.copyOf(permissionArray, permissionArray.length)).withListener(new MultiplePermissionsHandler($this_setNavigationView, openAction, null)).withErrorListener(new DeferredAction(openAction, $this_setNavigationView, 2)).check();
                    return true;
                }
                // Three outcomes. Without the "inApp" flag, the premium screen opens. With it but
                // without notification-listener access, the system listener settings open. With
                // both, the recover chat screen opens.
                case R.id.recoverChatFragment: {
                    SharedPreferences SharedPreference = $this_setNavigationView.getSharedPreferences();
                    // "inApp" defaults to false, so a fresh install with no stored value takes the
                    // premium path.
                    if (SharedPreference.getBoolean("inApp", false)){
                        String packageName = $this_setNavigationView.getPackageName();
                        // The secure setting is a colon-separated list of flattened component
                        // names, one per enabled listener. It is null when the setting is absent,
                        // which is treated the same as no listeners.
                        String flattenedNames = Settings.Secure.getString($this_setNavigationView.getContentResolver(), "enabled_notification_listeners");
                        // Checks whether this app is an enabled notification listener.
                        boolean listenerEnabled = false;
                        if (flattenedNames != null) {
                            String[] names = flattenedNames.split(":");
                            for (String flattenedName : names) {
                                // unflattenFromString returns null for an entry it cannot parse;
                                // such entries are skipped. A match needs only the package name,
                                // so any listener component from this app counts.
                                ComponentName componentName = ComponentName.unflattenFromString(flattenedName);
                                if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                                    listenerEnabled = true;
                                    break;
                                }
                            }
                        }
                        // Without listener access, the user is sent to grant it and the recover
                        // chat screen is not opened on this tap; the user must tap the item again
                        // after granting.
                        if (!listenerEnabled) {
                            SharedPreferences sharedPreferences = $this_setNavigationView.getSharedPreferences();
                            // Resetting firstTimeNotification to false means the one-time setup
                            // below runs again the next time access is found enabled. That
                            // includes after the user revokes and re-grants it.
                            sharedPreferences.edit().putBoolean("firstTimeNotification", false).apply();
                            $this_setNavigationView.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                            return true;
                        }
                        SharedPreferences sharedPreferences = $this_setNavigationView.getSharedPreferences();
                        // Runs once per grant. The first tap that finds access enabled sets
                        // firstTimeNotification to true and turns RECOVER_CHAT_ACTIVE on; later
                        // taps skip this block. Each edit is applied asynchronously with apply().
                        if (!sharedPreferences.getBoolean("firstTimeNotification", false)) {
                            sharedPreferences = $this_setNavigationView.getSharedPreferences();
                            sharedPreferences.edit().putBoolean("firstTimeNotification", true).apply();
                            sharedPreferences = $this_setNavigationView.getSharedPreferences();
                            sharedPreferences.edit().putBoolean("RECOVER_CHAT_ACTIVE", true).apply();
                        }
                        ExtensionKt.logAnalyticsEvent("main_screen_nav_open_recover_chat", "openingRecoverChat");
                        DrawerLayout drawerLayout = (DrawerLayout) $this_setNavigationView.getBinding().contentView;
                        drawerLayout.closeDrawer(8388611);
                        Intent intent = new Intent($this_setNavigationView, RecoverChatActivity.class);
                        $this_setNavigationView.startActivity(intent);
                        return true;
                    }
                    // Users without the "inApp" flag are sent to the premium screen instead, and
                    // the drawer stays open behind it.
                    ExtensionKt.logAnalyticsEvent("recover_chat_in_premium", "premiumRecover");
                    Intent intent = new Intent($this_setNavigationView, PremiumActivity.class);
                    $this_setNavigationView.startActivity(intent);
                    return true;
                }
                // The new dialog is stored in the activity's rateUsDialog field before it is
                // shown, so the activity keeps a reference to the open dialog. Any exception is
                // printed and the tap is still reported as handled.
                case R.id.nav_rate_us: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_rate_btn", "openingRateUsDialog");
                    try {
                        ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                        ($this_setNavigationView.rateUsDialog = new RateUsDialogNew($this_setNavigationView, R.style.full_screen_dialog)).show();
                        return true;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        return true;
                    }
                }
                // Shares a plain-text message through the system chooser flow. If no app accepts
                // ACTION_SEND, the catch shows the no-launcher message.
                case R.id.nav_share_app: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_share_btn", "openingShareApp");
                    ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        // The shared text is the app name, a newline, and a store listing address
                        // built from this app's package name, so it follows the installed package
                        // without a hard-coded id.
                        intent.putExtra("android.intent.extra.TEXT", $this_setNavigationView.getString(R.string.app_name) + ":\nhttps://play.google.com/store/apps/details?id=" + $this_setNavigationView.getPackageName());
                        $this_setNavigationView.startActivity(intent);
                        return true;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        String string3 = $this_setNavigationView.getString(R.string.no_launcherfound);
                        ExtensionKt.showActivityToast($this_setNavigationView, string3);
                        return true;
                    }
                }
                // Opens the guide screen after closing the drawer.
                case R.id.nav_more_help: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_help_btn", "openingHelpScreen");
                    ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                    Intent intent = new Intent($this_setNavigationView, GuideScreenActivity.class);
                    $this_setNavigationView.startActivity(intent);
                    return true;
                }
                // Same network-then-launch pattern as the privacy policy item, but it uses
                // showActivityToast. It also adds an outer try, so a failure in the network check
                // or the toast is printed instead of thrown.
                case R.id.nav_more_app: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_more_app", "openingMoreApp");
                    ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                    try {
                        AdManager adManager = AdManager.INSTANCE;
                        String string;
                        // Offline, the no-internet message is shown without trying the store page.
                        // Online, a failed launch shows the no-launcher message instead.
                        if (AdManager.isNetworkAvailable($this_setNavigationView)) {
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
                                $this_setNavigationView.startActivity(new Intent("android.intent.action.VIEW", uri));
                                return true;
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                string = $this_setNavigationView.getString(R.string.no_launcherfound);
                            }
                        } else {
                            string = $this_setNavigationView.getString(R.string.no_internet_connection);
                        }
                        ExtensionKt.showActivityToast($this_setNavigationView, string);
                        return true;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        return true;
                    }
                }
                // Opens the text repeater screen after closing the drawer.
                case R.id.textRepeaterFragment: {
                    ExtensionKt.logAnalyticsEvent("main_screen_nav_open_text_repeater", "openingTextRepeater");
                    ((DrawerLayout)$this_setNavigationView.getBinding().contentView).closeDrawer(8388611);
                    Intent intent = new Intent($this_setNavigationView, TextRepeaterActivity.class);
                    $this_setNavigationView.startActivity(intent);
                    return true;
                }
            }
        }
        // Reached for debounced taps and for item ids with no case. Returning true here still
        // marks the tap as handled.
        return true;
    }
    /**
     * Writes a string resource into each drawer item's action view and calls setSelected(true) on
     * it. Selection lets a single-line TextView run a marquee if its layout enables one.
     * Everything sits in one try, so the first failure stops all labels after it. That failure
     * could be findItem returning null for a missing id, or a view that is not a MaterialTextView.
     * The toolbar and header titles are set last and are skipped too.
     */
    public static final void setNavigationItemTexts(MainActivity mainActivity){
        try {
            // The window's decor view gets its layout direction set before any label is written,
            // so the whole drawer and toolbar follow that direction.
            mainActivity.getWindow().getDecorView().setLayoutDirection(3);
            DrawerLayoutBinding binding = mainActivity.getBinding();
            // getActionView can be null when an item has no action layout. In that case the label
            // lookup is skipped instead of failing, unlike a missing menu item, which throws.
            View audioAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.nav_audio_item).getActionView();
            TextView audioText = audioAction != null ? (MaterialTextView) audioAction.findViewById(R.id.navWhatsAppAText) : null;
            if (audioText != null) {
                audioText.setText(mainActivity.getString(R.string.audio_status));
                // The same two steps repeat for each item below: set the string, then select the
                // view. Only the view id and string resource change.
                audioText.setSelected(true);
            }
            View webAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.navWhatsAppWeb).getActionView();
            TextView webText = webAction != null ? (MaterialTextView) webAction.findViewById(R.id.whatsAppWebItemText) : null;
            if (webText != null) {
                webText.setText(mainActivity.getString(R.string.whatsapp_web));
                webText.setSelected(true);
            }
            View newStatusAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.newStatusSwitch).getActionView();
            TextView newStatusText = newStatusAction != null ? (MaterialTextView) newStatusAction.findViewById(R.id.newNotificationText) : null;
            if (newStatusText != null) {
                newStatusText.setText(mainActivity.getString(R.string.new_status_notification));
                newStatusText.setSelected(true);
            }
            View autoSaveAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.autoSaveSwitch).getActionView();
            // The auto-save item uses the same label id as the new-status item. This works because
            // findViewById is called on each item's own action view, so the lookups never see each
            // other's children.
            TextView autoSaveText = autoSaveAction != null ? (MaterialTextView) autoSaveAction.findViewById(R.id.newNotificationText) : null;
            if (autoSaveText != null) {
                autoSaveText.setText(mainActivity.getString(R.string.auto_save_status));
                autoSaveText.setSelected(true);
            }
            View privateStatusAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.privateStatusSaveSwitch).getActionView();
            TextView privateStatusText = privateStatusAction != null ? (MaterialTextView) privateStatusAction.findViewById(R.id.privateStatusText) : null;
            if (privateStatusText != null) {
                privateStatusText.setText(mainActivity.getString(R.string.private_status));
                privateStatusText.setSelected(true);
            }
            View directChatAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.nav_direct_chat).getActionView();
            TextView directChatText = directChatAction != null ? (MaterialTextView) directChatAction.findViewById(R.id.directChatText) : null;
            if (directChatText != null) {
                directChatText.setText(mainActivity.getString(R.string.direct_chat));
                directChatText.setSelected(true);
            }
            View recoverChatAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.recoverChatFragment).getActionView();
            TextView recoverChatText = recoverChatAction != null ? (MaterialTextView) recoverChatAction.findViewById(R.id.recoverChatText) : null;
            // The recover chat item has three children: its label, a pro badge image, and a "new"
            // label. Each is looked up independently and is null when the action view is missing.
            ImageView imageView = recoverChatAction != null ? (ImageView) recoverChatAction.findViewById(R.id.recoverChatPro) : null;
            TextView recoverChatNewLabel = recoverChatAction != null ? (MaterialTextView) recoverChatAction.findViewById(R.id.newFeature) : null;
            if (recoverChatText != null) {
                recoverChatText.setText(mainActivity.getString(R.string.recover_chat));
                recoverChatText.setSelected(true);
            }
            if (recoverChatNewLabel != null) {
                recoverChatNewLabel.setText(mainActivity.getString(R.string.new11));
                recoverChatNewLabel.setSelected(true);
            }
            // The pro badge is shown when AdsExtKt.isInApp returns false and hidden when it
            // returns true. The badge follows the same purchase state that handleNavigationItem
            // checks before opening recover chat.
            if (!AdsExtKt.isInApp(mainActivity, mainActivity.getSharedPreferences())) {
                if (imageView != null) {
                    ExtensionKt.showView(imageView);
                }
            } else if (imageView != null) {
                ExtensionKt.hideView(imageView);
            }
            View textRepeaterAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.textRepeaterFragment).getActionView();
            TextView textRepeaterText = textRepeaterAction != null ? (MaterialTextView) textRepeaterAction.findViewById(R.id.textRepeaterText) : null;
            TextView textRepeaterNewLabel = textRepeaterAction != null ? (MaterialTextView) textRepeaterAction.findViewById(R.id.newFeature) : null;
            if (textRepeaterText != null) {
                textRepeaterText.setText(mainActivity.getString(R.string.text_repeater));
                textRepeaterText.setSelected(true);
            }
            if (textRepeaterNewLabel != null) {
                textRepeaterNewLabel.setText(mainActivity.getString(R.string.new11));
                textRepeaterNewLabel.setSelected(true);
            }
            View sevenDaysAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.sevenDaysNavClick).getActionView();
            TextView sevenDaysText = sevenDaysAction != null ? (MaterialTextView) sevenDaysAction.findViewById(R.id.sevenDayText) : null;
            if (sevenDaysText != null) {
                sevenDaysText.setText(mainActivity.getString(R.string._7_days_older_status));
                sevenDaysText.setSelected(true);
            }
            View languageAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.navLanguageItem).getActionView();
            TextView languageText = languageAction != null ? (MaterialTextView) languageAction.findViewById(R.id.langText) : null;
            if (languageText != null) {
                languageText.setText(mainActivity.getString(R.string.language));
                languageText.setSelected(true);
            }
            View editStatusAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.navEditStatusItem).getActionView();
            TextView editStatusText = editStatusAction != null ? (MaterialTextView) editStatusAction.findViewById(R.id.editStatus) : null;
            if (editStatusText != null) {
                editStatusText.setText(mainActivity.getString(R.string.edited_status));
                editStatusText.setSelected(true);
            }
            View privacyAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.nav_privacy_policy).getActionView();
            TextView privacyText = privacyAction != null ? (MaterialTextView) privacyAction.findViewById(R.id.privacyText) : null;
            if (privacyText != null) {
                privacyText.setText(mainActivity.getString(R.string.privacy_policy));
                privacyText.setSelected(true);
            }
            View rateUsAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.nav_rate_us).getActionView();
            TextView rateUsText = rateUsAction != null ? (MaterialTextView) rateUsAction.findViewById(R.id.rateUsText) : null;
            if (rateUsText != null) {
                rateUsText.setText(mainActivity.getString(R.string.menu_rate_us));
                rateUsText.setSelected(true);
            }
            View shareAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.nav_share_app).getActionView();
            // The share, store and help items reuse the rateUsText label id, each inside its own
            // action view, so each finds only its own label.
            TextView shareText = shareAction != null ? (MaterialTextView) shareAction.findViewById(R.id.rateUsText) : null;
            if (shareText != null) {
                shareText.setText(mainActivity.getString(R.string.menu_share_app));
                shareText.setSelected(true);
            }
            View moreAppAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.nav_more_app).getActionView();
            TextView moreAppText = moreAppAction != null ? (MaterialTextView) moreAppAction.findViewById(R.id.rateUsText) : null;
            if (moreAppText != null) {
                moreAppText.setText(mainActivity.getString(R.string.visit_our_store));
                moreAppText.setSelected(true);
            }
            View helpAction = ((NavigationView) binding.navigationView).getMenu().findItem(R.id.nav_more_help).getActionView();
            TextView helpText = helpAction != null ? (MaterialTextView) helpAction.findViewById(R.id.rateUsText) : null;
            if (helpText != null) {
                helpText.setText(mainActivity.getString(R.string.need_help));
                helpText.setSelected(true);
            }
            ((ActivityMainBinding) binding.footerView).tvTitle.setText(mainActivity.getString(R.string.status_saver));
            ((ActivityMainBinding) binding.footerView).tvTitle.setSelected(true);
            // The header is read as header view 0 of the NavigationView. If no header has been
            // inflated, getHeaderView returns null and the call throws, which the catch swallows
            // after the toolbar title is already set.
            TextView textView = (TextView) ((NavigationView) binding.navigationView).getHeaderView(0).findViewById(R.id.tvTitle);
            // Reached only if the header view exists; the app name is then written into the
            // header's title with the same selection step as the drawer labels.
            textView.setText(mainActivity.getString(R.string.app_name));
            textView.setSelected(true);
        }
        catch (Exception ex) {
            // Any failure above is printed and swallowed, leaving whatever labels were already set
            // in place and the rest at their layout defaults.
            ex.printStackTrace();
        }
    }
}
