// Stand-in for Google Mobile Ads (not served by any registry here): only the standard banner size.
package com.google.android.gms.ads;

public final class AdSize {
    /** The 320x50 dp banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
