package app.older.listeners;

import android.content.ClipData;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.lifecycle.z;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderAudioStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderImageBStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderVideoStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.AddStickerFragment;

import utils.AppUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import m0.c0_2;

/**
 * One class that implements many callbacks, with owner holding whatever the chosen callback needs.
 * Only b() and apply() read kind. Every other method casts owner to its own type without checking,
 * so an instance works only for the interface it was built for.
 */
public final class FragmentRefreshListener2 implements SwipeRefreshLayout.h_2, p0.d_2, n.a_2, m8.e,
        p5.r_2.b_2, a7.f_2.a_2,
        Deferred.DeferredHandler, OnSuccessListener, SuccessContinuation, f5.d_2, z, bb.o_2.b_2 {
    // selects which wrapped callback the shared methods run
    public final int kind;
    public final Object owner;

    public FragmentRefreshListener2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public boolean d(p0.e inputContentCompat, int flags, Bundle bundle) {
        View view = (View) owner;
        int action = Build.VERSION.SDK_INT;
        // When the lowest bit of flags is set on API 25 or higher, the call in the try must
        // succeed. If it throws, nothing is passed to the view and false is returned.
        if (action >= 25 && (flags & 1) != 0) {
            try {
                inputContentCompat.a.b();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentCompat.a.d();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied rather than changed before the content info is
                // added to it.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(inputContentCompat.a.getDescription(), new ClipData.Item(inputContentCompat.a.a()));
        m0.c_2.b_2 contentInfoBuilderCompat;
        if (action >= 31) {
            contentInfoBuilderCompat = new m0.c_2.a_2(clipData, 2);
        } else {
            contentInfoBuilderCompat = new m0.c_2.c_3(clipData, 2);
        }
        contentInfoBuilderCompat.a(inputContentCompat.a.c());
        contentInfoBuilderCompat.setExtras(bundle);
        // Returns true only when this call gives back null; any other result returns false.
        if (c0_2.r(view, contentInfoBuilderCompat.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public final void b() {
        switch (kind) {
            // Kind 0, kind 1 and the default each expect a different fragment type. Kind 3 is used
            // only by apply().
            case 0:
                OlderImageBStatusFragment.initializeViews$lambda$0((OlderImageBStatusFragment) owner);
                return;

            case 1:
                {
                    OlderAudioStatusFragment fragment = (OlderAudioStatusFragment) owner;
                    int defaultValue = OlderAudioStatusFragment.DEFAULT_VALUE;
                    a.e.s(fragment, "this$0");
                    fragment.fetchAllData();
                    return;
                }

            default:
                {
                    OlderVideoStatusFragment fragment = (OlderVideoStatusFragment) owner;
                    int defaultValue = OlderVideoStatusFragment.DEFAULT_VALUE;
                    a.e.s(fragment, "this$0");
                    fragment.fetchAllData();
                    return;
                }

        }
    }

    @Override
    public void onConsentFormLoadFailure(m8.d_2 formError) {
        // Owner may be null. The analytics event is logged either way, before the callback would
        // run.
        fa.a_2 function0 = (fa.a_2) owner;
        AppUtils.logAnalyticsEvent("splash_activity_consent_state_error", "splash_activity_consent_state_error-->Click");
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public Object apply(Object result) {
        switch (kind) {
            case 3:
                Map map = (Map) owner;
                Cursor cursor = (Cursor) result;
                f5.b_2 observerRegistry = p5.r_2.l;
                // Groups rows by the id in column 0, creating a set the first time an id appears.
                // For example, rows with ids 5, 5 and 7 give a two-entry set under 5 and a
                // one-entry set under 7; each entry is built from columns 1 and 2.
                while (cursor.moveToNext()) {
                    long j = cursor.getLong(0);
                    Set set = (Set) map.get(Long.valueOf(j));
                    if (set == null) {
                        set = new HashSet<>();
                        map.put(Long.valueOf(j), set);
                    }
                    set.add(new p5.r_2.c_2(cursor.getString(1), cursor.getString(2), null));
                }
                // The map in owner is filled in place, and the return value is always null.
                return null;

            // Any kind other than 3 treats owner as an EventGDTLogger.
            default:
                return EventGDTLogger.a((EventGDTLogger) owner, (SessionEvent) result);

        }
    }

    @Override
    public void a(Object errorHandler) {
        AddStickerFragment.invokeFunction((fa.l_2) owner, errorHandler);
    }

    @Override
    public void c(Object errorHandler) {
        DefaultDrmSessionManager.MissingSchemeDataException exception = (DefaultDrmSessionManager.MissingSchemeDataException) owner;
        ((x5.a_2) errorHandler).l(exception);
    }

    @Override
    public void handle(Provider provider) {
        AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) owner, provider);
    }

    @Override
    public void onSuccess(Object obj) {
        RemoteConfigManager.a((RemoteConfigManager) owner, (Boolean) obj);
    }

    @Override
    public Task then(Object obj) {
        return FirebaseRemoteConfig.f((FirebaseRemoteConfig) owner, (Void) obj);
    }
}
