package consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import ga.d_2;

/**
 * Keeps the host activity and settings for the consent flow; consentInformation is mutable and
 * stays null until assigned, and the listeners treat null as no information.
 */
public final class ConsentManager {
    public final Activity activity;
    public final String label;
    public final int requestCode;
    public final boolean debugMode;
    public ConsentInformation consentInformation;

    /**
     * The unusedFlag and marker arguments are not stored.
     */
    public ConsentManager(Activity activity, String label, int requestCode, boolean unusedFlag, boolean debugMode, d_2 marker) {
        this.activity = activity;
        this.label = label;
        this.requestCode = requestCode;
        this.debugMode = debugMode;
    }


}
