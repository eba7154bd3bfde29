/*
 * Click handler for the video and audio tab buttons of the two older-status screens, picking the
 * screen by kind. Each branch is guarded by the flag it then sets: isActive for kind 0, isReady
 * otherwise. A repeat tap on the tab already shown is therefore ignored. A passing click logs an
 * analytics event, restyles the tabs through the binding and navigates. It then clears the other
 * two tab flags and writes the static job flags on SevenDayOlderActivity.
 */
package app.older.listeners;

import android.view.View;

import app.binding.FragmentOlderWhatsAppBBinding;
import app.binding.FragmentOlderWhatsAppBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SevenDayOlderActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderWhatsAppBFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderWhatsAppFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements View.OnClickListener {
    // 0 opens the business video tab, anything else the WhatsApp audio tab
    public final int kind;
    /**
     * Held as Object and cast per branch: it must be OlderWhatsAppBFragment for kind 0 and
     * OlderWhatsAppFragment otherwise. A mismatch throws ClassCastException at the first click.
     */
    public final Object fragment;

    public TabClickListener(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OlderWhatsAppBFragment olderWhatsAppBFragment = (OlderWhatsAppBFragment) fragment;
                int defaultValue = OlderWhatsAppBFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(olderWhatsAppBFragment, "this$0");
                if (!olderWhatsAppBFragment.isActive()) {
                    ExtensionKt.logAnalyticsEvent("olderStatusBusinessStatus_images", "olderStatusBusinessStatus_videos->click");
                    FragmentOlderWhatsAppBBinding fragmentOlder = (FragmentOlderWhatsAppBBinding) olderWhatsAppBFragment.binding;
                    // Throws NullPointerException when the fragment has no binding.
                    Intrinsics.checkNotNull(fragmentOlder);
                    olderWhatsAppBFragment.videoSelectionB(fragmentOlder);
                    olderWhatsAppBFragment.navigateTo(R.id.olderVideoStatusFragment);
                    olderWhatsAppBFragment.setActive(true);
                    olderWhatsAppBFragment.setReady(false);
                    olderWhatsAppBFragment.setLoaded(false);
                    // The business video tab writes pending true and running true, while the
                    // WhatsApp video listener writes pending false. Code reading these statics
                    // sees the two video tabs differently.
                    SevenDayOlderActivity.isJobPending = true;
                    SevenDayOlderActivity.isJobRunning = true;
                    SevenDayOlderActivity.isJobDone = false;
                    return;
                }
                return;

            default:
                OlderWhatsAppFragment olderWhatsAppFragment = (OlderWhatsAppFragment) fragment;
                int level = OlderWhatsAppFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(olderWhatsAppFragment, "this$0");
                if (!olderWhatsAppFragment.isReady()) {
                    ExtensionKt.logAnalyticsEvent("olderStatusWhatsAppStatus_audio", "olderStatusWhatsAppStatus_audio->click");
                    FragmentOlderWhatsAppBinding fragmentOlderWhatsAppBinding = (FragmentOlderWhatsAppBinding) olderWhatsAppFragment.binding;
                    Intrinsics.checkNotNull(fragmentOlderWhatsAppBinding);
                    olderWhatsAppFragment.audioSelection(fragmentOlderWhatsAppBinding);
                    olderWhatsAppFragment.navigateTo(R.id.olderAudioStatusFragment);
                    olderWhatsAppFragment.setReady(true);
                    olderWhatsAppFragment.setLoaded(false);
                    olderWhatsAppFragment.setActive(false);
                    // Audio tab job flags are pending false, running false, done true, identical
                    // to the business audio tab.
                    SevenDayOlderActivity.isJobPending = false;
                    SevenDayOlderActivity.isJobRunning = false;
                    SevenDayOlderActivity.isJobDone = true;
                    return;
                }
                return;

        }
    }
}
