/*
 * Reads a string preference with a fallback. A null result, such as a null fallback for a missing
 * key, becomes an empty string, so callers never receive null.
 */
package app.billing;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceUtils {
    public static final String getStringOrEmpty(SharedPreferences sharedPreferences, String str, String str2) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "preferences");
        String str3 = sharedPreferences.getString(str, str2);
        if (str3 == null) {
            str3 = "";
        }
        return str3;
    }
}
