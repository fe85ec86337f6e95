// Stand-in for the IronSource SDK (not served by any registry here): only the standard banner size.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    /** The 320x50 dp banner. */
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
