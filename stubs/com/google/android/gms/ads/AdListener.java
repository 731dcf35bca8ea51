/*
 * Stand-in for the ads SDK (not rebuilt here): only the members this app calls. No ad is ever
 * served: a request is only written to the log.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
