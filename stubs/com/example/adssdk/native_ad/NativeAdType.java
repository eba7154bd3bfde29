// Stand-in for the maker's private ad SDK's NativeAdType. The order matters: the ordinal picks the
// slot an ad is held in (0 default, 1 pre-cache, 2 exit screen).
package com.example.adssdk.native_ad;

public enum NativeAdType {
    DEFAULT_AD,
    PRE_CACHE_AD,
    EXIT_SCREEN_AD
}
