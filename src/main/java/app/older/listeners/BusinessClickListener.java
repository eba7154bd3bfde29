/*
 * Click handler that switches the business older-status screen to its image tab. Unless the
 * fragment already reports isLoaded, it logs an analytics event, applies imageSelectionB to the
 * binding and navigates to olderImageStatusFragment. It leaves loaded as the only true one of the
 * fragment's three tab flags. It sets the activity's static job flags to pending true, running
 * false, done false.
 */
package app.older.listeners;

import android.view.View;

import app.binding.FragmentOlderWhatsAppBBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SevenDayOlderActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderWhatsAppBFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class BusinessClickListener implements View.OnClickListener {
    public final OlderWhatsAppBFragment fragment;

    public BusinessClickListener(OlderWhatsAppBFragment olderWhatsAppBFragment) {
        fragment = olderWhatsAppBFragment;
    }

    @Override
    public final void onClick(View view) {
        OlderWhatsAppBFragment olderWhatsAppBFragment = fragment;
        int defaultValue = OlderWhatsAppBFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(olderWhatsAppBFragment, "this$0");
        // setLoaded(true) runs below, so further taps while this tab shows do nothing until
        // another tab clears the flag.
        if (!olderWhatsAppBFragment.isLoaded()) {
            ExtensionKt.logAnalyticsEvent("olderStatusBusinessStatus_images", "olderStatusBusinessStatus_videos->click");
            FragmentOlderWhatsAppBBinding fragmentOlder = (FragmentOlderWhatsAppBBinding) olderWhatsAppBFragment.binding;
            // Throws NullPointerException if the fragment has no binding at click time.
            Intrinsics.checkNotNull(fragmentOlder);
            olderWhatsAppBFragment.imageSelectionB(fragmentOlder);
            olderWhatsAppBFragment.navigateTo(R.id.olderImageStatusFragment);
            olderWhatsAppBFragment.setLoaded(true);
            olderWhatsAppBFragment.setReady(false);
            olderWhatsAppBFragment.setActive(false);
            SevenDayOlderActivity.isJobPending = true;
            SevenDayOlderActivity.isJobRunning = false;
            SevenDayOlderActivity.isJobDone = false;
        }
    }
}
