/*
 * Reacts to the switch that turns saving of older statuses on or off. Every change is logged to
 * analytics, but only changes the user made by pressing the switch go any further. Turning it on
 * first checks for access: on API 29 and below through the media permissions, and above that
 * through a stored MEDIA_FOLDER_KEY flag. If access is missing, the switch is set back off and
 * access is requested. Turning it off asks for confirmation first.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.content.SharedPreferences;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.SevenDayOlderActivityBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.Unit;

public final class SevenDayOlderCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final SevenDayOlderActivity activity;

   @Override
   public final void onCheckedChanged(CompoundButton btn, boolean isSelected) {
      SevenDayOlderActivity act = this.activity;
      boolean pending = SevenDayOlderActivity.isJobPending;
      try {
         // Logging comes before the pressed check, so changes made in code, such as
         // setChecked(false) below, are logged as well.
         ExtensionKt.logAnalyticsEvent("olderStatus_switch_" + isSelected,
                 "olderStatus_switch_" + isSelected + "->click");
         // Only react to changes made by the user
         if (btn != null && btn.isPressed()) {
            if (isSelected) {
               SwitchCompat toggle = null;
               // API 29 and below use runtime media permissions, while newer versions rely on
               // folder access recorded in preferences.
               if (Build.VERSION.SDK_INT <= 29) {
                  if (!ExtensionKt.hasAllMediaPermissions(act)) {
                     SevenDayOlderActivityBinding binding = act.binding;
                     if (binding != null) {
                        toggle = binding.toggle;
                     }
                     if (toggle != null) {
                        // The switch is put back off until access exists, so it never shows on
                        // while the feature cannot run.
                        toggle.setChecked(false);
                     }
                     // Only a grant enables the feature, and the denial callback does nothing, so
                     // the switch stays off.
                     ExtensionKt.requestActivityPermissions(act,
                             () -> {
                                act.enableOlderStatusSaving();
                                return Unit.INSTANCE;
                             },
                             () -> Unit.INSTANCE);
                     return;
                  }
               } else {
                  SharedPreferences pref = act.getSharedPreferences();
                  // A missing key reads as false, so on first use the folder access request is
                  // always made.
                  if (!pref.getBoolean("MEDIA_FOLDER_KEY", false)) {
                     SevenDayOlderActivityBinding binding = act.binding;
                     if (binding != null) {
                        toggle = binding.toggle;
                     }
                     if (toggle != null) {
                        toggle.setChecked(false);
                     }
                     act.getAndroidMediaFolderPerms();
                     return;
                  }
               }

               // This is reached only when the access check for this API level has passed.
               act.enableOlderStatusSaving();
            } else {
               // Turning the switch off asks for confirmation first: "no" puts the switch back on,
               // "yes" stops the feature.
               String message = act.getString(R.string.do_you_want_to_stop_7_day_service);
               ExtensionKt.showConfirmDialog(act, message, act.getString(R.string.yes),
                       act.getString(R.string.no),
                       () -> {
                          act.keepOlderStatusSaving();
                          return Unit.INSTANCE;
                       },
                       () -> {
                          act.disableOlderStatusSaving();
                          return Unit.INSTANCE;
                       });
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public SevenDayOlderCheckChangeListener(SevenDayOlderActivity activity) {
      this.activity = activity;
   }
}
