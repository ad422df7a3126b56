// Stand-in for play-services-ads' PublisherAdView (the old DoubleClick API), which no registry serves: a banner view
// that keeps its unit id, sizes and the last request. There is no ad server, so it stays empty.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends FrameLayout {
    public String adUnitId;
    public AdSize[] adSizes;
    public PublisherAdRequest request;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void loadAd(PublisherAdRequest request) {
        this.request = request;
    }
}
