// Stand-in for the IronSource SDK (not served by any registry here): init always completes and banners
// stay empty.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.ironsource.mediationsdk.sdk.InitializationListener;

public final class IronSource {
    private IronSource() {
    }

    /** Posts onInitializationComplete on the main thread; the app key is not checked. */
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /** Nothing is fetched; the layout stays empty. */
    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    /** Takes the banner off the screen. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
