/*
 * Stand-in for the ads SDK (not rebuilt here): only the members this app calls. No ad is ever
 * served: a request is only written to the log.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
