/*
 * Listens for changes to the main screen's new-status notification switch. It logs an analytics
 * event for every change, and for a change made by the user it starts the storage-permission
 * request, with callbacks that receive the switch.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final SwitchCompat switchView;

    public NotificationSwitchListener(MainActivity activity, SwitchCompat switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        MainActivity activity = this.activity;
        SwitchCompat switchView = this.switchView;
        Intrinsics.checkNotNullParameter(activity, "$this_setUpNavSwitches");
        StringBuilder sb = new StringBuilder("main_screen_switchNewStatusNotification_");
        sb.append(z);
        // For example, z = false logs the name "main_screen_switchNewStatusNotification_false"
        // with the detail "...false->click".
        ExtensionKt.logAnalyticsEvent(sb.toString(), "main_screen_switchNewStatusNotification_" + z + "->click");
        // Programmatic changes do not leave the button pressed, so only user taps reach the
        // permission request.
        if (button.isPressed()) {
            // The flag here is false, whereas the auto-save and private-status switches pass true.
            ExtensionKt.requestStoragePermissions(activity, false, new NewStatusSwitchFirst(activity, z, switchView), new UncheckFirstNewStatusSwitch(switchView), new NewStatusSwitchSecond(activity, z, switchView));
        }
    }
}
