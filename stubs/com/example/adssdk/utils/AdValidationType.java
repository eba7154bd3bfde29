// Stand-in for the maker's private ad SDK's AdValidationType: the kind of ad a screen's ad unit is
// for.
package com.example.adssdk.utils;

public enum AdValidationType {
    BANNER_AD_LOW,
    APP_OPEN_AD_LOW
}
