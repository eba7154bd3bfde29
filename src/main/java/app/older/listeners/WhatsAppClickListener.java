/*
 * Click handler that opens the video tab of the WhatsApp older-status screen. Unless isActive is
 * already true, it logs an analytics event, applies videoSelection to the binding and navigates to
 * olderVideoStatusFragment. It leaves active as the only true tab flag. It sets the activity job
 * flags to pending false, running true, done false.
 */
package app.older.listeners;

import android.view.View;

import app.binding.FragmentOlderWhatsAppBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SevenDayOlderActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderWhatsAppFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class WhatsAppClickListener implements View.OnClickListener {
    public final OlderWhatsAppFragment fragment;

    public WhatsAppClickListener(OlderWhatsAppFragment olderWhatsAppFragment) {
        fragment = olderWhatsAppFragment;
    }

    @Override
    public final void onClick(View view) {
        OlderWhatsAppFragment olderWhatsAppFragment = fragment;
        int level = OlderWhatsAppFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(olderWhatsAppFragment, "this$0");
        // Repeat taps on the open video tab do nothing, because setActive(true) below keeps the
        // flag true until another tab clears it.
        if (!olderWhatsAppFragment.isActive()) {
            ExtensionKt.logAnalyticsEvent("olderStatusWhatsAppStatus_videos", "olderStatusWhatsAppStatus_videos->click");
            FragmentOlderWhatsAppBinding fragmentOlder = (FragmentOlderWhatsAppBinding) olderWhatsAppFragment.binding;
            // Throws NullPointerException if binding is null at click time.
            Intrinsics.checkNotNull(fragmentOlder);
            olderWhatsAppFragment.videoSelection(fragmentOlder);
            olderWhatsAppFragment.navigateTo(R.id.olderVideoStatusFragment);
            olderWhatsAppFragment.setActive(true);
            olderWhatsAppFragment.setReady(false);
            olderWhatsAppFragment.setLoaded(false);
            SevenDayOlderActivity.isJobPending = false;
            SevenDayOlderActivity.isJobRunning = true;
            SevenDayOlderActivity.isJobDone = false;
        }
    }
}
