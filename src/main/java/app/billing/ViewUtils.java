/*
 * Static helpers shared across the app: hiding a view, tagged debug logging, running fragment work
 * only while attached, a fixed list of hex strings, and process-wide counters and timestamps held
 * in static fields.
 */
package app.billing;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {

    public static void hideView(View view) {
        // GONE removes the view from layout as well as hiding it, so its space collapses, unlike
        // INVISIBLE.
        view.setVisibility(View.GONE);
    }

    public static void logMessageA(String logMessage) {
        Intrinsics.checkNotNullParameter(logMessage, "logMessage");
        Log.d("LOGMA", "log: " + logMessage);
    }

    public static void logMessageB(String logMessage) {
        Intrinsics.checkNotNullParameter(logMessage, "logMessage");

        Log.d("LOGMS", "log: " + logMessage);
    }

    public static void runIfAdded(Fragment fragment, Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // The action runs only while the fragment is added and not detached; in any other state it
        // is dropped silently rather than deferred.
        if (!fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        action.invoke();
    }

    /**
     * Sixteen fixed 32-character hex strings, built into a list once when the class loads.
     */
    public static List<String> testDeviceHashes = ArraysKt.toList(new String[]{
            "AB89BD794BD5A429511231DA5B346539",
            "B984D77F802325132D27ED8CAA9E6CC2",
            "0DBB8FD3EC95E603DEA96838E2ED0C7E",
            "7C1029F7FCA8201E9E64661BA24FA6B9",
            "EA7D5991E72FB051C22CDEA2058178E0",
            "636CB9FE09E67B9769F3C8C3EE5ADBEA",
            "CBC89CA315BCE9FDBDE64DA211600947",
            "429D4ECC29A21358489A1E9A1D3DFBCB",
            "2E0C68104B68AB408BF8E419E3182DEC",
            "57717DDDCF505AE0EAC3400D06D5F1D2",
            "EEC4B1145CD310985B00FDA97EC319AC",
            "4496B9A933C49F787A4AAFCC19AA46A7",
            "C79C7A74A0E7C64DAE155C57345861D1",
            "D0D69E469A1E6CF5C9CB96403709BDA2",
            "C67DCEDE4E85698ED99EFDFF5548FF02",
            "D9233CDC650239A245F96AC4B9765843"
    });

    // Function to check if the call count is multiple of 4
    public static int callCount = 1;

    /**
     * The counter is incremented before the test and starts at 1, so the first call sees 2 and the
     * third sees 4 and returns true; after that every fourth call returns true (the 7th, 11th, and
     * so on).
     */
    public static boolean isEveryFourthCall() {
        callCount++;
        if (callCount % 4 == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static long lastShownTime;

    /** Time left on the launcher's countdown when it last ticked. */
    public static long remainingMillis;
}
