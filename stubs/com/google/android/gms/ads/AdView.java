/*
 * Stand-in for the ads SDK (not rebuilt here): only the members this app calls. No ad is ever
 * served: a request is only written to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
