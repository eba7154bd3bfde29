/*
 * One check-change listener serves two switches, chosen by mode. Mode 0 handles the main screen's
 * private-status switch: it logs analytics and, on a user press, requests storage permissions with
 * callbacks that update that switch. Any other mode handles the text repeater's new-line switch:
 * on a user press it recolors the switch and re-renders the preview with the typed text, the
 * new-line flag and a repeat count capped at 499.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.binding.InputFormBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.TextRepeaterActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects how target and extra are cast. A mismatch shows up only as a ClassCastException when
     * the switch changes.
     */
    public final int mode;
    /**
     * A MainActivity in mode 0, otherwise the InputFormBinding.
     */
    public final Object target;
    /**
     * The private SwitchCompat in mode 0, otherwise the TextRepeaterActivity.
     */
    public final Object extra;

    public SwitchCheckListener(Object target, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        // 0: private-status switch of the main screen; otherwise the new-line switch of the text repeater
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) target;
                SwitchCompat privateSwitch = (SwitchCompat) extra;
                Intrinsics.checkNotNullParameter(activity, "$this_setUpNavSwitches");
                StringBuilder sb = new StringBuilder("main_screen_switchPrivateStatus_");
                sb.append(z);
                // For example, z = true logs the name "main_screen_switchPrivateStatus_true".
                ExtensionKt.logAnalyticsEvent(sb.toString(), "main_screen_switchPrivateStatus_" + z + "->click");
                // Only user taps request permissions; the flag here is true, as with the auto-save
                // switch.
                if (button.isPressed()) {
                    ExtensionKt.requestStoragePermissions(activity, true, new PrivateSaveSwitchFirst(z, activity, privateSwitch), new UncheckPrivateSaveSwitch(privateSwitch), new PrivateSaveSwitchSecond(z, activity, privateSwitch));
                }
                return;
            default:
                InputFormBinding binding = (InputFormBinding) target;
                TextRepeaterActivity repeater = (TextRepeaterActivity) extra;
                int placeholderIndex = TextRepeaterActivity.placeholderIndex;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(repeater, "this$0");
                try {
                    // Changes made in code do nothing in this branch, not even logging, unlike
                    // mode 0.
                    if (!button.isPressed()) {
                        return;
                    }
                    String valueOf2 = String.valueOf(binding.nameInput.getText());
                    int count = 0;
                    // An empty count field is treated as 0. Non-numeric or out-of-range text
                    // throws NumberFormatException, which the catch below prints.
                    if (valueOf2.length() > 0) {
                        count = Integer.parseInt(valueOf2);
                    }
                    if (z) {
                        SwitchCompat switchCompat = binding.toggleSwitch;
                        switchCompat.setThumbTintList(ColorStateList.valueOf(repeater.getResources().getColor(R.color.selectedSwitchThumb)));
                        switchCompat.setTrackTintList(ColorStateList.valueOf(repeater.getResources().getColor(R.color.selectedSwitchTrack)));
                        // The count is capped at 499; for example, 750 becomes 499, while 120
                        // passes through unchanged.
                        repeater.previewEnteredText(String.valueOf(binding.emailInput.getText()), true, count > 499 ? 499 : count);
                        ExtensionKt.logAnalyticsEvent("text_repeater_new_line_btn", "switchOnNewLine");
                        Intrinsics.checkNotNullExpressionValue(binding.toggleSwitch, "newLineSwitch");
                        // Only the on state gets this extra multiply filter on the track drawable;
                        // the off branch leaves the filter as it is.
                        binding.toggleSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(repeater, R.color.thumb), PorterDuff.Mode.MULTIPLY);
                    } else {
                        SwitchCompat switchCompat2 = binding.toggleSwitch;
                        switchCompat2.setThumbTintList(ColorStateList.valueOf(repeater.getResources().getColor(R.color.unselectedSwitchThumb)));
                        switchCompat2.setTrackTintList(ColorStateList.valueOf(repeater.getResources().getColor(R.color.unselectedSwitchTrack)));
                        // The same cap applies when new lines are turned off.
                        repeater.previewEnteredText(String.valueOf(binding.emailInput.getText()), false, count > 499 ? 499 : count);
                        ExtensionKt.logAnalyticsEvent("text_repeater_new_line_btn", "switchOffNewLine");
                    }
                } catch (Throwable th2) {
                    // Parse and render failures are printed, and the switch keeps its new checked
                    // state.
                    th2.printStackTrace();
                }
                return;
        }
    }
}
