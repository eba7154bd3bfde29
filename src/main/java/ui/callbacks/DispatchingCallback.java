/*
 * One class serves as several unrelated callbacks: it implements seven listener interfaces and
 * holds two untyped captured objects plus an integer kind. Each interface method casts first and
 * second to the types it needs, so the constructor arguments must match the interface the instance
 * is used through. Only onRefresh and execute read kind to choose between two behaviours. The
 * callbacks cover binding SQL arguments, consent-form handling, permission errors, native-ad
 * caching, swipe-to-refresh, event-store work and remote-config fetching.
 */
package ui.callbacks;

import helpers.RuntimeChecks;
import helpers.StringFormatter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.widget.p0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BusinessImagesBinding;
import app.binding.ImagesFragmentBinding;
import app.data.DelegatingDatabase;
import app.nativead.NativeAdParams;
import app.sqlite.SqliteDatabase;
import app.sqlite.SqliteProgram;
import app.support.PermissionCallback;
import app.support.PermissionHelper;

import com.example.adssdk.native_ad.NativeAdType;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.BusinessRecentsFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.ImagesFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import status.SavedStatusAdapter;

import java.util.Map;
import java.util.Set;

import consent.ConsentManager;
import consent.ConsentStatusListener;

import consentform.FormLoadListener;
import consentform.ShowableForm;

import ads.AdManager;

import functions.NoArgCallback;

import mapping.MapFunction;

import adcallbacks.NativeAdCallbacks;

import sync.SyncGuard;

import upload.EventUploader;

import util.AppUtils;

