/*
 * Stand-in for the ads SDK (not rebuilt here): only the members this app calls. No ad is ever
 * served: a request is only written to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** What AdView and NativeExpressAdView share: an empty view that a layout can hold. */
abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Logs the request under the tag "Ads"; no ad comes, so the listener never hears of one. */
    public void loadAd(AdRequest request) {
        Log.d("Ads", getClass().getSimpleName() + " " + adSize + " request for " + adUnitId + ": no ad served");
    }
}
