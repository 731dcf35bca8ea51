/*
 * Stand-in for the ads SDK (not rebuilt here): only the members this app calls. No ad is ever
 * served: a request is only written to the log.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** A banner as wide as the screen; -1 and -2 stand for "full width" and "automatic height". */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
