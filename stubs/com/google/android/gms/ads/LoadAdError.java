// Stand-in for Google Mobile Ads' LoadAdError: the error every load gets here ("No fill.", code 3).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
