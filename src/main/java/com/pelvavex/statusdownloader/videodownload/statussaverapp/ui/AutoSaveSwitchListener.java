/*
 * Listens for changes to the main screen's auto-save switch. Every change, including programmatic
 * ones, logs an analytics event, and only a change made by the user starts the storage-permission
 * request.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

public final class AutoSaveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final SwitchCompat switchView;

    public AutoSaveSwitchListener(MainActivity activity, SwitchCompat switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        MainActivity activity = this.activity;
        SwitchCompat switchView = this.switchView;
        Intrinsics.checkNotNullParameter(activity, "$this_setUpNavSwitches");
        // For example, z = true logs the name "main_screen_switchAutoSave_true" with the detail
        // "main_screen_switchAutoSave_true->click".
        StringBuilder sb = new StringBuilder("main_screen_switchAutoSave_");
        sb.append(z);
        ExtensionKt.logAnalyticsEvent(sb.toString(), "main_screen_switchAutoSave_" + z + "->click");
        // Changes made in code through setChecked do not leave the button pressed, so they log the
        // event but do not request permissions.
        if (button.isPressed()) {
            // The flag here is true, whereas the notification switch passes false. Each callback
            // is given the switch so that it can update it.
            ExtensionKt.requestStoragePermissions(activity, true, new AutoSaveSwitchFirst(activity, z, switchView), new UncheckAutoSaveSwitch(switchView), new AutoSaveSwitchSecond(activity, z, switchView));
        }
    }
}