public final class DispatchingCallback implements
    MapFunction
    , FormLoadListener
    , NativeAd.OnNativeAdLoadedListener
    , SyncGuard.GuardedSection
    , Continuation
    , SwipeRefreshLayout.OnRefreshListener
    , PermissionRequestErrorListener
{

    /**
     * Chooses the branch in onRefresh (7) and execute (4); any other value takes the default
     * branch there.
     */
    public final int kind;
    /**
     * Captured values whose real types depend on which callback method runs; each method casts
     * them on use.
     */
    public final Object first;
    public final Object second;

    public DispatchingCallback(Object f, Object s, int k)
    {
        kind = k; first = f; second = s;
    }

    @Override
    public Object apply(Object db)
    {
        // Expects first to hold the SQL and its bind arguments, and second the mapper that
        // consumes the compiled program.
        DelegatingDatabase.BindableQuery _this = (DelegatingDatabase.BindableQuery) first;
        MapFunction mapper = (MapFunction) second;
        final SqliteDatabase actualDb = (SqliteDatabase) db;
        SqliteProgram program = actualDb.compileStatement(_this.sql);
        
        for (int i = 0; i < _this.bindArgs.size(); i++) {
            Object arg = _this.bindArgs.get(i);
            // SQLite bind positions start at 1, so argument i goes to position i + 1; for bindArgs
            // [null, 5L], null is bound at 1 and 5 at 2.
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Long) {
                program.bindLong(index, (Long) arg);
            } else if (arg instanceof Double) {
                program.bindDouble(index, (Double) arg);
            } else if (arg instanceof String) {
                program.bindString(index, (String) arg);
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            }
        }
        return mapper.apply(program);
    }

    @Override
    public void onRefresh()
    {
        // Kind 7 refreshes the business recents screen; every other kind refreshes the images
        // screen.
        switch (kind) {
        case 7:
            BusinessRecentsFragment.onSwipeRefresh(
                (BusinessImagesBinding) first,
                (BusinessRecentsFragment) second);
            break;

        default:
        {
        ImagesFragmentBinding _this =
            (ImagesFragmentBinding) first;
        ImagesFragment _this2 = (ImagesFragment) second;
        int DEFAULT_INDEX = ImagesFragment.DEFAULT_INDEX;
        RuntimeChecks.checkParameterNotNull(_this, "$this_apply");
        RuntimeChecks.checkParameterNotNull(_this2, "this$0");
        // Any throwable during the reload is caught and logged with the fragment's tag instead of
        // reaching the refresh layout.
        try {
            // The spinner is stopped first, and data reloads only while the fragment still has a
            // context; when getContext returns null, nothing is loaded.
            _this.swipeRefreshWA.setRefreshing(false);
            Context c = _this2.getContext();
            if (c != null) {
                _this2.getViewModel().loadData(c, true);
            }
        } catch (Throwable e) {
            p0_2.e(e, StringFormatter.newBuilder(
                  "exception refreshing data: "), _this2.tag);
        }
        } break;
        }
    }

    @Override
    public Object execute()
    {
        // Kind 4 loads and returns events for the given content type; every other kind records
        // each map entry as dropped and returns null.
        switch (kind) {
        default:
            EventUploader handlers = (EventUploader) first;
            Map failedEvents = (Map) second;
            for (Map.Entry<String, Integer> event : (Set<Map.Entry<String, Integer>>) failedEvents.entrySet()) {
                // The entry's integer value is passed first and its key last, both with the
                // invalid-payload reason.
                handlers.metricsStore.recordDropped(event.getValue(),
                              LogEventDropped.Reason.INVALID_PAYLOD,
                              event.getKey());
            }
            return null;
        case 4:
            EventUploader _this = (EventUploader) first;
            SavedStatusAdapter contentType = (SavedStatusAdapter) second;

            return _this.eventStore.loadEvents(contentType);
        }
    }

    @Override
    public void onConsentFormLoadSuccess(ShowableForm form)
    {
        ConsentManager cmper = (ConsentManager) first;
        NoArgCallback onSuccess = (NoArgCallback) second;
        RuntimeChecks.checkParameterNotNull(cmper, "this$0");

        boolean isConsentRequired = false;
        ConsentInformation consentInformation = cmper.consentInformation;
        // Only a consent status equal to 2 shows the form; a null ConsentInformation or any other
        // status takes the not-required path.
        if (consentInformation != null && consentInformation.getConsentStatus() == 2) {
            isConsentRequired = true;
        }

        if (isConsentRequired) {
            Log.i("AdmobConsentForm", "Consent Form Required");
            // The result of showing the form is routed to a listener built from the manager and
            // onSuccess.
            ConsentStatusListener callback = new ConsentStatusListener(cmper, onSuccess);
            form.show(cmper.activity, callback);
        } else {
            AppUtils.logEvent("splash_activity_consent_state_null", "splash_activity_consent_state_null-->Click");
            Log.e("AdmobConsentForm", "loadConsentForm() -> Consent Form Not Required");
            // onSuccess may be null, in which case this path only logs.
            if (onSuccess != null) {
                onSuccess.invoke();
            }
        }
    }

    @Override
    public void onError(DexterError error) {
        PermissionCallback permissionListener = (PermissionCallback) first;
        Activity
            ctx = (Activity) second;
        RuntimeChecks.checkParameterNotNull(permissionListener, "$permissionListener");
        RuntimeChecks.checkParameterNotNull(ctx, "$this_checkPermissionApp");
        // The listener hears of the cancellation before the error handler runs, which receives the
        // activity as both of its context arguments.
        permissionListener.onPermissionCancelled();
        Log.d("TAG", "checkPermission: "+error.name());
        ExtensionKt.handlePermissionError(ctx, ctx, PermissionHelper.errorMessage);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdParams this_ = (NativeAdParams) first;
        NativeAdCallbacks nativeListener = (NativeAdCallbacks) second;
        RuntimeChecks.checkParameterNotNull(this_, "this$0");
        RuntimeChecks.checkParameterNotNull(nativeListener, "$nativeListener");
        RuntimeChecks.checkParameterNotNull(nativeAd, "nativeAd");
        // Ordinals 0, 1 and 2 select one of three static ad slots in AdManager. Any ad already in
        // the chosen slot is destroyed before the new one replaces it, so each slot holds at most
        // one live ad. Any other ordinal stores nothing and does not notify the listener.
        int ordinal = this_.adType.ordinal();
        if (ordinal == 0) {
            Log.d(this_.logTag, " Default Native Loaded");
            AdManager adManager = AdManager.INSTANCE;
            NativeAd nativeAd2 = AdManager.nativeAd;
            if (nativeAd2 != null) {
                nativeAd2.destroy();
            }
            AdManager.nativeAd = nativeAd;
            nativeListener.onAdLoaded(nativeAd);
        } else if (ordinal == 1) {
            Log.d(this_.logTag, " Pre-Cache Native Loaded");
            AdManager adManager2 = AdManager.INSTANCE;
            NativeAd nativeAd3 = AdManager.nativeAdSecond;
            if (nativeAd3 != null) {
                nativeAd3.destroy();
            }
            AdManager.nativeAdSecond = nativeAd;
            nativeListener.onAdLoaded(nativeAd);
        } else if (ordinal == 2) {
            Log.d(this_.logTag, " Exit Native Loaded");
            AdManager adManager3 = AdManager.INSTANCE;
            NativeAd nativeAd4 = AdManager.nativeAdThird;
            if (nativeAd4 != null) {
                nativeAd4.destroy();
            }
            AdManager.nativeAdThird = nativeAd;
            nativeListener.onAdLoaded(nativeAd);
        }

        // The loading flag is cleared for every type except PRE_CACHE_AD, so a pre-cache load
        // leaves isAdLoading unchanged.
        if (this_.adType != NativeAdType.PRE_CACHE_AD) {
            AdManager adManager4 = AdManager.INSTANCE;
            AdManager.isAdLoading = false;
        }
    }

    @Override
    public Object then(Task remoteConfigTask)
    {
        // Passes the captured handler, the captured map and the finished task to a static method
        // of ConfigFetchHandler and returns its result as the continuation's value.
        return ConfigFetchHandler.e((ConfigFetchHandler) first, (Map) second, remoteConfigTask);
    }

}
