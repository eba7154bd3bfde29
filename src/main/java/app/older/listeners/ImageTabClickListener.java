/*
 * Click handler for the image and audio tab buttons of the two older-status screens, picking the
 * screen by kind. Each branch is guarded by the flag it then sets: isReady for kind 0, isLoaded
 * otherwise. A tap on the tab already shown therefore does nothing. When the guard passes, it logs
 * an analytics event and restyles the tabs through the fragment's binding. It then navigates,
 * clears the other two tab flags and writes the three static job flags on SevenDayOlderActivity.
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

public final class ImageTabClickListener implements View.OnClickListener {
    // 0 opens the business audio tab, anything else the WhatsApp image tab
    public final int kind;
    /**
     * Held as Object and cast per branch: it must be OlderWhatsAppBFragment for kind 0 and
     * OlderWhatsAppFragment otherwise. A mismatch throws ClassCastException at the first click,
     * not in the constructor.
     */
    public final Object fragment;

    public ImageTabClickListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OlderWhatsAppBFragment olderWhatsAppBFragment = (OlderWhatsAppBFragment) fragment;
                int defaultValue = OlderWhatsAppBFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(olderWhatsAppBFragment, "this$0");
                if (!olderWhatsAppBFragment.isReady()) {
                    ExtensionKt.logAnalyticsEvent("olderStatusBusinessStatus_images", "olderStatusBusinessStatus_videos->click");
                    FragmentOlderWhatsAppBBinding fragmentOlder = (FragmentOlderWhatsAppBBinding) olderWhatsAppBFragment.binding;
                    // Throws NullPointerException when the fragment has no binding.
                    Intrinsics.checkNotNull(fragmentOlder);
                    olderWhatsAppBFragment.audioSelectionB(fragmentOlder);
                    olderWhatsAppBFragment.navigateTo(R.id.olderAudioStatusFragment);
                    olderWhatsAppBFragment.setReady(true);
                    olderWhatsAppBFragment.setLoaded(false);
                    olderWhatsAppBFragment.setActive(false);
                    // Audio tab job flags are pending false, running false, done true, the same
                    // triple the WhatsApp audio tab writes.
                    SevenDayOlderActivity.isJobPending = false;
                    SevenDayOlderActivity.isJobRunning = false;
                    SevenDayOlderActivity.isJobDone = true;
                    return;
                }
                return;

            default:
                OlderWhatsAppFragment olderWhatsAppFragment = (OlderWhatsAppFragment) fragment;
                int level = OlderWhatsAppFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(olderWhatsAppFragment, "this$0");
                if (!olderWhatsAppFragment.isLoaded()) {
                    ExtensionKt.logAnalyticsEvent("olderStatusWhatsAppStatus_images", "olderStatusWhatsAppStatus_videos->click");
                    FragmentOlderWhatsAppBinding fragmentOlderExoPlayer = (FragmentOlderWhatsAppBinding) olderWhatsAppFragment.binding;
                    Intrinsics.checkNotNull(fragmentOlderExoPlayer);
                    olderWhatsAppFragment.imageSelection(fragmentOlderExoPlayer);
                    olderWhatsAppFragment.navigateTo(R.id.olderImageStatusFragment);
                    olderWhatsAppFragment.setLoaded(true);
                    olderWhatsAppFragment.setReady(false);
                    olderWhatsAppFragment.setActive(false);
                    // Image tab job flags are pending true, running false, done false, matching
                    // the business image tab.
                    SevenDayOlderActivity.isJobPending = true;
                    SevenDayOlderActivity.isJobRunning = false;
                    SevenDayOlderActivity.isJobDone = false;
                    return;
                }
                return;

        }
    }
}
