// Stand-in for Google Mobile Ads (not served by any registry here): records the set-up and nothing else.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    /** Only records that the SDK was started. */
    public static void initialize(Context context) {
        initialized = true;
    }

    /** Only keeps the configuration; nothing reads it here. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
