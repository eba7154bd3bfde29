package app.older.listeners;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderAudioStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderImageBStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderVideoStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.AddStickerFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class that implements several callbacks, with owner holding whatever the chosen callback
 * needs. Only onRefresh() reads kind. Every other method casts owner to its own type without
 * checking, so an instance works only for the interface it was built for.
 */
public final class FragmentRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener, Observer<Object> {
    // selects which wrapped callback the shared methods run
    public final int kind;
    public final Object owner;

    public FragmentRefreshListener2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            // Kind 0, kind 1 and the default each expect a different fragment type.
            case 0:
                OlderImageBStatusFragment.fetchAllData((OlderImageBStatusFragment) owner);
                return;

            case 1:
                {
                    OlderAudioStatusFragment fragment = (OlderAudioStatusFragment) owner;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.fetchAllData();
                    return;
                }

            default:
                {
                    OlderVideoStatusFragment fragment = (OlderVideoStatusFragment) owner;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.fetchAllData();
                    return;
                }

        }
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        // Owner may be null. The analytics event is logged either way, before the callback would
        // run.
        Function0<Unit> function0 = (Function0<Unit>) owner;
        ExtensionKt.logAnalyticsEvent("splash_activity_consent_state_error", "splash_activity_consent_state_error-->Click");
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onChanged(Object value) {
        AddStickerFragment.invokeFunction((Function1<Object, Object>) owner, value);
    }
}
