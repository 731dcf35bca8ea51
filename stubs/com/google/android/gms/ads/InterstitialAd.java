/*
 * Stand-in for the ads SDK (not rebuilt here): only the members this app calls. No ad is ever
 * served: a request is only written to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Logs the request under the tag "Ads"; no ad comes, so the listener never hears of one. */
    public void loadAd(AdRequest request) {
        Log.d("Ads", "InterstitialAd request for " + adUnitId + ": no ad served");
    }

    /** Never reached: no ad loads, so there is nothing to show. */
    public void show() {
        Log.d("Ads", "InterstitialAd: nothing to show");
    }
}
