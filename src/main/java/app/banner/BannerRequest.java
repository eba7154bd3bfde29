/*
 * Holds one banner load's parameters, the container's size, and a slot for the AdView of each
 * banner kind, so that listeners can pass the loaded view to callbacks. Construction has side
 * effects: it calls AdManager.prepareBanner with the screen name, type and id, then measures the
 * container.
 */
package app.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.adssdk.utils.AdValidationType;
import com.google.android.gms.ads.AdView;

import ads.AdManager;

public final class BannerRequest {
    public boolean remote;
    public final ViewGroup container;
    public String bannerId;
    public final String adSize;
    public final Activity activity;
    public int width;
    public int height;
    public final String logTag;

    /**
     * Each banner kind has its own slot; the listeners shown read adaptiveAdView and sizedAdView.
     */
    public AdView inlineAdView;
    public AdView fixedAdView;
    public AdView sizedAdView;
    public AdView adaptiveAdView;

    public BannerRequest(String screenName, AdValidationType screenType, Activity activity, ViewGroup container, String bannerId, String adSize, boolean remote) {
        this.activity = activity;
        this.container = container;
        this.bannerId = bannerId;
        this.adSize = adSize;
        this.remote = remote;
        this.logTag = "bannerLogs";

        AdManager.prepareBanner(screenName, screenType, bannerId);
        // The size is fetched once for each dimension and reflects the container at construction
        // time; later layout changes do not update it.
        this.width = AdManager.getContainerSize(container).width.intValue();
        this.height = AdManager.getContainerSize(container).height.intValue();
    }
}
